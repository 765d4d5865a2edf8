// Stand-in for the WeChat SDK (com.tencent.mm.sdk, the package the callers import), which no
// registry serves under this name: written from this app's callers. What a shared message carries (here only a web page).
package com.tencent.mm.sdk.modelmsg;

public interface WXMediaObject {
}
