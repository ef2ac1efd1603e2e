// Stand-in for the GDT (Tencent ads) SDK's BannerView: the ad service is not rebuilt, so it shows
// nothing and every load answers onNoAD.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    /** GDT's "no ad to show" error code. */
    private static final int NO_AD = 5004;

    private BannerADListener listener;

    /**
     * size, appId and posId are ignored here; the real banner requests its ad with them.
     */
    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setShowClose(boolean showClose) {
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void destroy() {
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(NO_AD);
        }
    }
}
