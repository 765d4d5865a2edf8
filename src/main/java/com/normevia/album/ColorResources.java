/*
 * Holds integer color resource ids as named static final constants, one per color. Every entry is
 * a plain int with no logic. Because each is a compile-time constant, code that reads one has the
 * number compiled in, and callers must be rebuilt if a value changes.
 */
package com.normevia.album;

public final class ColorResources {

    /**
     * The abc_ prefixed entries are grouped first. Most of them come as dark and light pairs under
     * a shared stem.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131492988;
    public static final int abc_background_cache_hint_selector_material_light = 2131492989;
    public static final int abc_color_highlight_material = 2131492990;
    public static final int abc_input_method_navigation_guard = 2131492864;
    public static final int abc_primary_text_disable_only_material_dark = 2131492991;
    public static final int abc_primary_text_disable_only_material_light = 2131492992;
    public static final int abc_primary_text_material_dark = 2131492993;
    public static final int abc_primary_text_material_light = 2131492994;
    public static final int abc_search_url_text = 2131492995;
    public static final int abc_search_url_text_normal = 2131492865;
    public static final int abc_search_url_text_pressed = 2131492866;
    public static final int abc_search_url_text_selected = 2131492867;
    public static final int abc_secondary_text_material_dark = 2131492996;
    public static final int abc_secondary_text_material_light = 2131492997;
    /**
     * From here on, material colors are mostly listed as _dark and _light pairs. Any code that
     * picks one variant must pick the matching name from the pair.
     */
    public static final int accent_material_dark = 2131492868;
    public static final int accent_material_light = 2131492869;
    public static final int background_floating_material_dark = 2131492870;
    public static final int background_floating_material_light = 2131492871;
    public static final int background_material_dark = 2131492872;
    public static final int background_material_light = 2131492873;
    public static final int bright_foreground_disabled_material_dark = 2131492876;
    public static final int bright_foreground_disabled_material_light = 2131492877;
    public static final int bright_foreground_inverse_material_dark = 2131492878;
    public static final int bright_foreground_inverse_material_light = 2131492879;
    public static final int bright_foreground_material_dark = 2131492880;
    public static final int bright_foreground_material_light = 2131492881;
    public static final int button_material_dark = 2131492882;
    public static final int button_material_light = 2131492883;
    public static final int dim_foreground_disabled_material_dark = 2131492931;
    public static final int dim_foreground_disabled_material_light = 2131492932;
    public static final int dim_foreground_material_dark = 2131492933;
    public static final int dim_foreground_material_light = 2131492934;
    public static final int foreground_material_dark = 2131492937;
    public static final int foreground_material_light = 2131492938;
    /**
     * The found_ entries form a small group of description, divider and text colors.
     */
    public static final int found_description_color = 2131492939;
    public static final int found_divide_color = 2131492940;
    public static final int found_text_color = 2131492941;
    public static final int highlighted_text_material_dark = 2131492943;
    public static final int highlighted_text_material_light = 2131492944;
    public static final int hint_foreground_material_dark = 2131492945;
    public static final int hint_foreground_material_light = 2131492946;
    /**
     * A single light_blue entry sits among the material entries.
     */
    public static final int light_blue = 2131492950;
    /**
     * The material_ palette entries carry their shade number in the name, for example grey_50
     * through grey_900.
     */
    public static final int material_blue_grey_800 = 2131492951;
    public static final int material_blue_grey_900 = 2131492952;
    public static final int material_blue_grey_950 = 2131492953;
    public static final int material_deep_teal_200 = 2131492954;
    public static final int material_deep_teal_500 = 2131492955;
    public static final int material_grey_100 = 2131492956;
    public static final int material_grey_300 = 2131492957;
    public static final int material_grey_50 = 2131492958;
    public static final int material_grey_600 = 2131492959;
    public static final int material_grey_800 = 2131492960;
    public static final int material_grey_850 = 2131492961;
    public static final int material_grey_900 = 2131492962;
    public static final int primary_dark_material_dark = 2131492963;
    public static final int primary_dark_material_light = 2131492964;
    public static final int primary_material_dark = 2131492965;
    public static final int primary_material_light = 2131492966;
    public static final int primary_text_default_material_dark = 2131492967;
    public static final int primary_text_default_material_light = 2131492968;
    public static final int primary_text_disabled_material_dark = 2131492969;
    public static final int primary_text_disabled_material_light = 2131492970;
    public static final int ripple_material_dark = 2131492971;
    public static final int ripple_material_light = 2131492972;
    public static final int secondary_text_default_material_dark = 2131492973;
    public static final int secondary_text_default_material_light = 2131492974;
    public static final int secondary_text_disabled_material_dark = 2131492975;
    public static final int secondary_text_disabled_material_light = 2131492976;
    /**
     * switch_thumb has plain, disabled and normal variants, each in dark and light forms.
     */
    public static final int switch_thumb_disabled_material_dark = 2131492977;
    public static final int switch_thumb_disabled_material_light = 2131492978;
    public static final int switch_thumb_material_dark = 2131493003;
    public static final int switch_thumb_material_light = 2131493004;
    public static final int switch_thumb_normal_material_dark = 2131492979;
    public static final int switch_thumb_normal_material_light = 2131492980;
    /**
     * Two standalone colors close the table: transparent and white.
     */
    public static final int transparent = 2131492985;
    public static final int white = 2131492986;

}
