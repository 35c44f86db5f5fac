// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: the message a share sends.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
