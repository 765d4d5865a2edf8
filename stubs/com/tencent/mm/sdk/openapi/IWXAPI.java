// Stand-in for the WeChat SDK (com.tencent.mm.sdk, the package the callers import), which no
// registry serves under this name: written from this app's callers. The app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Sends a request; the answer comes back to the app's wxapi.WXEntryActivity. */
    boolean sendReq(BaseReq req);

    /** Hands the answer that an intent to WXEntryActivity carries to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
