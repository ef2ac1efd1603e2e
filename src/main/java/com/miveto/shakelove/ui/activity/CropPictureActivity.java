package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.ui.BaseActivity;

/**
 * Crops the picture at the "photo_path" extra; callers expect result code 1 with the cropped
 * file path in "tempFile". The crop itself comes with the picture issues.
 */
public class CropPictureActivity extends BaseActivity {
}
