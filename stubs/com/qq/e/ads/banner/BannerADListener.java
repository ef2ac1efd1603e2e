// Stand-in for the GDT (Tencent ads) SDK's BannerADListener; BannerView calls only onNoAD.
package com.qq.e.ads.banner;

public interface BannerADListener {

    default void onNoAD(int errorCode) {
    }
}
