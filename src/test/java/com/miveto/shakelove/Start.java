/*
 * Runs the app inside Robolectric against a local ApiServer and ChatServer and provides helpers
 * that other tests reuse. servers must run first in each test: signIn reads the api fields, and
 * the app reaches the servers through the JVM proxy properties it sets. launch, settle and next
 * drive activities and the main looper, while topWindow and texts read what is on screen. The
 * start test chains all of these from system properties.
 */
package com.miveto.shakelove;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.OnlineConfig;
import com.miveto.shakelove.model.UserProfile;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.ChatServer;

/**
 * The start: the app under Robolectric (its host here) against the stand-in servers on loopback.
 * {@code mvn -q test -Dtest=Start [-Dlogin=UID] [-Dactivity=CLASS] [-Dextras=key=value,...]} starts MainActivity
 * from the launcher intent (or CLASS with the extras; whole numbers go as int), with -Dlogin as after that seeded
 * user's sign-in, follows the screens it opens until the launch settles, prints the visible texts of the top
 * window and writes target/screen.png. Tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Static and shared by every test in the JVM; each servers() call replaces both, so a
     * reference held across tests goes stale.
     */
    public static ApiServer api;
    public static ChatServer chat;

    /**
     * Starts fresh stand-in servers on free loopback ports and points the JVM's HTTP proxy at them. The app's
     * process-wide singletons are dropped too, since each test has a fresh application with empty preferences.
     */
    public static void servers() throws Exception {
        // Each listed class has to declare a static field named instance; otherwise
        // getDeclaredField throws NoSuchFieldException and every caller of servers() fails.
        for (Class<?> single : new Class<?>[] { AppPreferences.class, OnlineConfig.class }) {
            java.lang.reflect.Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Null only on the first call; both servers are always created together, so they are
        // stopped together.
        if (api != null) {
            api.stop();
            chat.stop();
        }
        // Port 0 gives each server a free port. The chat server comes first because the api server
        // is built with its port, and the two are then linked both ways before either starts.
        chat = new ChatServer(0);
        api = new ApiServer(0, chat.port());
        chat.api = api;
        api.notices = chat::notice;
        chat.start();
        api.start();
        // Plain HTTP made through the JVM's URL connections then goes to the api server, whatever
        // host the URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.port()));
    }

    /** Signs a seeded user in as a finished login leaves the app: server URLs, uid, tokens and profile stored. */
    public static void signIn(String uid) throws Exception {
        // Requires servers() first, because the boot state and the users come from api.
        MfApplication app = (MfApplication) RuntimeEnvironment.getApplication();
        AppPreferences prefs = AppPreferences.getInstance(app);
        JSONObject boot = api.state.getJSONObject("boot");
        JSONObject user = api.users.get(uid);
        prefs.setApiUrl(boot.getString("api_url"));
        prefs.setImageUrl(boot.getString("image_url"));
        prefs.setVoiceUrl(boot.getString("voice_url"));
        prefs.setChatImageUrl(boot.getString("chat_image_url"));
        prefs.setChatVoiceUrl(boot.getString("chat_voice_url"));
        // The chat address is host:port with no scheme, pointing straight at this run's chat
        // server.
        prefs.setChatUrl("127.0.0.1:" + chat.port());
        prefs.setUid(uid);
        prefs.setToken(user.getString("token"));
        prefs.setRefreshToken(user.getString("refresh_token"));
        // Setting the application fields as well makes the user signed in within this process; the
        // start test clears userId afterwards to look like a cold start.
        app.userId = uid;
        app.token = user.getString("token");
        // The stored profile is the api server's userInfo for this user, parsed as the app parses
        // it.
        UserInfoStore.save(app, UserProfile.parse(ApiServer.userInfo(user)));
    }

    /** Runs the main looper until the condition holds or the time is up; replies arrive from worker threads. */
    public static boolean settle(long millis, BooleanSupplier done) {
        // The deadline uses wall-clock time, because the looper's clock is advanced separately
        // below.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Runs the tasks already due before each check, so a condition met by posted work is
            // seen at once.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Moves looper time 50 ms forward for delayed posts, then sleeps 20 ms of real time so
            // that server threads can reply. An interrupt ends the wait as a failure.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The next activity the app started (null if none), taken off the list of started ones. */
    public static Intent next() {
        // Each call removes the intent it returns, so a second call gives the start after it, not
        // the same one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the first view under root that shows the text; false if none does. */
    public static boolean click(View root, String text) {
        // Searches depth-first in child order, and only an exact full-text match counts. The
        // result is performClick's, which is false when the view has no click listener.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root.performClick();
        }
        // The instanceof in the loop condition also guards the cast, so views that are not groups
        // skip the loop.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (click(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Makes the active network a connected Wi-Fi with its type name, which DeviceInfo reads and Robolectric's lacks. */
    public static void wifi(Context context) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    /** Starts the activity of the intent, then each activity that the top one opens, for the given time. */
    public static Activity launch(Intent intent, long millis) throws Exception {
        // setup() creates, starts and resumes the first activity. The class name comes from the
        // intent's component, so the intent must be explicit.
        Activity top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        long end = System.currentTimeMillis() + millis;
        // Keeps running for the whole time even when nothing new starts, so a screen opened late
        // in the window still becomes the top. Each later start replaces top; the earlier activity
        // is not finished here.
        while (System.currentTimeMillis() < end) {
            Intent next = next();
            // next() has already removed an intent without a component, so it is simply dropped.
            if (next == null || next.getComponent() == null) {
                // The condition never holds, so this always idles the looper for the full 200 ms.
                settle(200, () -> false);
                continue;
            }
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        return top;
    }

    /** The root view of the top window: a showing dialog above the activity, else the activity. */
    public static View topWindow(Activity activity) {
        // Only the latest dialog counts; if it is not showing, the activity's window is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
    }

    /** The texts of the visible TextViews (buttons included) under the root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        // An invisible or gone view hides its whole subtree, so a view is listed only when it and
        // all its ancestors are visible.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are skipped. EditText and Button are TextViews, so their texts are listed
        // too.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void start() throws Exception {
        // Fresh servers come first because signIn reads the api state.
        servers();
        if (System.getProperty("login") != null) {
            // A cold start after that user's sign-in: stored, but not in the fresh process; token_login follows.
            signIn(System.getProperty("login"));
            ((MfApplication) RuntimeEnvironment.getApplication()).userId = null;
        }
        // A short name gets the app package: ".ui.MainActivity" and "Foo" become
        // com.miveto.shakelove.ui.MainActivity and com.miveto.shakelove.Foo. A name with a dot
        // that is not at its start is used as given.
        String name = System.getProperty("activity", "com.miveto.shakelove.ui.MainActivity");
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(),
                name.startsWith(".") || !name.contains(".") ? "com.miveto.shakelove." + name.replaceFirst("^\\.", "") : name);
        // The launcher category is added only for the default start.
        if (System.getProperty("activity") == null) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // An absent property gives one empty pair, which has no '=' and is skipped, as is any
        // other pair without one.
        for (String pair : System.getProperty("extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                // Up to nine digits with an optional minus always fit in an int, so parseInt
                // cannot overflow. id=42 goes as the int 42, while id=1234567890 goes as a string.
                if (kv[1].matches("-?\\d{1,9}")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        // Follows the started screens for three seconds, then reads the top window.
        View root = topWindow(launch(intent, 3000));
        for (String text : texts(root)) {
            System.out.println(text);
        }
        // Each size is at least 1 because createBitmap throws on 0, which a window that is not
        // laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }
}
