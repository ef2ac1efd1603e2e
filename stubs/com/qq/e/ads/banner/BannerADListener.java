// Stand-in for the GDT (Tencent ads) SDK's BannerADListener; implementors override what they need.
package com.qq.e.ads.banner;

public interface BannerADListener {

    default void onNoAD(int errorCode) {
    }

    default void onADReceiv() {
    }

    default void onADExposure() {
    }

    default void onADClosed() {
    }

    default void onADClicked() {
    }

    default void onADLeftApplication() {
    }

    default void onADOpenOverlay() {
    }

    default void onADCloseOverlay() {
    }
}
