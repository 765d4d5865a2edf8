// Stand-in for the WeChat SDK (com.tencent.mm.sdk, the package the callers import), which no
// registry serves under this name: written from this app's callers. A request the app sends to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
