/*
 * Lets the user pick a card picture from the camera or gallery, crop it and add text, then either
 * return both to the caller or forward them to CardGoodnightConfirmActivity, depending on
 * "key_type". onCreate reads the extras and checks login and mute state before initViews and
 * setClickListeners. Pictures flow through request codes: 1 (camera) and 2 (gallery) reach
 * handlePickedImage, which starts the crop screen with code 3. A crop result with resultCode 1
 * then sets cardImagePath and shows the picture. cardImagePath is the state the confirm button
 * checks.
 */
package com.miveto.shakelove.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.joooonho.SelectableRoundedImageView;
import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.FileUtils;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.widget.ActionSheet;
import com.miveto.shakelove.widget.ActionSheetItemListener;

public class CreateCardActivity extends BaseActivity {

private MfApplication app;
private AppPreferences userManager;

	SelectableRoundedImageView cardImageView;
	TextView addPicText;
	ImageView deletePicButton;
	EditText cardTextEdit;

	int cardType; // 1：添加卡片，其他：卡片晚安
	
	// 送晚安参数
	int goodnightType;
	/**
	 * Read in onCreate with defaults 3 and 0, and passed on only to the confirm screen for
	 * goodnight cards.
	 */
	int toUid;
	
	/**
	 * Empty means no picture. The confirm button refuses to go on while it is empty, and the
	 * delete button resets it to empty.
	 */
	String cardImagePath = "";
	String cardText = "";
	/**
	 * The file path resolved from imageUri and handed to the crop screen.
	 */
	private String imagePath;
	/**
	 * Set by openCamera before the camera starts, or from the gallery result; the camera branch of
	 * handlePickedImage relies on the earlier value.
	 */
	private Uri imageUri;
	
	boolean isCardSent = false;
	
	private Button confirmButton;
	RelativeLayout cardTopLayout;
	
	private void handlePickedImage(int requestCode, Intent data) {
		// Request code 2 (gallery) takes its URI from the result and stops with a toast when the
		// data or its URI is null; code 1 (camera) keeps the URI that openCamera inserted.
		if (requestCode == 2) {
			if (data == null) {
				Toast.makeText(getApplicationContext(), "\u9009\u62e9\u56fe\u7247\u6587\u4ef6\u51fa\u9519", Toast.LENGTH_SHORT).show();
				return;
			}
			imageUri = data.getData();
			if (imageUri == null) {
				Toast.makeText(getApplicationContext(), "\u9009\u62e9\u56fe\u7247\u6587\u4ef6\u51fa\u9519", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		String path = FileUtils.getPath(context, imageUri);
		imagePath = path;
		// Only paths ending in .png, .jpg, .jpeg, .gif or .bmp, all lower or all upper case, go on
		// to cropping; photo.Jpg, or a null path from FileUtils, shows the error toast.
		if (path != null && (path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".JPG") || path.endsWith(".jpeg") || path.endsWith(".JPEG") || path.endsWith(".gif") || path.endsWith(".GIF") || path.endsWith(".bmp") || path.endsWith(".BMP"))) {
			Intent cropPhotoIntent = new Intent(context, CropPictureActivity.class);
			cropPhotoIntent.putExtra("photo_path", imagePath);
			startActivityForResult(cropPhotoIntent, 3);

		} else {
			Toast.makeText(getApplicationContext(), "\u9009\u62e9\u56fe\u7247\u6587\u4ef6\u4e0d\u6b63\u786e", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.tvTopTitle);
		if (cardType == 1) {
			titleView.setText("\u6dfb\u52a0\u5361\u7247(\u9009\u586b)");
		} else {
			titleView.setText("\u5361\u7247\u665a\u5b89");
			// Times are in seconds: the stored send time plus 86400 is compared with now, so a
			// card sent at second 1000 blocks until second 87400. When blocked the screen
			// finishes; otherwise it still shows a warning.
			if (userManager.getCardGoodnightTime() + 86400 > System.currentTimeMillis()/1000) { // 一天间隔
				Toast.makeText(context, "\u62b1\u6b49\uff0c24\u5c0f\u65f6\u5185\u53ea\u80fd\u53d1\u4e00\u6b21\u5361\u7247\u665a\u5b89,\u63a8\u8350\u4f7f\u7528\u8bed\u97f3\u665a\u5b89", Toast.LENGTH_LONG).show();
				finish();
			} else {
				Toast.makeText(context, "\u6ce8\u610f\uff1a\u4e0d\u63a8\u8350\u4f7f\u7528\u5361\u7247\u665a\u5b89\uff0c\u4e00\u5929\u53ea\u80fd\u53d1\u4e00\u6b21", Toast.LENGTH_LONG).show();
			}

		}
		
		confirmButton = (Button) findViewById(R.id.btnTopRightBtn);
		confirmButton.setText("\u786e\u5b9a");
		
		cardTopLayout = (RelativeLayout) findViewById(R.id.layout_card_top);
		cardTopLayout.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Keeps the card area at an 840:512 ratio. For example, a width of 1080 px gives
				// 1080*512/840 = 658 px, using integer division. Returning true lets the frame
				// draw. It runs once: left in place, each new height would request another frame.
				cardTopLayout.getViewTreeObserver().removeOnPreDrawListener(this);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardTopLayout.getLayoutParams();
				// 高度 = 宽度 * 512 / 840
				params.height = cardTopLayout.getMeasuredWidth() * 512 / 840;
				cardTopLayout.setLayoutParams(params);
				return true;
			}
		});
		

		cardImageView = (SelectableRoundedImageView) findViewById(R.id.img_card_img);
		addPicText = (TextView) findViewById(R.id.tv_add_pic);
		deletePicButton = (ImageView) findViewById(R.id.img_del_pic);
		cardTextEdit = (EditText) findViewById(R.id.edt_card_text);
		
		// Restores a picture and text passed in by the caller, so reopening a card shows its
		// earlier values.
		if (!TextUtils.isEmpty(cardImagePath)) {
			cardImageView.setImageBitmap(BitmapFactory.decodeFile(cardImagePath));
			cardImageView.setVisibility(View.VISIBLE);
			addPicText.setVisibility(View.GONE);
			deletePicButton.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(cardText)) {
			cardTextEdit.setText(cardText);
		}
	}
	
