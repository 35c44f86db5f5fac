// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: initialisation always succeeds.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        return true;
    }
}
