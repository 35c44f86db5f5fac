// Stand-in for the Walle channel reader (com.meituan.android.walle), which no registry serves. Walle reads
// the channel written into an APK's signing block; this build makes no signed APK, so there is no channel
// and the caller falls back to the manifest's UMENG_CHANNEL.
package com.meituan.android.walle;

import android.content.Context;

import androidx.annotation.Nullable;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    @Nullable
    public static String getChannel(Context context) {
        return null;
    }
}
