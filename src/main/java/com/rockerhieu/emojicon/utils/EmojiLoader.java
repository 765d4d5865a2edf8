/*
 * Loads the emoticon table from the emoji.json asset into a static EmojiStore. loadEmoticons reads
 * the file and walks its "emoticons" array. For each entry it builds an Emoticons with a drawable
 * id found by reflection and files it under its chs. getEmojiStore hands the table out.
 */
package com.rockerhieu.emojicon.utils;

import android.content.Context;
import android.util.Log;

import com.rockerhieu.emojicon.R;
import com.rockerhieu.emojicon.emoji.EmojiStore;
import com.rockerhieu.emojicon.emoji.Emoticons;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiLoader {

    /**
     * Starts as an empty store, so getEmojiStore never returns null, even before loading.
     */
    static EmojiStore store = new EmojiStore();

    public static EmojiStore getEmojiStore() {
        return store;
    }

    public static String loadEmoticons(Context context) {

        String result = null;

        try {
            //读取JSON文件
            result = readAssetFile(context, "emoji.json");
            JSONObject json = new JSONObject(result);
            // The store is replaced only after the JSON parses, so a missing or malformed file
            // leaves the previous store in place.
            store = new EmojiStore();
            //读取数组
            JSONArray emoticons = json.optJSONArray("emoticons");
            ArrayList<Emoticons> arrayList = new ArrayList<Emoticons>();
            for (int i = 0; i < emoticons.length(); i++) {
                Emoticons emojicon = new Emoticons();
                JSONObject entry = emoticons.optJSONObject(i);
                // Absent keys become empty strings rather than null.
                emojicon.setChs(entry.optString("chs", ""));
                emojicon.setCht(entry.optString("cht", ""));
                emojicon.setGif(entry.optString("gif", ""));
                emojicon.setPng(entry.optString("png", ""));
                emojicon.setType(entry.optString("type", ""));
                // The png name without ".png" names the drawable; for example, "smile.png" gives
                // the id of R.drawable.smile.
                emojicon.setOrder(getResourceId(emojicon.getPng().replace(".png", "")));
                store.getEmoticonMap().put(emojicon.getChs(), emojicon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null on every path; callers read the table through getEmojiStore.
        return null;
    }

    /**
     * Reads the int constant called name from R.drawable by reflection. Any failure, such as no
     * field of that name, yields the ic_emoji_nature_light id and logs an error.
     */
    public static int getResourceId(String name) {
        int resId = 0;
        try {
            Field field = R.drawable.class.getField(name);
            resId = field.getInt(field.getName());

        } catch (Exception e) {
            resId = R.drawable.ic_emoji_nature_light;
            Log.e("ERROR", "PICTURE NOT　FOUND！");
        }
        return resId;
    }

    /**
     * Reads the whole asset in one read, sized by available(), and decodes it as UTF-8.
     */
    public static String readAssetFile(Context context, String file) throws IOException {
        InputStream is = context.getAssets().open(file);
        byte[] data = new byte[is.available()];
        is.read(data);
        is.close();
        return new String(data, "UTF-8");

    }

}
