/*
 * Dispatches the share target picked in the ShareSheet, identified by the view id of the tapped
 * icon, to the matching share method on ShowViewHolder. It then logs an analytics event for that
 * target. The int argument picks the variant: for `shareToQq`, 0 shares to a friend and 1 to the
 * zone, and for `shareToWechat` the event names pair 0 with a friend and 1 with the timeline.
 */
package com.miveto.shakelove.adapter;

import com.miveto.shakelove.R;
import com.miveto.shakelove.widget.ShareListener;
import com.umeng.analytics.MobclickAgent;

class ShareOptionListener implements ShareListener {

				final ShowViewHolder holder;

				ShareOptionListener(ShowViewHolder holder) {
					super();
					this.holder = holder;
				}

                @Override
                public void onItemClick(int which) {
                    // An id not listed below shares nothing and logs nothing.
                    switch (which) {
                        case R.id.img_qq_friend:
                            // 友盟统计
                        	holder.shareToQq(0);
                        	MobclickAgent.onEvent(holder.context, "show_share_qq_friend");
                            break;

                        case R.id.img_qzone:
                        	holder.shareToQq(1);
                        	MobclickAgent.onEvent(holder.context, "show_share_qq_qzone");
                            break;

                        case R.id.img_weibo:
                        	holder.shareToWeibo();
                        	MobclickAgent.onEvent(holder.context, "show_share_weibo");
                            break;

                        case R.id.img_wechat:
                        	holder.shareToWechat(0);
                        	MobclickAgent.onEvent(holder.context, "show_share_wx_friend");
                            break;

                        case R.id.img_wechat_friends:
                        	holder.shareToWechat(1);
                        	MobclickAgent.onEvent(holder.context, "show_share_wx_timeline");
                            break;

                        case R.id.img_sms:
                        	holder.shareBySms();
                        	MobclickAgent.onEvent(holder.context, "show_share_sms");
                            break;
                    }
                }
            };
