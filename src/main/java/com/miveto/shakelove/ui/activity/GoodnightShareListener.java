/*
 * Sends a tap on a share-panel icon to the good-night activity's matching share method and logs an
 * analytics event for that target. QQ and WeChat each cover two icons, chosen by the integer
 * argument.
 */
package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.R;
import com.miveto.shakelove.widget.ShareListener;
import com.umeng.analytics.MobclickAgent;

class GoodnightShareListener implements ShareListener {

    final GoodnightActivity activity;

    GoodnightShareListener(GoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int viewID) {
        // IDs outside the six handled icons do nothing: no share and no logging.
        switch (viewID) {
            case R.id.img_weibo:
                activity.shareToWeibo();
                MobclickAgent.onEvent(activity.context, "goodnight_share_weibo");
                break;
            case R.id.img_qzone:
                // Argument 1 goes with the Qzone icon and 0 with the QQ friend icon; the WeChat
                // cases below use 0 for friend and 1 for timeline, as the event names show.
                activity.shareToQQ(1);
                MobclickAgent.onEvent(activity.context, "goodnight_share_qq_qzone");
                break;
            case R.id.img_qq_friend:
                activity.shareToQQ(0);
                MobclickAgent.onEvent(activity.context, "goodnight_share_qq_friend");
                break;
            case R.id.img_wechat:
                activity.shareToWechat(0);
                MobclickAgent.onEvent(activity.context, "goodnight_share_wx_friend");
                break;
            case R.id.img_wechat_friends:
                activity.shareToWechat(1);
                MobclickAgent.onEvent(activity.context, "goodnight_share_wx_timeline");
                break;
            case R.id.img_sms:
                activity.shareBySms();
                MobclickAgent.onEvent(activity.context, "goodnight_share_sms");
                break;
        }
    }
}
