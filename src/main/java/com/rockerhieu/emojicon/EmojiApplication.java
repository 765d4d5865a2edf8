/*
 * Sets up shared emoji state at process start: it stores itself for static lookup, gives Prefs its
 * context, then loads the emoticon table from assets.
 */
package com.rockerhieu.emojicon;

import android.app.Application;

import com.rockerhieu.emojicon.utils.EmojiLoader;
import com.rockerhieu.emojicon.utils.Prefs;

public class EmojiApplication extends Application {
    public static EmojiApplication instance;

    public static EmojiApplication getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Prefs.init(this);

        //在这里初始化表情数据！！！
        EmojiLoader.loadEmoticons(this);
    }
}
