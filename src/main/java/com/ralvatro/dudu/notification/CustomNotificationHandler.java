package com.ralvatro.dudu.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvatro.dudu.activity.SplashActivity;
import com.ralvatro.dudu.bean.PushBean;
import com.ralvatro.dudu.bean.PushBody;
import com.ralvatro.dudu.bean.PushExtra;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.a.a_2;

import java.util.Map;

/**
 * Opens the screen a tapped push names. The tap starts the app at SplashActivity with the
 * PushBean under "pushBean" in the bundle "action_notification_intent"; the splash hands the
 * bundle on to MainActivity, which calls openActivityFromPush.
 */
public class CustomNotificationHandler extends UmengNotificationClickHandler {

    /** Packages searched for a short activity name, in order. */
    private static final String[] ACTIVITY_PACKAGES = {"", "com.ralvatro.dudu.activity.",
            "com.ralvatro.dudu.activity.home.", "com.ralvatro.dudu.activity.mine.",
            "com.ralvatro.dudu.activity.msg.", "com.ralvatro.dudu.activity.battle."};

    /**
     * Builds the PushBean from the tapped message: its id, display type and texts, and the
     * screen with its ids from the message's extras (activity, betId, userid, nickName, icon,
     * msgId).
     */
    @Override
    public void handleMessage(Context context, a_2 msg) {
        PushBean pushBean = new PushBean();
        pushBean.msg_id = msg.msg_id;
        pushBean.display_type = msg.display_type;
        pushBean.body = new PushBody();
        pushBean.body.title = msg.title;
        pushBean.body.text = msg.text;
        pushBean.extra = toPushExtra(msg.extra);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pushBean", pushBean);
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("action_notification_intent", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static PushExtra toPushExtra(Map<String, String> map) {
        PushExtra extra = new PushExtra();
        extra.userid = map.get("userid");
        extra.msgId = map.get("msgId");
        extra.betId = map.get("betId");
        extra.icon = map.get("icon");
        extra.nickName = map.get("nickName");
        extra.activity = map.get("activity");
        return extra;
    }

    /**
     * Starts the activity named by pushBean.extra.activity (a full class name, or a short one
     * under com.ralvatro.dudu.activity and its home, mine, msg and battle packages), with the
     * push's ids under the extras those screens read: a bet's id as key_bet_id and warId, a user's
     * id as key_other_userid, userId and key_publishUserId, with key_other_nickname and
     * key_other_icon for a chat. A push that names no known activity opens nothing.
     */
    public static void openActivityFromPush(Activity activity, PushBean pushBean) {
        if (pushBean == null || pushBean.extra == null || pushBean.extra.activity == null) {
            return;
        }
        Class<?> target = findActivity(pushBean.extra.activity);
        if (target == null) {
            return;
        }
        PushExtra extra = pushBean.extra;
        Intent intent = new Intent(activity, target);
        intent.putExtra("key_bet_id", extra.betId);
        intent.putExtra("warId", extra.betId);
        intent.putExtra("key_other_userid", extra.userid);
        intent.putExtra("userId", extra.userid);
        intent.putExtra("key_publishUserId", extra.userid);
        intent.putExtra("key_other_nickname", extra.nickName);
        intent.putExtra("key_other_icon", extra.icon);
        activity.startActivity(intent);
    }

    private static Class<?> findActivity(String name) {
        for (String packageName : ACTIVITY_PACKAGES) {
            try {
                Class<?> clazz = Class.forName(packageName + name);
                if (Activity.class.isAssignableFrom(clazz)) {
                    return clazz;
                }
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        return null;
    }
}
