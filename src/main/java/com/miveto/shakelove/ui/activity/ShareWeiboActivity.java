/*
 * Share screen for Weibo: the text box starts as key_content and key_url joined by a space, and
 * the key_img picture is shown as a preview. Send passes the edited text and that image URL to the
 * Weibo share API.
 */
package com.miveto.shakelove.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Shares key_content with key_url and the picture key_img to Weibo; the text can be edited first.
 */
public class ShareWeiboActivity extends BaseActivity {

	EditText contentView;
	String imgUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_weibo);
		contentView = (EditText) findViewById(R.id.et_content);
		contentView.setText(getIntent().getStringExtra("key_content") + " " + getIntent().getStringExtra("key_url"));
		imgUrl = getIntent().getStringExtra("key_img");
		// The preview is for display only; the share sends imgUrl, not the loaded bitmap.
		ImageLoader.getInstance().displayImage(imgUrl, (ImageView) findViewById(R.id.img_pic), AppUtils.getDisplayOptions());
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
				// The screen closes only when sendRequest returns true; on false it stays open
				// with its text, so the user can try again.
				if (api.sendRequest(ShareWeiboActivity.this, contentView.getText().toString(), imgUrl)) {
					finish();
				} else {
					Toast.makeText(context, "分享失败，您还未安装微博", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
