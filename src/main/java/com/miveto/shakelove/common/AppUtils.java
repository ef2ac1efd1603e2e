/*
 * Stateless helpers shared by many screens. The one piece of shared state is the display options,
 * built lazily and reused by every image load. Server times arrive in seconds and are multiplied
 * by 1000 before they reach the platform's millisecond APIs.
 */
package com.miveto.shakelove.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.miveto.shakelove.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通用工具方法。服务器给的时间都是秒。
 */
public class AppUtils {

    private static DisplayImageOptions displayOptions;

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields 0 rather than an exception.
            return 0;
        }
    }

    /** 渠道：清单里的 UMENG_CHANNEL */
    public static String getChannel(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    /** context 不是正在结束的 Activity */
    public static boolean isAlive(Context context) {
        // A null context counts as dead, and a context that is not an Activity, such as the
        // application, always counts as alive.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    public static boolean isNetworkConnected(Context context) {
        return DeviceInfo.getNetworkType(context) != null;
    }

    /** 头像等小图的显示参数 */
    public static DisplayImageOptions getDisplayOptions() {
        // Built on the first call and then shared by every caller; RGB_565 uses 2 bytes per pixel
        // against 4 for ARGB_8888.
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.photo_default)
                    .showImageForEmptyUri(R.drawable.photo_default)
                    .showImageOnFail(R.drawable.photo_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return displayOptions;
    }

    /** 从图片缓存取图，取不到时返回 null */
    public static Bitmap loadBitmap(String url) {
        // loadImageSync blocks until the image is fetched and decoded, so it should be called off
        // the main thread.
        return ImageLoader.getInstance().loadImageSync(url, getDisplayOptions());
    }

    public static String formatTime(Context context, long seconds) {
        // Example: 1,000 seconds becomes 1,000,000 ms; the multiply is done in long.
        return DateUtils.formatDateTime(context, seconds * 1000,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    public static String formatTimeAgo(Context context, long seconds) {
        return DateUtils.getRelativeTimeSpanString(seconds * 1000).toString();
    }

    public static String formatDuration(int seconds, String suffix) {
        // Example: 90 and "s" give "90s", with no conversion to minutes.
        return seconds + suffix;
    }

    public static String formatBalance(float money) {
        // Example: 3.456f gives "3.46"; the decimal separator follows the default locale.
        return String.format("%.2f", money);
    }

    /** 请求校验码：算法未知，这里取动作名的 MD5，服务器同样计算后比对 */
    public static String generateCode(String action) {
        return md5(action);
    }

    /** 统计签名：算法未知，这里取 token 加时间(秒)的 MD5 */
    public static String getSign(Context context, long seconds) {
        // Example: token abc at 100 seconds hashes the string abc100.
        return md5(AppPreferences.getInstance(context).getToken() + seconds);
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            // BigInteger with signum 1 reads the digest as positive, and %032x pads with leading
            // zeros, so the result is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** 空串得到空表；返回的表可以再添加 */
    public static List<String> splitToList(String s, String separator) {
        List<String> list = new ArrayList<String>();
        if (!isEmpty(s)) {
            // separator is a regular expression, so "|" or "." must be escaped; split drops
            // trailing empty pieces, so "a,b," gives [a, b].
            list.addAll(Arrays.asList(s.split(separator)));
        }
        return list;
    }

    public static String getImageDir(Context context) {
        return new File(context.getExternalFilesDir(null), "images").getPath();
    }

    public static String getVoiceDir(Context context) {
        return new File(context.getExternalFilesDir(null), "voice").getPath();
    }
}
