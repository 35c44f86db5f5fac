// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: no device here offers the
// identifiers, so the listener hears "not supported", with no supplier.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {

    private MdidSdkHelper() {
    }

    /** Answers through the listener before it returns; the result is 0 (the call was taken). */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return 0;
    }
}
