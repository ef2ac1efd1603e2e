/*
 * Holds the views of one show row in a channel list and binds a Show to them. `bind` must run
 * before any listener fires: it stores the context, show, base URLs and adapter that the share,
 * like, delete and report methods read. Each call also creates a fresh set of click listeners for
 * the current show. The listeners call back into this holder: the share and more buttons open
 * sheets whose choices return through shareListener and reportListener. The like, delete and
 * report methods send xUtils GET requests whose callbacks toast, or, for delete, remove the row
 * through the adapter.
 */
package com.miveto.shakelove.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.common.WeChatShare;
import com.miveto.shakelove.common.QqShare;
import com.miveto.shakelove.common.WeiboShare;
import com.miveto.shakelove.model.Show;
import com.miveto.shakelove.widget.ActionSheetItemListener;
import com.miveto.shakelove.widget.ShareListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *         频道show列表项的视图持有者
 */
public class ShowViewHolder {
		/**
		 * Set by bind; DeleteRequestCallback uses it to remove the show after the server confirms
		 * a delete.
		 */
		ChannelShowAdapter adapter;
		/**
		 * Set by bind and read directly by ReportRequestCallback and ShareOptionListener for
		 * toasts and analytics events.
		 */
		Context context;
        /**
         * The show bound last; all share methods and `reportShow` build their text, links and ids
         * from it.
         */
        private Show show;
        private String imageBaseUrl;
        private String apiBaseUrl;
        /**
         * Created once per holder and kept across binds; both listeners reach the current show
         * only through this holder.
         */
        ShareListener shareListener = new ShareOptionListener(this);
        ActionSheetItemListener reportListener = new ReportReasonListener(this);

		protected ImageView avatarView;
        protected TextView nameView;
        protected TextView timeView;
        protected View moreCtrlLayout;
        protected TextView channelTitleLabel;
        protected TextView channelTitleView;
        protected TextView contentView;
        protected TextView lovesView;
        protected TextView viewCountView;
        protected ImageView shareButton;
        protected ImageView messageButton;
        protected ImageView likeButton;
        protected ImageView deleteButton;

