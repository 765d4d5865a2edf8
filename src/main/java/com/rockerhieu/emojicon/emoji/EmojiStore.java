package com.rockerhieu.emojicon.emoji;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The emoji read from assets/emoji.json, keyed by their code (chs), in the file's order.
 */
public class EmojiStore {
    private final Map<String, Emoticons> emoticonMap = new LinkedHashMap<String, Emoticons>();

    public Map<String, Emoticons> getEmoticonMap() {
        return emoticonMap;
    }
}
