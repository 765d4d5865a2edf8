// Stand-in for the activity transition launcher (com.transition.launch), which no registry
// serves: written from this app's callers. It starts the activity; the zoom-from-view animation
// is left out, so the view given to from() only names where it would start.
package com.transition.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class TransitionLauncher {

    private final Activity activity;

    private TransitionLauncher(Activity activity) {
        this.activity = activity;
    }

    public static TransitionLauncher with(Activity activity) {
        return new TransitionLauncher(activity);
    }

    public TransitionLauncher from(View view) {
        return this;
    }

    public void launch(Intent intent) {
        activity.startActivity(intent);
    }
}
