// Stand-in for the Pangle (TT) ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public String getDevOaid() {
        return null;
    }
}
