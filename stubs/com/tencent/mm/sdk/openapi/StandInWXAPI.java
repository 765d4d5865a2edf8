// Stand-in for the WeChat SDK (com.tencent.mm.sdk, the package the callers import), which no
// registry serves under this name: written from this app's callers. No WeChat app is reached: WeChat is taken as installed, and each request is answered
// at once with success, the way WeChat answers, by starting the app's <package>.wxapi.WXEntryActivity
// with the answer in the intent. The device's WeChat account is made once and kept in the app's
// shared preferences, as WeChat keeps its signed-in account; each sign-in answers with a new
// one-time code "wx-code-<account>-<random>", from which the stand-in server learns the account.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

class StandInWXAPI implements IWXAPI {

    private static final String KIND = "wxapi_resp_kind";
    private static final String ERR_CODE = "wxapi_resp_errcode";
    private static final String TRANSACTION = "wxapi_resp_transaction";
    private static final String CODE = "wxapi_resp_code";
    private static final String STATE = "wxapi_resp_state";

    private final Context context;

    StandInWXAPI(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
        intent.putExtra(TRANSACTION, req.transaction);
        if (req instanceof SendAuth.Req) {
            intent.putExtra(KIND, "auth");
            intent.putExtra(CODE, "wx-code-" + account() + "-" + random());
            intent.putExtra(STATE, ((SendAuth.Req) req).state);
        } else if (req instanceof SendMessageToWX.Req) {
            intent.putExtra(KIND, "share");
        } else {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** The device's WeChat account, made on the first sign-in and kept. */
    private String account() {
        SharedPreferences preferences = context.getSharedPreferences("wechat_standin", Context.MODE_PRIVATE);
        String account = preferences.getString("account", null);
        if (account == null) {
            account = random();
            preferences.edit().putString("account", account).apply();
        }
        return account;
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        String kind = intent == null ? null : intent.getStringExtra(KIND);
        BaseResp resp;
        if ("auth".equals(kind)) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(CODE);
            auth.state = intent.getStringExtra(STATE);
            resp = auth;
        } else if ("share".equals(kind)) {
            resp = new SendMessageToWX.Resp();
        } else {
            return false;
        }
        resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
        resp.transaction = intent.getStringExtra(TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
