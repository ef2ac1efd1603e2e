/*
 * Shows the user's own profile with links to related screens, a settings button and an optional
 * bottom banner ad, and lets the user replace the avatar. The profile fields are filled from the
 * locally stored UserProfile on every onResume, and onCreate also sends a GET to get_my_user_info
 * through MineUserInfoCallback. An avatar change runs as a chain of activity results. Camera or
 * gallery (request 1 or 2) yields an image Uri, and handleImageResult turns it into a file path
 * and checks the extension. CropPictureActivity (request 3) then returns a temp file that
 * uploadCroppedAvatar posts to avatar_upload; imageUri and photoPath carry state between these
 * steps.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.http.client.HttpRequest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.FileUtils;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.common.OnlineConfig;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.model.UserProfile;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.ChoiceListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

import java.io.File;

public class MineActivity extends BaseActivity {

	private static final int REQUEST_CODE_CAMERA = 1;
	private static final int REQUEST_CODE_GALLERY = 2;
	private static final int REQUEST_CODE_CROP = 3;
	/**
	 * The result code CropPictureActivity sets after cropping. It is not Android's RESULT_OK (-1),
	 * so crop replies carrying 1 reach only the crop branch in onActivityResult.
	 */
	private static final int RESULT_CROPPED = 1;

	/**
	 * For the camera, openCamera sets this to the MediaStore row that receives the photo; for the
	 * gallery it comes from the reply. handleImageResult reads it in both cases, so the camera
	 * path depends on the value set before launch.
	 */
	private Uri imageUri;
	private String photoPath;

	private MfApplication app;
	private AppPreferences sessionManager;
	private String apiBase;
	String userId;
	boolean refreshPending = false;
	private boolean uploadPending = false;

	UserProfile userInfo;

	private TextView titleText;
	private Button rightButton;
	ImageView avatarView;
	private TextView publishesText;
	private TextView channelsText;
	private TextView introText;
	private LinearLayout adBarWrap;
	private ViewGroup bannerLayout;
	private BannerView bannerView;

	private RequestCallBack<String> uploadCallback = new AvatarUploadCallback(
			this);

	ChoiceListener photoDialogListener = new PhotoChoiceListener(this);
	ChoiceListener genderDialogListener = new GenderChoiceListener(
			this);

	/**
	 * The avatar URL is a plain string concatenation of the stored image base URL and the
	 * profile's big-avatar path. The city and profession are written into the views named for
	 * publishes and channels.
	 */
	final void refreshUserInfo() {
		titleText.setText(this.userInfo.nickname);
		ImageLoader.getInstance()
				.displayImage(sessionManager.getImageUrl() + this.userInfo.avatarBig,
						this.avatarView,
						AppUtils.getDisplayOptions());
		this.publishesText.setText(this.userInfo.city);
		this.channelsText.setText(this.userInfo.profession);
		this.introText.setText(this.userInfo.intro);
	}

	/**
	 * Only starts the request; its reply is handled by MineUserInfoCallback. System params are
	 * added before sending.
	 */
	private void loadUserInfo() {
		String url = this.apiBase + "get_my_user_info";
		RequestParams params = new RequestParams();
		params.addSystemParams(context);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				url,
				params,
				new MineUserInfoCallback(this));
	}

	/**
	 * The settings button shows an icon instead of text: the text is emptied, 15 px of right
	 * padding is set and the icon goes in the right compound drawable slot.
	 */
	private void initViews() {
		this.titleText = (TextView) findViewById(R.id.tvTopTitle);
		this.rightButton = (Button) findViewById(R.id.btnTopRightBtn);
		this.rightButton.setText("");
		this.rightButton.setPadding(0, 0, 15, 0);
		Drawable settingIconDrawable = getResources().getDrawable(
				R.drawable.icon_setting);
		this.rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
				settingIconDrawable, null);

		this.avatarView = (ImageView) findViewById(R.id.img_avatar);
		this.publishesText = (TextView) findViewById(R.id.tv_publishs);
		this.channelsText = (TextView) findViewById(R.id.tv_channels);
		this.introText = (TextView) findViewById(R.id.tv_intro);

		this.adBarWrap = (LinearLayout) findViewById(R.id.layout_ad_bar_wrap);
		this.bannerLayout = (ViewGroup) findViewById(R.id.layout_banner);
	}

	private void bindListeners() {
		View backBtn = findViewById(R.id.ivTopLeftImg);
		backBtn.setOnClickListener(new MineBackListener(this));

		this.rightButton.setOnClickListener(new SettingsClickListener(this));
		this.avatarView.setOnClickListener(new AvatarClickListener(this));

		findViewById(R.id.layout_user_bar).setOnClickListener(
				new UserBarClickListener(this));

		findViewById(R.id.layout_info_bar).setOnClickListener(
				new InfoBarClickListener(this));

		findViewById(R.id.layout_love_bar).setOnClickListener(
				new LoveBarClickListener(this));

		findViewById(R.id.layout_loveme_bar).setOnClickListener(
				new LoveMeBarClickListener(this));

		findViewById(R.id.layout_cp_bar).setOnClickListener(
				new CpBarClickListener(this));

	}

	/**
	 * Requires mounted external storage, otherwise only a toast is shown. An empty MediaStore
	 * image row is inserted first and passed as EXTRA_OUTPUT, so the camera writes its photo to
	 * that Uri rather than returning it in the result Intent.
	 */
	final void openCamera() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			imageUri = getActivity()
					.getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, REQUEST_CODE_CAMERA);
		} else {
			Toast.makeText(context, "内存卡不存在", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Any image MIME type can be picked here; the file extension is only checked later, in
	 * handleImageResult.
	 */
	final void openGallery() {
		Intent intent = new Intent();
		intent.setType("image/*"); // 设置文件类型
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, REQUEST_CODE_GALLERY);
	}

	/**
	 * The banner is added to bannerLayout only on the first call, and only when
	 * mine_bottom_ad_banner_state is 1 (default 0). Every later call just reloads the existing
	 * banner.
	 */
	private void loadBannerAd() {
		if (bannerView == null) {
			OnlineConfig store = OnlineConfig.getInstance(context);
			int bannerState = store.getInt(
					"mine_bottom_ad_banner_state", 0);
			if (bannerState != 1) {
				return;
			}
			bannerView = new BannerView(getActivity(), ADSize.BANNER,
					"YOUR_GDT_APP_ID",
					"YOUR_MINE_BOTTOM_BANNER_POS_ID");
			bannerView.setRefresh(30);
			bannerView.setShowClose(true);
			bannerView.setADListener(new MineBannerAdListener(this));
			bannerLayout.addView(bannerView);
		}
		if (bannerView != null) {
			bannerView.loadAD();
		}
	}

	@Override
	protected void onDestroy() {
		// The banner refreshes itself until it is destroyed.
		if (bannerView != null) {
			bannerView.destroy();
		}
		super.onDestroy();
	}

	private void showAdBar() {
		OnlineConfig store = OnlineConfig.getInstance(context);
		int adBarState = store.getInt("mine_bottom_ad_bar_state", 0);
		if (adBarState != 1) {
			// The ad bar state is read but not acted on.
		}
	}

	/**
	 * Camera and gallery replies with RESULT_OK go to handleImageResult. The crop reply is matched
	 * separately on request code 3 and its own result code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			Logger.logInfo("返回，并进入了", String.valueOf(resultCode));
			handleImageResult(requestCode, data);
		}
		if (requestCode == REQUEST_CODE_CROP &&
				resultCode == RESULT_CROPPED) {
			uploadCroppedAvatar(data);
		}
	}

	/**
	 * The gallery branch stops with an error toast when the reply Intent or its Uri is missing.
	 * The resolved path must end in one of five image extensions, all lower or all upper case, so
	 * photo.Jpg or a null path is rejected with a toast.
	 */
	private void handleImageResult(int requestCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CODE_CAMERA:
				break;
			case REQUEST_CODE_GALLERY:
				if (data == null) {
					Toast.makeText(context, "选择图片文件出错",
							Toast.LENGTH_SHORT).show();
					return;
				}
				imageUri = data.getData();
				if (imageUri == null) {
					Toast.makeText(context, "选择图片文件出错",
							Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			default:
				break;
		}

		photoPath = FileUtils.getPath(context, imageUri);

		if (photoPath == null ||
				(!photoPath.endsWith(".png") &&
						!photoPath.endsWith(".PNG") &&
						!photoPath.endsWith(".jpg") &&
						!photoPath.endsWith(".JPG") &&
						!photoPath.endsWith(".jpeg") &&
						!photoPath.endsWith(".JPEG") &&
						!photoPath.endsWith(".gif") &&
						!photoPath.endsWith(".GIF") &&
						!photoPath.endsWith(".bmp") && !photoPath
						.endsWith(".BMP"))) {
			Toast.makeText(context,
					"选择图片文件不正确",
					Toast.LENGTH_SHORT).show();
		} else {
			// The crop screen receives the file path, not the Uri, under the photo_path key.
			Intent intent = new Intent(context, CropPictureActivity.class);
			intent.putExtra("photo_path", photoPath);
			startActivityForResult(intent, REQUEST_CODE_CROP);
		}
	}

	/**
	 * The cropped file path comes from the tempFile extra and is sent as the multipart image
	 * field. HttpUtils is created with a 60000 ms timeout, and the reply goes to the shared
	 * uploadCallback.
	 */
	private void uploadCroppedAvatar(Intent data) {
		String path = data.getStringExtra("tempFile");
		Logger.logInfo("裁剪返回", path);
		RequestParams params = new RequestParams();
		params.addBodyParameter("image", new File(path));
		params.setSystemParams(context);
		HttpUtils http = new HttpUtils(60000);
		String url = this.apiBase + "avatar_upload";
		http.send(HttpRequest.HttpMethod.POST, url, params, uploadCallback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mine);
		// The preferences are taken from the application instance. userInfo starts from the local
		// store and is read again in onResume.
		this.app = MfApplication.getInstance();
		this.sessionManager = AppPreferences.getInstance(app);
		this.userInfo = UserInfoStore.load(context);
		this.userId = sessionManager.getUid();
		this.apiBase = sessionManager.getApiUrl();

		initViews();
		bindListeners();
		loadUserInfo();
		showAdBar();
		loadBannerAd();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the profile from the local store on every resume and redraws the header. The
		// server reply from loadUserInfo is not applied here.
		this.userInfo = UserInfoStore.load(context);
		refreshUserInfo();
	}
}
