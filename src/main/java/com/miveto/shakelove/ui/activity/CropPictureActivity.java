/*
 * Decodes the chosen photo sampled down and shows it. On the confirm button, crop cuts the centred
 * square, scales it to at most 640 px, writes it as a JPEG under the app's image directory and
 * returns its path. The bitmap field links onCreate to crop, and a failed decode finishes the
 * screen before any button is wired.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at the "photo_path" extra to its centred square, at most 640 px a side, and
 * returns result code 1 with the cropped JPEG's path in "tempFile".
 */
public class CropPictureActivity extends BaseActivity {

	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_picture);
		// Large photos are decoded sampled down, to about the size the crop keeps.
		String path = getIntent().getStringExtra("photo_path");
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// For a 4000x3000 photo, 3000 / 640 = 4, so the photo decodes at 1000x750. A short side
		// under 1280 px, or bounds that could not be read (-1), gives 1.
		options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 640);
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			Toast.makeText(context, "选择图片文件不正确", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		((ImageView) findViewById(R.id.img_crop)).setImageBitmap(bitmap);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button okButton = (Button) findViewById(R.id.btnTopRightBtn);
		okButton.setText("确定");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				crop();
			}
		});
	}

	final void crop() {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// Continuing 1000x750: side is 750 and the offsets are (125, 0); the square is then scaled
		// to 640x640, while a side under 640 keeps its size.
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
				(bitmap.getHeight() - side) / 2, side, side);
		square = Bitmap.createScaledBitmap(square, Math.min(side, 640), Math.min(side, 640), true);
		File file = new File(AppUtils.getImageDir(context), "crop_" + System.currentTimeMillis() + ".jpg");
		// Creates the image directory if it does not exist yet, since opening the output stream
		// needs it.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			square.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Callers must test for result code 1, not RESULT_OK.
		setResult(1, new Intent().putExtra("tempFile", file.getPath()));
		finish();
	}
}
