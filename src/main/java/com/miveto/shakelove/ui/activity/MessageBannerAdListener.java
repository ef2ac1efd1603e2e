/*
 * The constructor ignores its MessageActivity argument, and the class declares no fields or
 * methods.
 */
package com.miveto.shakelove.ui.activity;

import com.qq.e.ads.banner.BannerADListener;

/**
 * The banner's events need no handling here.
 */
class MessageBannerAdListener implements BannerADListener {

	MessageBannerAdListener(MessageActivity activity) {
	}
}
