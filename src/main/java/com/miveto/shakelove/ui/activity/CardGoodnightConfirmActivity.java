/*
 * The confirm step for a goodnight card. onCreate reads the image path, text, type and target user
 * from the Intent, shows them, and wires up back and send. Back rebuilds the same extras for the
 * editor so nothing is lost, and send posts everything in one request with the image as a file.
 * These four fields are set once in onCreate and are the screen's only state.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Shows the card (extras key_card_img, key_card_text) and sends it as a goodnight of
 * goodnight_type to to_uid. Back returns to CreateCardActivity with the card filled in.
 */
public class CardGoodnightConfirmActivity extends BaseActivity {

	private String cardImagePath;
	private String cardText;
	private int goodnightType;
	private int toUid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_goodnight_confirm);
		cardImagePath = getIntent().getStringExtra("key_card_img");
		cardText = getIntent().getStringExtra("key_card_text");
		// Without these extras, goodnight_type falls back to 3 and to_uid to 0.
		goodnightType = getIntent().getIntExtra("goodnight_type", 3);
		toUid = getIntent().getIntExtra("to_uid", 0);

		((ImageView) findViewById(R.id.img_card_img)).setImageBitmap(BitmapFactory.decodeFile(cardImagePath));
		((TextView) findViewById(R.id.tv_card_text)).setText(cardText);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CreateCardActivity.class);
				intent.putExtra("key_type", 2);
				intent.putExtra("key_card_img", cardImagePath);
				intent.putExtra("key_card_text", cardText);
				intent.putExtra("goodnight_type", goodnightType);
				intent.putExtra("to_uid", toUid);
				startActivity(intent);
				// finish removes this screen, so the editor replaces it instead of stacking on
				// top.
				finish();
			}
		});
		Button sendButton = (Button) findViewById(R.id.btnTopRightBtn);
		sendButton.setText("发送");
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCard();
			}
		});
	}

	/**
	 * say_goodnight with the picture as "image" and the text as content. A sent card starts the
	 * 24-hour wait that CreateCardActivity checks.
	 */
	final void sendCard() {
		RequestParams params = new RequestParams();
		params.setSystemParams(context);
		params.addBodyParam("type", goodnightType + "");
		params.addBodyParam("to_uid", toUid + "");
		params.addBodyParam("content", cardText);
		params.addBodyParameter("image", new File(cardImagePath));
		// The 60000 ms timeout lets the image upload run for up to a minute.
		new HttpUtils(60000).send(HttpMethod.POST, AppPreferences.getInstance(context).getApiUrl() + "say_goodnight",
				params, new RequestCallBack<String>() {
			// The dialog is created in onStart and dismissed on both outcomes, so it is already
			// set when either callback runs.
			LoadingDialog progressDialog;

			@Override
			public void onStart() {
				progressDialog = new LoadingDialog(context, "");
				progressDialog.show();
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				progressDialog.dismiss();
				Toast.makeText(context, R.string.http_failure, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				progressDialog.dismiss();
				try {
					JSONObject resJson = new JSONObject(response.result);
					if (resJson.getInt("status") == 1) {
						// Stored as whole seconds after dividing by 1000, so 12,345 ms becomes 12.
						AppPreferences.getInstance(context).setCardGoodnightTime((int) (System.currentTimeMillis() / 1000));
						// Only types 1 and 3 get a message; any other type finishes without one.
						if (goodnightType == 1) {
							Toast.makeText(context, "发送成功，今晚Ta会收到你的晚安啦", Toast.LENGTH_LONG).show();
						} else if (goodnightType == 3) {
							Toast.makeText(context, "发送成功，你的晚安已经飞向世界啦", Toast.LENGTH_LONG).show();
						}
						finish();
					} else {
						Toast.makeText(context, resJson.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
