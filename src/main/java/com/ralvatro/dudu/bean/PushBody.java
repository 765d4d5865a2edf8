/*
 * Public String fields for a push message's display part: title, text, ticker, what happens after
 * opening, and the sound, vibration and lights settings.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;

public class PushBody implements Serializable {
    public String after_open;
    public String play_vibrate;
    public String ticker;
    public String play_sound;
    public String text;
    public String title;
    public String play_lights;
}