	private void setClickListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Tapping the card area offers camera (index 0) or gallery (index 1), matching
		// photoSourceListener.
		cardTopLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActionSheet sheet = new ActionSheet(context);
				sheet.addMenuItem("\u62cd\u7167\u4e0a\u4f20", photoSourceListener);
				sheet.addMenuItem("\u56fe\u5e93\u9009\u62e9", photoSourceListener);
				sheet.show();
			}
		});
		
		deletePicButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deleting returns the view to its empty state and clears both the path and the
				// typed text.
				cardImageView.setVisibility(View.GONE);
				addPicText.setVisibility(View.VISIBLE);
				deletePicButton.setVisibility(View.GONE);
				cardImagePath = "";
				cardTextEdit.setText("");
			}
		});
		
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(cardImagePath)) {
					Toast.makeText(context, "\u8bf7\u5148\u70b9\u51fb\u4e0a\u4f20\u56fe\u7247!", Toast.LENGTH_SHORT).show();
				}
				else if (cardType == 1) { // 添加卡片
					// Add-card mode hands the result back with result code 3 under the "tempFile"
					// and "card_text" keys.
					Intent intent = new Intent();
					intent.putExtra("tempFile", cardImagePath);
					intent.putExtra("card_text", cardTextEdit.getText().toString());
					setResult(3, intent);
					finish();
				}
				else { // 发送卡片晚安
					// Goodnight mode forwards everything, including goodnightType and toUid, to
					// the confirm screen and closes this one.
					Intent intent = new Intent(context, CardGoodnightConfirmActivity.class);
					intent.putExtra("key_card_img", cardImagePath);
					intent.putExtra("key_card_text", cardTextEdit.getText().toString());
					intent.putExtra("goodnight_type", goodnightType);
					intent.putExtra("to_uid", toUid);
					startActivity(intent);
					finish();
				}
			}
		});
	}
	
	// 选择图片后操作
	ActionSheetItemListener photoSourceListener = new ActionSheetItemListener() {
		@Override
		public void onItemClick(int index) {
			switch (index) {
			case 0:
				openCamera();
				break;
			case 1:
				openGallery();
				break;
			}
		}
	};
	
	final void openCamera() {
		// The camera needs mounted external storage. An empty MediaStore row is inserted first so
		// the camera writes to that URI, which handlePickedImage later turns into a file path.
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(getApplicationContext(), "\u5185\u5b58\u5361\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
		}
	}
	
	final void openGallery() {
		// Accepts any image type through the system content picker; the result arrives as request
		// code 2.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK is -1, so a crop screen returning 1 skips this branch and is handled by the
		// check below.
		if (resultCode == RESULT_OK) {
			Logger.logInfo("\u8fd4\u56de\uff0c\u5e76\u8fdb\u5165\u4e86", resultCode + "");
			handlePickedImage(requestCode, data);
		}
		
		if (requestCode == 3
				&& resultCode == 1) {
			// The crop screen returns its output path in "tempFile"; the decoded file replaces the
			// preview, and the card now counts as having a picture.
			cardImagePath = data.getStringExtra("tempFile");
			Logger.logInfo("\u88c1\u526a\u8fd4\u56de", cardImagePath);
			
			cardImageView.setImageBitmap(BitmapFactory.decodeFile(cardImagePath));
			cardImageView.setVisibility(View.VISIBLE);
			addPicText.setVisibility(View.GONE);
			deletePicButton.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_card);
		
		app = MfApplication.getInstance();
		userManager = AppPreferences.getInstance(context);
		
		// Without "key_type" the mode is unknown, so the screen closes before reading anything
		// else.
		if (getIntent() == null || !getIntent().hasExtra("key_type")) {
			Toast.makeText(context, "\u51fa\u9519\u4e86\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		cardType = getIntent().getIntExtra("key_type", 0);
		if (getIntent().getExtras() != null) {
			goodnightType = getIntent().getIntExtra("goodnight_type", 3);
			toUid = getIntent().getIntExtra("to_uid", 0);
		}
		
		if (!app.isLoggedIn()) {
			Toast.makeText(context, "\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_SHORT).show();
			finish();
		}
		
		if (userManager.getMuteState() == 1) {
			Toast.makeText(context, "\u62b1\u6b49\uff0c\u4f60\u76ee\u524d\u8fd8\u88ab\u5173\u5728\u5c0f\u9ed1\u5c4b\uff0c\u6682\u65f6\u4e0d\u80fd\u53d1\u665a\u5b89\uff0c\u5982\u6709\u7591\u4e49\uff0c\u8bf7\u524d\u5f80\u201c\u8bbe\u7f6e->\u610f\u89c1\u53cd\u9988\u201d\u89e3\u91ca", Toast.LENGTH_LONG).show();
			finish();
		}
		
		// Both extras must be present to prefill the card; either one alone is ignored.
		if (getIntent() != null && getIntent().hasExtra("key_card_img") && getIntent().hasExtra("key_card_text")) {
			cardImagePath = getIntent().getStringExtra("key_card_img");
			cardText = getIntent().getStringExtra("key_card_text");
		}
		
		initViews();
		setClickListeners();
	}
}
