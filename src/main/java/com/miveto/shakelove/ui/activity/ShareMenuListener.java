/*
 * Share panel handler for the reading screen. It maps each tapped share icon's view id to a share
 * method on the activity and records a Umeng analytics event for that target.
 */
package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.R;
import com.miveto.shakelove.widget.ShareListener;
import com.umeng.analytics.MobclickAgent;

class ShareMenuListener implements ShareListener {

	final ReadsActivity activity;

	ShareMenuListener(ReadsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int id) {
		switch (id) {
		case R.id.img_qzone:
			// QQ uses 1 for Qzone and 0 for a friend; WeChat below uses 1 for the timeline and 0
			// for a friend.
			activity.shareToQQ(1);
			MobclickAgent.onEvent(activity.context, "achievement_share_qq_qzone");
			break;
		case R.id.img_qq_friend:
			activity.shareToQQ(0);
			MobclickAgent.onEvent(activity.context, "achievement_share_qq_friend");
			break;
		case R.id.img_weibo:
			// Each event is logged after the share call returns.
			activity.shareToWeibo();
			MobclickAgent.onEvent(activity.context, "achievement_share_weibo");
			break;
		case R.id.img_wechat_friends:
			activity.shareToWeChat(1);
			MobclickAgent.onEvent(activity.context, "achievement_share_wx_timeline");
			break;
		case R.id.img_wechat:
			activity.shareToWeChat(0);
			MobclickAgent.onEvent(activity.context, "achievement_share_wx_friend");
			break;
		case R.id.img_sms:
			activity.shareBySms();
			MobclickAgent.onEvent(activity.context, "achievement_share_sms");
			break;
		// Ids not listed are ignored, with no share and no event.
		default:
			break;
		}
	}
}
