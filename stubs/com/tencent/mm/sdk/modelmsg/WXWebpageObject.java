// Stand-in for the WeChat SDK (com.tencent.mm.sdk, the package the callers import), which no
// registry serves under this name: written from this app's callers. A web page to share, by address.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaObject {
    public String webpageUrl;
}
