// Stand-in for the WeChat SDK (com.tencent.mm.sdk, the package the callers import), which no
// registry serves under this name: written from this app's callers. WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
