/*
 * One screen with two panels: the form, and a done panel shown after the server creates the
 * channel. create sends the form and, on success, stores the returned Channel, which the enter
 * button and every share method then read, so those actions work only after a successful create.
 * Sharing builds one link from the channel id and hands it, together with the title and intro, to
 * the chosen service.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.QqShare;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.common.WeChatShare;
import com.miveto.shakelove.common.WeiboShare;
import com.miveto.shakelove.model.Channel;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.ShareSheet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a channel from a name, an intro and a type (1 text, 2 image, 3 audio, 4 vote). Step 1
 * is the form; step 4 is done: the new channel can be entered or shared.
 */
public class ChannelCreateActivity extends BaseActivity {

	int step = 1;
	/**
	 * Null until create succeeds.
	 */
	Channel channel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_create);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				create();
			}
		});
		findViewById(R.id.btn_enter_channel).setOnClickListener(new ChannelCreateClickListener(this));
		findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareSheet sheet = new ShareSheet(context);
				sheet.setShareListener(new ChannelCreateShareListener(ChannelCreateActivity.this));
				sheet.show();
			}
		});
	}

	void create() {
		RadioGroup types = (RadioGroup) findViewById(R.id.rg_type);
		RequestParams params = new RequestParams();
		params.addBodyParam("title", ((EditText) findViewById(R.id.et_title)).getText().toString());
		params.addBodyParam("intro", ((EditText) findViewById(R.id.et_intro)).getText().toString());
		// Each radio button's tag holds its type value; with none checked, the type is sent as an
		// empty string.
		params.addBodyParam("type", types.getCheckedRadioButtonId() == -1 ? ""
				: (String) findViewById(types.getCheckedRadioButtonId()).getTag());
		params.setSystemParams(context);
		new HttpUtils().send(HttpMethod.POST, AppPreferences.getInstance(context).getApiUrl() + "create_channel",
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
						Toast.makeText(context, R.string.http_failure, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						try {
							JSONObject json = new JSONObject(response.result);
							if (json.getInt("status") == 1) {
								// getJSONObject throws if data or channel is missing, which skips
								// the panel switch so the form stays on screen.
								channel = Channel.parse(json.getJSONObject("data").getJSONObject("channel"));
								step = 4;
								// Hiding the form and showing the done panel is the visible move
								// from step 1 to step 4.
								findViewById(R.id.layout_form).setVisibility(View.GONE);
								findViewById(R.id.layout_done).setVisibility(View.VISIBLE);
							} else {
								Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private String shareUrl() {
		// s_uid is sent empty, so the link names only the channel; for id 42 the link ends with
		// channel_id=42.
		return "http://m.share-host.example/channel_shows?mf_s=share&s_uid=&channel_id=" + channel.id;
	}

	void shareToWeibo() {
		WeiboShare.openWeiboShare(this, channel.title + "： " + channel.intro, shareUrl(), "");
	}

	/**
	 * @param type 0 QQ friend, 1 Qzone
	 */
	void shareToQQ(int type) {
		if (type == 1) {
			// Qzone gets an empty image list, and both QQ targets share only text and the link.
			QqShare.shareToQzone(this, shareUrl(), channel.title, channel.intro, new ArrayList<String>());
		} else {
			QqShare.shareLinkToQq(this, shareUrl(), channel.title, channel.intro, "");
		}
	}

	void shareToWechat(int type) {
		// type is passed through unchanged; no image is attached.
		WeChatShare.shareToWeChat(this, shareUrl(), channel.title, channel.intro, null, type);
	}

	void shareBySms() {
		// smsto: with no number opens a messaging app with the body filled in and the recipient
		// left to the user.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"));
		// The URL follows the intro directly with no space in between.
		intent.putExtra("sms_body", channel.title + "： " + channel.intro + shareUrl());
		startActivity(intent);
	}
}
