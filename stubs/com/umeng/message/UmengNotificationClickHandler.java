// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: written from this
// app's callers. Called when the user taps a push notification; by default it opens the app.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.a.a_2;

public class UmengNotificationClickHandler {

    public UmengNotificationClickHandler() {
    }

    public void handleMessage(Context context, a_2 msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
