package com.normevia.album;

import android.content.Context;

public class DensityUtils {

    /**
     * Returns a float, so callers can divide by it without integer rounding.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
