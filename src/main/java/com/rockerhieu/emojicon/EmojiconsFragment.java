/*
 * Hosts the emoji grid, filled from the loaded emoji store, and forwards grid taps and the
 * backspace and finish buttons to whichever listener interfaces the host activity implements,
 * captured on attach and cleared on detach. The static input and backspace helpers edit an
 * EditText directly: input puts an emoji's code at the cursor, and backspace removes a code that
 * ends at the cursor as one unit, so that code is not left half deleted.
 */
package com.rockerhieu.emojicon;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.rockerhieu.emojicon.emoji.Emoticons;
import com.rockerhieu.emojicon.utils.EmojiLoader;

import java.util.ArrayList;

/**
 * The emoji panel: a grid of the loaded emoji, a backspace and a finish button. Taps go to the
 * activity, which implements the two listeners; it then calls input or backspace on its
 * EditText.
 */
public class EmojiconsFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private OnEmojiconClickedListener clickedListener;
    private OnEmojiconBackspaceClickedListener backspaceClickedListener;

    /**
     * The flag travels in the arguments, so a recreated fragment reads it again in onCreateView.
     */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle args = new Bundle();
        args.putBoolean("useSystemDefault", useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that implements neither interface gets a working grid whose taps are
        // ignored.
        if (activity instanceof OnEmojiconClickedListener) {
            clickedListener = (OnEmojiconClickedListener) activity;
        }
        if (activity instanceof OnEmojiconBackspaceClickedListener) {
            backspaceClickedListener = (OnEmojiconBackspaceClickedListener) activity;
        }
    }

    @Override
    public void onDetach() {
        clickedListener = null;
        backspaceClickedListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emojicons, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.emojicons_grid);
        // The grid order follows the emoticon map's iteration order.
        gridView.setAdapter(new EmojiconGridAdapter(getActivity(),
                new ArrayList<Emoticons>(EmojiLoader.getEmojiStore().getEmoticonMap().values()),
                getArguments().getBoolean("useSystemDefault")));
        gridView.setOnItemClickListener(this);
        view.findViewById(R.id.emojicons_backspace).setOnClickListener(this);
        view.findViewById(R.id.emojicons_finish).setOnClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (clickedListener != null) {
            clickedListener.onEmojiconClicked((Emoticons) parent.getItemAtPosition(position));
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons report to the backspace listener; any click other than backspace counts as
        // finish.
        if (backspaceClickedListener == null) {
            return;
        }
        if (v.getId() == R.id.emojicons_backspace) {
            backspaceClickedListener.onEmojiconBackspaceClicked(v);
        } else {
            backspaceClickedListener.onEmojiconFinish(v);
        }
    }

    /**
     * Puts the emoji's code at the cursor, in place of any selected text.
     */
    public static void input(EditText editText, Emoticons emojicon) {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // With no cursor the selection is -1 and the code goes at the end. A backward selection
        // has start after end, so min and max turn a selection from 5 back to 2 into 2 to 5.
        if (start < 0) {
            editText.append(emojicon.getChs());
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getChs());
        }
    }

    /**
     * Deletes the selection, else the emoji code that ends at the cursor as a whole, else one
     * character.
     */
    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        // Cursor at 0 or absent (-1): there is nothing to delete.
        if (end <= 0) {
            return;
        }
        // Defaults to one code point, so a character stored as a surrogate pair goes in one step.
        int from = end - Character.charCount(Character.codePointBefore(text, end));
        // The first map key ending exactly at the cursor wins: a 4-char code before cursor 10
        // makes the range 6 to 10.
        for (String code : EmojiLoader.getEmojiStore().getEmoticonMap().keySet()) {
            if (code.length() > 0 && code.length() <= end
                    && TextUtils.equals(text.subSequence(end - code.length(), end), code)) {
                from = end - code.length();
                break;
            }
        }
        text.delete(from, end);
    }
}
