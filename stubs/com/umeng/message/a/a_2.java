// Stand-in for the Umeng push SDK's message type, under the short name the callers use (no
// registry serves it): written from this app's callers. One push message: its notification
// texts, the app's own JSON payload in custom, and key-value extras.
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra = new HashMap<String, String>();
}
