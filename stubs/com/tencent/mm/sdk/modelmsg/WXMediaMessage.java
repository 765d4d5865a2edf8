// Stand-in for the WeChat SDK (com.tencent.mm.sdk, the package the callers import), which no
// registry serves under this name: written from this app's callers. A shared message: its object, title, description and thumbnail bytes.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public WXMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
