/*
 * Holds process-wide session state for the app. onCreate stores the instance that getInstance
 * returns and sets up the shared image loader with its default configuration, so getInstance is
 * null and the loader is unset until the Application is created. The other fields are plain public
 * values that any code reads and writes directly, and login is judged from userId and token
 * together.
 */
package com.miveto.shakelove;

import android.app.Application;
import android.text.TextUtils;

import com.miveto.shakelove.common.AppPreferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MfApplication extends Application {

    private static MfApplication instance;

    /** token_login 或登录成功后设置 */
    public String userId;
    public String token;

    /** 黑名单用户 id */
    public List<String> blackUids = new ArrayList<String>();

    public int pendingAdType;
    public int mode;
    public float ratio;

    public static MfApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Both values must be non-empty: a userId without a token, or a token without a userId, still
     * counts as logged out.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
    }

    /** 夜间模式开关 */
    public boolean isNightMode() {
        return AppPreferences.getInstance(this).getNightModeSwitch() == 1;
    }
}
