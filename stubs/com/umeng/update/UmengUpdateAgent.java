// Stand-in for the Umeng update SDK's UmengUpdateAgent: the service is not rebuilt, no update is ever offered.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void update(Context context) {
    }
}
