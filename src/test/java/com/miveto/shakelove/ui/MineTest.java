/*
 * Checks the mine page (MainActivity pager item 0), the picture gallery, the list of responded
 * shows and the avatar change in MineActivity, against Start's servers while signed in as 10001.
 * Tests first edit the user and state JSON in Start.api so the server answers with changed data.
 * Start.settle then polls until that asynchronous answer reaches the views or UserInfoStore.
 * Intents started by taps are read back in order with Start.next. The avatar flow runs on
 * ShadowActivity result delivery: a GET_CONTENT pick, then the crop request, then the crop result.
 */
package com.miveto.shakelove.ui;

import static com.miveto.shakelove.Start.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;
import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.model.Show;
import com.miveto.shakelove.ui.activity.ChannelSearchActivity;
import com.miveto.shakelove.ui.activity.CropPictureActivity;
import com.miveto.shakelove.ui.activity.MineActivity;
import com.miveto.shakelove.ui.activity.MyRespondActivity;
import com.miveto.shakelove.ui.activity.ProfileActivity;
import com.miveto.shakelove.ui.activity.TouchGalleryActivity;
import com.miveto.shakelove.ui.setting.SettingActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() throws Exception {
        Start.servers();
        Start.signIn("10001");
    }

    /**
     * Reads the text of the TextView with the given id under root. The cast fails if the view
     * under that id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void minePageShowsStoredProfileThenServerOne() throws Exception {
        // The server profile is changed before start, so its answer differs from the stored
        // profile and the test can tell the two sources apart.
        Start.api.users.get("10001").put("nickname", "晚风吹").put("publishs", 7);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("show_item", 0)).setup().get();
        View page = main.mineFragment.getView();
        assertEquals(0, main.viewPager.getCurrentItem());
        // The intro shows right after setup, before any server answer, so it comes from the
        // profile already stored.
        assertEquals("每晚十一点准时说晚安", text(page, R.id.tv_intro));
        // The title switches to the server nickname only once the answer arrives, and
        // UserInfoStore is written with it too.
        assertTrue(Start.settle(10000, () -> text(page, R.id.tvTopTitle).equals("晚风吹")));
        assertEquals("7", text(page, R.id.tv_publishs));
        assertEquals("1", text(page, R.id.tv_channels));
        assertEquals("晚风吹", UserInfoStore.load(main).nickname);
    }

    @Test
    public void mineBarsOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("show_item", 0)).setup().get();
        View page = main.mineFragment.getView();
        // Drains the intents started during setup, so that each next() below returns only what the
        // following tap started.
        while (next() != null) {
        }
        page.findViewById(R.id.layout_user_bar).performClick();
        Intent profile = next();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(10001, profile.getIntExtra("uid", 0));
        page.findViewById(R.id.layout_show_bar).performClick();
        // The show bar opens a screen for the same uid. Only the extra is checked here, not the
        // class.
        assertEquals(10001, next().getIntExtra("uid", 0));
        page.findViewById(R.id.layout_channel_bar).performClick();
        assertEquals(ChannelSearchActivity.class.getName(), next().getComponent().getClassName());
        page.findViewById(R.id.layout_respond_bar).performClick();
        assertEquals(MyRespondActivity.class.getName(), next().getComponent().getClassName());
        page.findViewById(R.id.layout_setting_bar).performClick();
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
        // The avatar opens the gallery with a single high-resolution picture URL built from the
        // user id.
        page.findViewById(R.id.img_avatar).performClick();
        Intent gallery = next();
        assertEquals(TouchGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img.shakelove.example/avatar/10001_hd.png"),
                gallery.getStringArrayListExtra("key_itemList"));
        // The top-right button of the mine page moves the pager to item 1.
        page.findViewById(R.id.btnTopRightBtn).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    @Test
    public void galleryShowsOnePicturePerPage() throws Exception {
        ArrayList<String> urls = new ArrayList<String>(Arrays.asList(
                "http://img.shakelove.example/avatar/10001_hd.png", "http://img.shakelove.example/avatar/10002_hd.png"));
        Activity gallery = Robolectric.buildActivity(TouchGalleryActivity.class,
                new Intent().putStringArrayListExtra("key_itemList", urls)).setup().get();
        // The gallery's pager is the first child of the content view. Two URLs give one page each,
        // so the count is 2.
        ViewPager pager = (ViewPager) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void myRespondListsTheShowsTheUserRespondedTo() throws Exception {
        // Show 0 gets 10001 added to its existing responders, and show 1's list is replaced by one
        // holding only 10003. As a result, only show 0 belongs in this user's list.
        JSONArray shows = Start.api.state.getJSONArray("shows");
        shows.getJSONObject(0).getJSONArray("responders").put(10001);
        shows.getJSONObject(1).put("responders", new JSONArray().put(10003));
        MyRespondActivity respond = Robolectric.buildActivity(MyRespondActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) respond.findViewById(android.R.id.content)).getChildAt(0);
        // The adapter is set only after the server answers, so the test waits for it before
        // reading rows.
        assertTrue(Start.settle(10000, () -> list.getAdapter() != null));
        // Show 0 is expected at the last adapter position, flagged as responded.
        Show first = (Show) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertEquals(shows.getJSONObject(0).getInt("id"), first.id);
        assertTrue(first.responded);
        // No row may be show 1, which only another user responded to.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertNotEquals(shows.getJSONObject(1).getInt("id"), ((Show) list.getAdapter().getItem(i)).id);
        }
    }

    /** Gallery pick, crop, upload: the new avatar is stored on the server and in the profile. */
    @Test
    public void mineActivityChangesAvatar() throws Exception {
        Start.api.users.get("10001").put("nickname", "晚风吹");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The profile asked for at start has come, so it cannot land after the upload and undo it.
        assertTrue(Start.settle(10000, () -> "晚风吹".equals(UserInfoStore.load(mine).nickname)));
        // The file holds three arbitrary bytes, and only its extension matters to the type checks.
        File picture = picture(mine, "me.jpg");
        ShadowActivity.IntentForResult crop = pickAndCrop(mine, picture);
        assertEquals(CropPictureActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(picture.getPath(), crop.intent.getStringExtra("photo_path"));
        // Answers the crop request with result 1, the code CropPictureActivity returns on confirm,
        // passing the file as tempFile. This starts the upload.
        shadowOf(mine).receiveResult(crop.intent, 1, new Intent().putExtra("tempFile", picture.getPath()));
        // avatarBig takes an "upload/" prefix once the server has accepted the picture.
        assertTrue(Start.settle(10000, () -> UserInfoStore.load(mine).avatarBig.startsWith("upload/")));
        // The stored HD path ends with the picked file's name. It equals both the server's
        // avatar_big and the plain avatar field.
        String path = UserInfoStore.load(mine).avatarHd;
        assertTrue(path.endsWith("me.jpg"));
        assertEquals(path, Start.api.users.get("10001").getString("avatar_big"));
        assertEquals(path, UserInfoStore.load(mine).avatar);
    }

    /** A picture of a refused type stops before the cropper, and the server refuses one as well. */
    @Test
    public void refusedPictureTypesChangeNothing() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        File text = picture(mine, "me.txt");
        // A .txt file is refused before cropping. No crop request is started, so pickAndCrop
        // returns null, and a toast reports the wrong picture type.
        assertNull(pickAndCrop(mine, text));
        assertEquals("选择图片文件不正确", ShadowToast.getTextOfLatestToast());
        // Calls onActivityResult directly with result 1 and the text file as tempFile, so the
        // upload runs and the server's own type check refuses it.
        mine.onActivityResult(3, 1, new Intent().putExtra("tempFile", text.getPath()));
        assertTrue(Start.settle(10000, () -> "图片格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal, both the local profile and the server keep the seeded big avatar
        // path.
        assertEquals("avatar/10001_big.png", UserInfoStore.load(mine).avatarBig);
        assertEquals("avatar/10001_big.png", Start.api.users.get("10001").getString("avatar_big"));
    }

    /**
     * Writes three bytes to a file of this name in the activity's cache directory, overwriting any
     * earlier file with the same name.
     */
    private static File picture(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] { 1, 2, 3 });
        }
        return file;
    }

    /** Taps the avatar, picks the gallery, answers with the file; returns the crop request, if any. */
    private static ShadowActivity.IntentForResult pickAndCrop(MineActivity mine, File file) {
        // Taps the avatar, then clicks the gallery item, found by its text, in the newest dialog.
        // The assert fails the test if no view with that text exists.
        mine.findViewById(R.id.img_avatar).performClick();
        assertTrue(Start.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图库选择"));
        ShadowActivity.IntentForResult pick = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answers the pick with the file's URI and RESULT_OK. The next request started for a
        // result is the crop, or null when the file was refused.
        shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return shadowOf(mine).getNextStartedActivityForResult();
    }
}
