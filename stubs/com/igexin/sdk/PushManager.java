// Stand-in for the Getui (igexin) push SDK's PushManager: the push service is not rebuilt.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here; Getui's initialize starts its push service.
     */
    public void initialize(Context context) {
    }
}
