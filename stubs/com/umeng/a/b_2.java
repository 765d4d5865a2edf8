// Stand-in for the Umeng analytics SDK, under the short name the callers use (no registry serves
// it, and no long name is used): written from this app's callers. Analytics sends nothing here,
// so each call does nothing.
package com.umeng.a;

import android.content.Context;

public class b_2 {

    /** A screen goes to the background (called from onPause). */
    public static void a(Context context) {
    }

    /** A screen comes to the foreground (called from onResume). */
    public static void b(Context context) {
    }

    /** A page, named by the string, starts (called from onResume). */
    public static void a(String page) {
    }

    /** A page, named by the string, ends (called from onPause). */
    public static void b(String page) {
    }
}
