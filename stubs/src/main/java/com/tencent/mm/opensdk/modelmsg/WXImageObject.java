// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: an image to share, by its file path.
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
}