        /**
         * Looks up each child view once, so these ids must exist in the row layout; bind and
         * setLiked use every one of these fields.
         */
        ShowViewHolder(View itemView) {

            avatarView = (ImageView) itemView.findViewById(R.id.img_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            moreCtrlLayout = itemView.findViewById(R.id.layout_more_ctrl);
            channelTitleLabel = (TextView) itemView.findViewById(R.id.tv_channel_title_label);
            channelTitleView = (TextView) itemView.findViewById(R.id.tv_channel_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            lovesView = (TextView) itemView.findViewById(R.id.tv_loves);
            viewCountView = (TextView) itemView.findViewById(R.id.tv_views);
            shareButton = (ImageView) itemView.findViewById(R.id.img_share_btn);
            messageButton = (ImageView) itemView.findViewById(R.id.img_msg_btn);
            likeButton = (ImageView) itemView.findViewById(R.id.img_like_btn);
            deleteButton = (ImageView) itemView.findViewById(R.id.img_del_btn);

        }
		/**
		 * Builds the text as title, a full-width colon and a space, then content. title falls back
		 * to a fixed default when the show has no channel title. When the show has no text,
		 * content falls back to a bracketed type label for types 2, 3 and 4, and to empty for
		 * other types. For example, a type 3 show with no text in channel "Music" gives "Music：
		 * [语音]".
		 */
		final void shareToWeibo(){

        			// The link carries the show id and channel id as query parameters and leaves
        			// s_uid empty; the other share methods build the same link.
        			String  shareUrl = "http://m.share-host.example/channel_shows?mf_s=share&s_uid=&show_id=" + show.id + "&channel_id=" + show.channelId;

        			String title = "";
        			String content = "";

        			if (show.channel != null && !TextUtils.isEmpty(show.channel.title)) {
        				title = show.channel.title;
        			} else {
        				title = "晚安世界 话题表达";
        			}

        			if (TextUtils.isEmpty(show.content)) {
        				switch (show.type) {
        				case 2:
        					content = "[图片]";
        					break;
        				case 3:
        					content = "[语音]";
        					break;
        				case 4:
        					content = "[投票]";
        					break;
        				default:
        					break;
        				}
        			} else {
        				content = show.content;
        			}

        			String imageUrl = "";
        			if (!TextUtils.isEmpty(show.imageUrl)) {
        				imageUrl = imageBaseUrl + show.imageUrl;
        			} else {
        				// Without an image, the author's avatar path is used with "_50" replaced
        				// by "_180", so "a/b_50.jpg" becomes "a/b_180.jpg"; avatar must not be
        				// null on this path.
        				imageUrl = imageBaseUrl + show.avatar.replace("_50", "_180");
        			}
        			WeiboShare.openWeiboShare(context, title + "： " + content,
        					shareUrl, imageUrl);
        		}
        	/**
        		 * 分享到微信
        		 * @param scene 发送到朋友或者朋友圈
        		 */
        		void shareToWechat(int scene) {

        			// Unlike the other share methods, the text is only the content. It falls back
        			// to the channel title, then to the fixed default, and no type label is used.
        			String shareUrl = "http://m.share-host.example/channel_shows?mf_s=share&s_uid=&show_id=" + show.id + "&channel_id=" + show.channelId;

        			String content = "";

        			if (TextUtils.isEmpty(show.content)) {
        				if (show.channel != null && !TextUtils.isEmpty(show.channel.title)) {
        					content = show.channel.title;
        				} else {
        					content = "晚安世界 话题表达";
        				}
        			} else {
        				content = show.content;
        			}

        			Bitmap bitmap = null;

        			// With no show image, the avatar path is loaded as is, not resized as in the
        			// Weibo and QQ paths.
        			if (TextUtils.isEmpty(show.imageUrl)) {
        				bitmap = AppUtils.loadBitmap(imageBaseUrl + show.avatar);
        			} else {
        				bitmap = AppUtils.loadBitmap(imageBaseUrl + show.imageUrl);
        			}

        			// scene is passed through unchanged from ShareOptionListener, which passes 0
        			// for the friend event and 1 for the timeline event.
        			WeChatShare.shareToWeChat(context, shareUrl, content, "", bitmap, scene);
        		}

        		/**
        		 * Appends "love_show" to the given API base, so the base must end with a
        		 * separator: "base/" gives "base/love_show". The request carries show_id plus the
        		 * parameters added by `RequestParams.addSystemParams`. The context passed in, not
        		 * the field, goes to LoveRequestCallback for its toasts.
        		 */
        		void sendLoveRequest(Context context, String url, int showId) {
        			url = url + "love_show";

        			RequestParams params = new RequestParams();
        			params.put("show_id", "" + showId);
        			params.addSystemParams(context);

        			// A new HttpUtils per request; send returns at once and LoveRequestCallback
        			// handles the reply later.
        			HttpUtils httpUtils = new HttpUtils();
        			httpUtils.send(HttpMethod.GET, url, params, new LoveRequestCallback(this, context));
        		}

        		/**
        		 * Sends delete_show for the show passed in, not the bound field;
        		 * DeleteRequestCallback removes that same show from the adapter on status 1.
        		 */
        		void sendDeleteRequest(Context context, String url, Show show) {
        			url = url + "delete_show";

        			RequestParams params = new RequestParams();
        			params.put("show_id", "" + show.id);

        			params.addSystemParams(context);

        			HttpUtils httpUtils = new HttpUtils();
        			httpUtils.send(HttpMethod.GET, url, params, new DeleteRequestCallback(this, context, show));
        		}

        		/**
        		 * 短信分享
        		 */
        		final void shareBySms() {

        			// Same title and content rules as `shareToWeibo`, but the link is appended
        			// directly after the content with no separator.
        			String  shareUrl = "http://m.share-host.example/channel_shows?mf_s=share&s_uid=&show_id=" + show.id + "&channel_id=" + show.channelId;

        			String title = "";
        			String content = "";

        			if (show.channel != null && !TextUtils.isEmpty(show.channel.title)) {
        				title = show.channel.title;
        			} else {
        				title = "晚安世界 话题表达";
        			}

        			if (TextUtils.isEmpty(show.content)) {

        				switch (show.type) {
        				case 2:
        					content = "[图片]";
        					break;
        				case 3:
        					content = "[语音]";
        					break;
        				case 4:
        					content = "[投票]";
        					break;
        				default:
        					break;
        				}

        			} else {
        				content = show.content;
        			}

        			// The context must be an Activity, since the intent is started through a cast
        			// with `startActivityForResult` and request code 1002; the text goes in the
        			// sms_body extra.
        			Uri uri = Uri.parse("smsto:");
        			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        			intent.putExtra("sms_body", title + "： " + content + shareUrl);
        			intent.setType("vnd.android-dir/mms-sms");
        			((Activity)context).startActivityForResult(intent, 1002);
        		}

        		/**
        		 * 分享到QQ好友或空间
        		 * @param type 类型 0：分享给QQ好友 1：分享到QQ空间
        		 */
        		final void shareToQq(int type) {

        			// Uses the same title, content and image rules as `shareToWeibo`, then sends a
        			// link to a friend or posts to the zone with a one-image list.
        			String shareUrl = "http://m.share-host.example/channel_shows?mf_s=share&s_uid=&show_id=" + show.id + "&channel_id=" + show.channelId;

        			String title = "", content = "";

        			if (show.channel != null && !TextUtils.isEmpty(show.channel.title)) {
        				title = show.channel.title;
        			} else {
        				title = "晚安世界 话题表达";
        			}

        			if (TextUtils.isEmpty(show.content)) {

        				switch (show.type) {
        				case 2:
        					content = "[图片]";
        					break;
        				case 3:
        					content = "[语音]";
        					break;
        				case 4:
        					content = "[投票]";
        					break;
        				default:
        					break;
        				}

        			} else {
        				content = show.content;
        			}

        			String imageUrl = "";
        			if (!TextUtils.isEmpty(show.imageUrl)) {
        				imageUrl = imageBaseUrl + show.imageUrl;
        			} else {
        				imageUrl = imageBaseUrl + show.avatar.replace("_50", "_180");
        			}

        			// Any type other than 0 takes the zone branch, not only 1.
        			if (type == 0) {
        				QqShare.shareLinkToQq(context, shareUrl, title, content, imageUrl);
        			} else {
        				ArrayList<String> imageUrls = new ArrayList<String>();
        				imageUrls.add(imageUrl);
        				QqShare.shareToQzone(context, shareUrl, title, content, imageUrls);
        			}

        		}

        		/**
        		 * 举报
        		 * @param reasonIndex 举报理由
        		 */
        		final void reportShow(int reasonIndex) {

        			// An index outside 0 to 2 leaves reason empty, and the report is still sent.
        			String reason = "";
        			switch (reasonIndex) {
        			case 0:
        				reason = "广告、色情内容";
        				break;
        			case 1:
        				reason = "与本频道主题不相关";
        				break;
        			case 2:
        				reason = "其他";
        				break;
        			default:
        				break;
        			}

        			StringBuilder url = new StringBuilder();

        			// The endpoint is apiBaseUrl plus "report", so bind must have set apiBaseUrl
        			// first.
        			url.append(apiBaseUrl).append("report");

        			// The reason goes out as a JSON string in the data parameter; for example,
        			// index 2 gives {"reason":"其他"}.
        			JSONObject json = new JSONObject();
        			try {
        				json.put("reason", reason);
        			} catch (JSONException e) {
        				e.printStackTrace();
        			}

        			RequestParams params = new RequestParams();
        			params.put("type", "2"); //show的类型
        			// target_id is the id of the show bound last, not of the row whose menu was
        			// opened if they differ.
        			params.put("target_id", show.id + "");
        			params.put("data", json.toString());
        			params.addSystemParams(context);

        			HttpUtils httpUtils = new HttpUtils();

        			httpUtils.send(HttpMethod.GET, url.toString(), params, new ReportRequestCallback(this));
        		}





        /**
         * Fills the row from the show and stores the context, show, URLs and adapter that the
         * other methods read. Every call replaces all click listeners, so a recycled row never
         * acts on a show it showed before.
         */
        protected void bind(Context context, Show show, String imageBaseUrl, String apiBaseUrl, ChannelShowAdapter adapter, boolean showChannelTitle) {
			this.adapter = adapter;
            this.context = context;
            this.show = show;
            this.imageBaseUrl = imageBaseUrl;
            this.apiBaseUrl = apiBaseUrl;

            //设置昵称
            nameView.setText(show.nickname);

            //设置发表时间
            timeView.setText(AppUtils.formatTime(context, show.time));

            //设置头像
            ImageLoader.getInstance().displayImage(imageBaseUrl + show.avatar, avatarView, AppUtils.getDisplayOptions());

            //设置频道标题
            if (showChannelTitle) {
                channelTitleLabel.setVisibility(View.VISIBLE);
                channelTitleView.setVisibility(View.VISIBLE);

                // Without a channel object the title is shown as "[ ]".
                String title = (show.channel != null) ? show.channel.title : " ";
                channelTitleView.setText("[" + title + "]");
            } else {
                channelTitleLabel.setVisibility(View.GONE);
                channelTitleView.setVisibility(View.GONE);
            }

            //设置内容主体view
            if (!AppUtils.isEmpty(show.content)) {
                // AppUtils.isEmpty decides; the content view is hidden whenever the show has no
                // text.
                contentView.setText(show.content);
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }

             //设置喜欢按钮
            lovesView.setText(show.responds + "");
            // The icon follows `show.responded`, so it matches any change LikeClickListener made
            // to the model before this rebind.
            if (show.responded) {
                setLiked(true);
            } else {
                setLiked(false);
            }

            // Compares the author uid as a string with the logged-in user's id; uid 42 matches
            // userId "42". Own posts get the delete button, others the message button.
            if ((show.uid + "").equals(MfApplication.getInstance().userId)) {
                deleteButton.setVisibility(View.VISIBLE);
                messageButton.setVisibility(View.GONE);
        	} else {
        		deleteButton.setVisibility(View.GONE);
        		messageButton.setVisibility(View.VISIBLE);
        	}


            avatarView.setOnClickListener(new AvatarClickListener(this, context, show));

            nameView.setOnClickListener(new NameClickListener(this, context, show));

            messageButton.setOnClickListener(new ChatClickListener(this, context, show));

            likeButton.setOnClickListener(new LikeClickListener(this, show, context, apiBaseUrl));

            shareButton.setOnClickListener(new ShareButtonClickListener(this, context));

            moreCtrlLayout.setOnClickListener(new MoreButtonClickListener(this, context));

            // Taps on delete go to DeleteMagicClickListener, which is also given the API base URL
            // and the show.
            deleteButton.setOnClickListener(new DeleteMagicClickListener(this, context, apiBaseUrl, show));

            channelTitleView.setOnClickListener(new ChannelTitleClickListener(this, context, show));
        }


        /**
         * isNightMode() picks the _night drawable variants for both states.
         */
        protected void setLiked(boolean liked) {
            // Picks one of four icons, selected or not, each in a day and a night form; night mode
            // is read on every call, so a rebind after a mode change shows the matching set.
            if (liked) {
            	 if (MfApplication.getInstance().isNightMode()){
                     likeButton.setImageResource(R.drawable.icon_love_selected_night);
                 } else {
                     likeButton.setImageResource(R.drawable.icon_love_selected);
                 }
            } else {
            	 if (MfApplication.getInstance().isNightMode()){
                     likeButton.setImageResource(R.drawable.icon_love_night);
                 } else {
                     likeButton.setImageResource(R.drawable.icon_love);
                 }
            }
        }
    }
