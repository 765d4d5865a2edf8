/*
 * Builds or recycles one centred 28sp EmojiconTextView per Emoticons item and sets the item's code
 * as its text, letting the view turn the code into an image unless useSystemDefault is set.
 */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.rockerhieu.emojicon.emoji.Emoticons;

import java.util.List;

/**
 * One cell per emoji: an EmojiconTextView holding the emoji's code, so it shows as its image.
 */
class EmojiconGridAdapter extends ArrayAdapter<Emoticons> {
    private final boolean useSystemDefault;

    EmojiconGridAdapter(Context context, List<Emoticons> emoticons, boolean useSystemDefault) {
        // Resource 0 is never used, since getView creates its own views.
        super(context, 0, emoticons);
        this.useSystemDefault = useSystemDefault;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiconTextView view = (EmojiconTextView) convertView;
        if (view == null) {
            view = new EmojiconTextView(getContext());
            // Must come before setText below, because EmojiconTextView reads the flag when text is
            // set.
            view.setUseSystemDefault(useSystemDefault);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    getContext().getResources().getDisplayMetrics());
            view.setPadding(0, padding, 0, padding);
        }
        // Set on every call, since a recycled view still shows its previous item.
        view.setText(getItem(position).getChs());
        return view;
    }
}
