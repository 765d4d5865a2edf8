/*
 * Caches the two emoji-capable text views of one JudgeBetAdapter row, together with the adapter
 * that created it.
 */
package com.ralvatro.dudu.adapter;

import com.rockerhieu.emojicon.EmojiconTextView;

/*评审投票*/
class JudgeBetViewHolder {

    final JudgeBetAdapter adapter;

    public EmojiconTextView descriptionText;
    public EmojiconTextView extraText;

    JudgeBetViewHolder(JudgeBetAdapter judgeBetAdapter) {
        adapter = judgeBetAdapter;
    }
}
