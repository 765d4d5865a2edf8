// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: written from this
// app's callers. No push service is reached: enable() registers at once with a made-up device
// token, and a test hands the app a message through deliver() (as if it arrived) or click() (as
// if its notification were tapped).
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.a.a_2;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final String deviceToken = "device-" + UUID.randomUUID().toString().replace("-", "");
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setNotificaitonOnForeground(boolean showOnForeground) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setDisplayNotificationNumber(int number) {
    }

    /** No local notifications are ever scheduled here, so there are none to clear. */
    public void clearLocalNotifications() {
    }

    public void onAppStart() {
    }

    /** Registers the device and tells the callback its token, on the main thread. */
    public void enable(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegistered(deviceToken);
            }
        });
    }

    /** Would bind this device to the alias on the push service; no service is reached here. */
    public boolean setExclusiveAlias(String alias, String aliasType) {
        return true;
    }

    /** A message arrives: the message handler set by the app gets it. */
    public void deliver(Context context, a_2 msg) {
        messageHandler.handleMessage(context, msg);
    }

    /** The user taps a message's notification: the click handler set by the app gets it. */
    public void click(Context context, a_2 msg) {
        clickHandler.handleMessage(context, msg);
    }
}
