// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: WeChat's answer; errCode 0 is success.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
