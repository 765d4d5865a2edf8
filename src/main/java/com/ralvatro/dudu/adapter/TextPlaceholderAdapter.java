/*
 * Fills a list with exactly one row that shows a fixed text at a fixed pixel height, for use as a
 * placeholder in place of real items.
 */
package com.ralvatro.dudu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.utils.ToastUtils2;

public class TextPlaceholderAdapter extends BaseAdapter {
    private final Context context;
    private String text;
    /**
     * Row height in pixels.
     */
    int height;

    public TextPlaceholderAdapter(Context context, String text) {
        // Defaults the height to 300dp converted to pixels for the current screen density.
        this(context, text, ToastUtils2.dp2px(context, 300));
    }

    public TextPlaceholderAdapter(Context context, String text, int height) {
        this.context = context;
        this.text = text;
        // A height of 0 also falls back to 300dp, so zero cannot be requested.
        this.height = height == 0 ? ToastUtils2.dp2px(context, 300) : height;
    }

    @Override
    public int getCount() {
        // Always exactly one row, whatever the text.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on each call instead of reusing convertView; with a single row this
        // costs little.
        View layout = View.inflate(context, R.layout.item_text_placeholder, null);
        TextView textView = (TextView) layout.findViewById(R.id.placeholder_text);
        // AbsListView.LayoutParams suits a row inside a list view and forces the configured
        // height, filling the list's width.
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        textView.setText(text);
        return layout;
    }
}
