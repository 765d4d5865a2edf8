// Stand-in for the enter half of the activity transition library, under the short name the
// callers use (no registry serves it, and no long name is used): written from this app's callers.
// The started screen runs its enter transition through it; the stand-in animates nothing, so
// each step only lets the caller's chain run.
package com.a.a;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class a_2 {

    private a_2() {
    }

    /** Takes the intent that started the screen. */
    public static a_2 a(Intent intent) {
        return new a_2();
    }

    /** Takes the view the transition would grow into. */
    public a_2 a(View view) {
        return this;
    }

    /** Would start the transition unless the screen is being restored. */
    public void a(Bundle savedInstanceState) {
    }
}
