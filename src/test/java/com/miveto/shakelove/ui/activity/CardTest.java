/*
 * Covers the card flow of CreateCardActivity against Start's servers while signed in as 10001.
 * setUp mounts external storage and empties the server's goodnights, so the once-a-day rule starts
 * clear. pickAndCrop writes a 300x200 PNG, goes through the action sheet and the gallery result,
 * runs CropPictureActivity and feeds its result back, then returns the card's image path. The
 * key_type extra picks the path: 2 sends a goodnight through CardGoodnightConfirmActivity, and 1
 * hands the card back as an activity result.
 */
package com.miveto.shakelove.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** A card from the gallery, cropped, sent as a goodnight or handed back; the once-a-day rule. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    @Before
    public void setUp() throws Exception {
        Start.servers();
        Start.signIn("10001");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With no seeded goodnights, the first card goodnight in a test can never hit the 24-hour
        // limit.
        Start.api.state.put("goodnights", new JSONArray());
    }

    private static CreateCardActivity open(Intent intent) {
        return Robolectric.buildActivity(CreateCardActivity.class, intent).setup().get();
    }

    /** A 300x200 photo in the gallery, picked through the card's action sheet and cropped. */
    private static String pickAndCrop(CreateCardActivity card) throws Exception {
        // A solid blue 300x200 picture in the app cache, so the size of the crop output can be
        // checked.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        card.cardTopLayout.performClick();
        Start.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图库选择");
        Intent gallery = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(card).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent cropIntent = shadowOf(card).getNextStartedActivityForResult().intent;
        CropPictureActivity crop = Robolectric.buildActivity(CropPictureActivity.class, cropIntent).setup().get();
        // Confirming the crop sets result code 1, which the card screen takes as success.
        crop.findViewById(R.id.btnTopRightBtn).performClick();
        assertEquals(1, shadowOf(crop).getResultCode());
        // Delivers the crop's own result intent under the crop request, as the system would.
        shadowOf(card).receiveResult(cropIntent, 1, shadowOf(crop).getResultIntent());
        assertEquals(View.VISIBLE, card.cardImageView.getVisibility());
        // The image view becomes visible once the cropped picture is set.
        return card.cardImagePath;
    }

    @Test
    public void aCardGoodnightReachesTheStandInWithItsImageOncePerDay() throws Exception {
        CreateCardActivity card = open(new Intent().putExtra("key_type", 2).putExtra("goodnight_type", 1)
                .putExtra("to_uid", 10002));
        String cropped = pickAndCrop(card);
        Bitmap square = BitmapFactory.decodeFile(cropped);
        // The 300x200 picture comes back as a 200x200 square, cut to its shorter side.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        ((EditText) card.findViewById(R.id.edt_card_text)).setText("好梦");
        card.findViewById(R.id.btnTopRightBtn).performClick();
        // The card screen finishes after starting the confirm screen with the card's data.
        assertTrue(card.isFinishing());

        CardGoodnightConfirmActivity confirm = Robolectric.buildActivity(CardGoodnightConfirmActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        confirm.findViewById(R.id.btnTopRightBtn).performClick();
        // The confirm screen finishes only after the server accepts the card, so settle waits for
        // that.
        assertTrue(Start.settle(10000, confirm::isFinishing));
        assertEquals("发送成功，今晚Ta会收到你的晚安啦", ShadowToast.getTextOfLatestToast());
        JSONObject stored = Start.api.state.getJSONArray("goodnights").getJSONObject(0);
        assertEquals("好梦", stored.getString("content"));
        // to_uid is stored as the string "10002", although the extra was an int.
        assertEquals("10002", stored.getString("to_uid"));
        // The stored img name, appended to the boot image_url, must download the exact bytes of
        // the cropped file.
        try (InputStream in = new URL(Start.api.state.getJSONObject("boot").getString("image_url")
                + stored.getString("img")).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(cropped).toPath()), in.readAllBytes());
        }

        // A second goodnight card right after the first finishes at once and shows the 24-hour
        // limit toast.
        assertTrue(open(new Intent().putExtra("key_type", 2)).isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("抱歉，24小时内只能发一次卡片晚安"));
    }

    @Test
    public void anAddedCardIsHandedBack() throws Exception {
        CreateCardActivity card = open(new Intent().putExtra("key_type", 1));
        String cropped = pickAndCrop(card);
        ((EditText) card.findViewById(R.id.edt_card_text)).setText("好梦");
        card.findViewById(R.id.btnTopRightBtn).performClick();
        // With key_type 1 nothing is sent. The screen returns code 3 with the cropped path as
        // tempFile and the text as card_text.
        assertEquals(3, shadowOf(card).getResultCode());
        assertEquals(cropped, shadowOf(card).getResultIntent().getStringExtra("tempFile"));
        assertEquals("好梦", shadowOf(card).getResultIntent().getStringExtra("card_text"));
    }
}
