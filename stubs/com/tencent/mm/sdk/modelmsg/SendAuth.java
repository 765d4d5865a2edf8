// Stand-in for the WeChat SDK (com.tencent.mm.sdk, the package the callers import), which no
// registry serves under this name: written from this app's callers. Sign-in: the request names the scope asked for and a state echoed back; the answer carries
// a one-time code that the app's server exchanges for the user.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
