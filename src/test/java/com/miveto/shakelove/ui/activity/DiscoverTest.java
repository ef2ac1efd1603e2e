/*
 * Exercises the discover host DiscoverPagerActivity and its tabs, along with the web, reading and
 * game screens that it leads to. No one is signed in by default here. setUp only stores the API
 * URL from the boot data, so guest requests still reach the server. The tab helper pulls fragments
 * out of the host's child fragment manager, so tests can read adapters, handlers and list views
 * directly. Replies are awaited with Start.settle, and started activities are drained in order
 * with Start.next, which gives null once none are left.
 */
package com.miveto.shakelove.ui.activity;

import static com.miveto.shakelove.Start.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.OnlineConfig;
import com.miveto.shakelove.model.Channel;
import com.miveto.shakelove.model.Topic;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Before
    public void setUp() throws Exception {
        Start.servers();
        // A guest still has the API URL from the boot reply.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication())
                .setApiUrl(Start.api.state.getJSONObject("boot").getString("api_url"));
    }

    /**
     * Searches the children of the fragment held in android.R.id.content and returns the first one
     * of the given class, or null if none matches. The host must already be set up, or those
     * children are not attached yet.
     */
    static <T extends Fragment> T tab(DiscoverPagerActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Builds a fresh, fully set-up host on every call. The test that needs to destroy the host
     * builds its own controller instead.
     */
    static DiscoverPagerActivity discover() {
        return Robolectric.buildActivity(DiscoverPagerActivity.class).setup().get();
    }

    @Test
    public void guestOpensOnRecommendWithBannersAndTopics() throws Exception {
        DiscoverPagerActivity activity = discover();
        // A guest opens on page 1, the recommend tab, while a signed-in user opens on page 0, as
        // in the my-channels test.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        DiscoverFragmentRecommend recommend = tab(activity, DiscoverFragmentRecommend.class);
        assertTrue(Start.settle(10000, () -> recommend.recommendAdapter != null && recommend.bannerAdapter != null));
        // Topic rows (the section flag) carry the topic; channel rows the channel: T1 C C T2 C C.
        assertEquals(6, recommend.recommendAdapter.getCount());
        // The two view types are joined into one string: 0 for the topic section row at position 0
        // and 1 for its first channel row.
        assertEquals("01", "" + recommend.recommendAdapter.getItemViewType(0) + recommend.recommendAdapter.getItemViewType(1));
        assertEquals("晚安故事", recommend.recommendAdapter.getItem(1).channel.title);
        // A guest has no booked channels, so the my-channels tab shows its empty layout.
        assertEquals(View.VISIBLE, tab(activity, DiscoverFragmentMyChannel.class).emptyLayout.getVisibility());

        // Each banner opens by its type: a channel, the task square, a web page.
        for (int i = 0; i < recommend.bannerPager.getChildCount(); i++) {
            recommend.bannerPager.getChildAt(i).performClick();
        }
        String opened = "";
        // Every started intent is folded into one string of short class name, channel_id and
        // key_url, with 0 and null where they are absent. Because the check uses contains, it does
        // not depend on the order of the banners.
        for (Intent i; (i = next()) != null;) {
            opened += i.getComponent().getShortClassName() + i.getIntExtra("channel_id", 0) + i.getStringExtra("key_url");
        }
        assertTrue(opened, opened.contains("ChannelShowAudioActivity3null") && opened.contains("TaskSquareActivity0null")
                && opened.contains("CommonWebActivity0http://m.shakelove.example/event"));

        // A channel row opens its channel, a topic row nothing, 更多 the topic's list, the footer all.
        ListView list = recommend.listView;
        list.performItemClick(null, 2, 0); // header + row 1
        assertEquals(1, next().getIntExtra("channel_id", 0));
        // Position 1 is the first topic row, and tapping it starts nothing, so next() is null.
        list.performItemClick(null, 1, 0);
        assertNull(next());
        // The more link sits inside the view of row 3, the second topic row, so that view is built
        // directly and its link clicked.
        recommend.recommendAdapter.getView(3, null, list).findViewById(R.id.tv_section_more).performClick();
        assertEquals("生活分享", ((Topic) next().getSerializableExtra("recommend_cate")).title);
        // The footer opens the channel list with no topic extra, which is the all-channels form.
        activity.findViewById(R.id.tv_foot_explore_more).performClick();
        assertFalse(next().hasExtra("recommend_cate"));
        // The host's left button creates a channel, its right one searches.
        activity.findViewById(R.id.ivTopLeftImg).performClick();
        assertEquals(ChannelCreateActivity.class.getName(), next().getComponent().getClassName());
        activity.findViewById(R.id.btnTopRightBtn).performClick();
        assertEquals(ChannelSearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void closingDiscoverStopsTheBannerTimerAndDropsTheAdHandler() throws Exception {
        ActivityController<DiscoverPagerActivity> controller = Robolectric.buildActivity(DiscoverPagerActivity.class).setup();
        DiscoverFragmentRecommend recommend = tab(controller.get(), DiscoverFragmentRecommend.class);
        // Waits until the auto-scroll handler has message 1 queued and the discover tab has set
        // its static ad handler.
        assertTrue(Start.settle(10000, () -> recommend.autoScrollHandler.hasMessages(1)));
        assertNotNull(DiscoverFragmentDiscover.handler);
        // Destroying the host has to remove the queued scroll message and null the static handler,
        // and both are asserted right after.
        controller.destroy();
        assertFalse(recommend.autoScrollHandler.hasMessages(1));
        assertNull(DiscoverFragmentDiscover.handler);
    }

    @Test
    public void emptyBannerListShowsNoPages() throws Exception {
        // Replacing the server's banners with an empty array gives a banner adapter with zero
        // pages.
        Start.api.state.put("discover_banners", new JSONArray());
        DiscoverFragmentRecommend recommend = tab(discover(), DiscoverFragmentRecommend.class);
        assertTrue(Start.settle(10000, () -> recommend.bannerAdapter != null));
        assertEquals(0, recommend.bannerAdapter.getCount());
        // Scrolling with no pages must not throw, and the test passes simply by getting past this
        // call.
        recommend.scrollToNextPage();
    }

    @Test
    public void myChannelsPageOpenAndUnsubscribe() throws Exception {
        Start.signIn("10001");
        // Marking the task square as booked for this user on the server is what later adds the
        // type 10 row.
        Start.api.users.get("10001").put("task_square_booked", true);
        DiscoverPagerActivity activity = discover();
        DiscoverFragmentMyChannel mine = tab(activity, DiscoverFragmentMyChannel.class);
        // A signed-in user opens on page 0, the my-channels tab.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(Start.settle(10000, () -> mine.channelAdapter != null));
        // Three a page: the first request has no offset, the reload carries the one the reply gave.
        assertEquals(3, mine.channelAdapter.getCount());
        assertEquals("3", mine.pageOffset);
        // A row click opens the channel's detail screen, with the Channel passed as a serializable
        // extra.
        mine.listView.performItemClick(null, 1, 0);
        Intent detail = next();
        assertEquals(ChannelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("夜空摄影", ((Channel) detail.getSerializableExtra("channel")).title);

        // A long press unsubscribes a channel at once; the next page still starts after the last one listed.
        mine.listView.getOnItemLongClickListener().onItemLongClick(mine.listView, null, 0, 0);
        assertTrue(Start.settle(10000, () -> mine.channelAdapter.getCount() == 2));
        // The long-pressed row 0 leaves the server's booked list for 10001 straight away, with no
        // confirmation.
        assertEquals("[2,3,5]", Start.api.state.getJSONObject("channel_books").getJSONArray("10001").toString());
        // Message 1 on the tab's static handler loads the next page. Its reply appends two rows, 2
        // + 2 = 4, and the last of them is the type 10 square.
        DiscoverFragmentMyChannel.handler.sendEmptyMessage(1);
        assertTrue(Start.settle(10000, () -> mine.channelAdapter.getCount() == 4));
        assertEquals("失眠俱乐部", mine.channelAdapter.getItem(2).title);
        assertEquals(10, mine.channelAdapter.getItem(3).type);

        // The square (type 10) asks first.
        AppPreferences.getInstance(activity).setTaskSquareBookState(1);
        // The local book state is set to 1 first, so that the reset to 0 after unsubscribing can
        // be seen.
        mine.listView.getOnItemLongClickListener().onItemLongClick(mine.listView, null, 3, 0);
        // The sheet is found through its cancel item's parent, and child 0 is the unsubscribe
        // entry.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.widget_sheet_cancel).getParent();
        assertEquals("取消微信广场订阅", ((TextView) sheet.getChildAt(0)).getText().toString());
        sheet.getChildAt(0).performClick();
        assertTrue(Start.settle(10000, () -> mine.channelAdapter.getCount() == 3));
        // Confirming clears the square's booked flag on the server and resets the local book state
        // to 0.
        assertFalse(Start.api.users.get("10001").getBoolean("task_square_booked"));
        assertEquals(0, AppPreferences.getInstance(activity).getTaskSquareBookState());
    }

    @Test
    public void discoverTabAdsReadingAndGames() throws Exception {
        DiscoverPagerActivity activity = discover();
        ViewGroup ads = (ViewGroup) activity.findViewById(R.id.layout_ads);
        // The ad layout grows to four children as the ad replies arrive.
        assertTrue(Start.settle(10000, () -> ads.getChildCount() == 4));
        assertEquals("一杯晚安茶", ((TextView) ads.getChildAt(3)).getText().toString());
        // Each ad opens and logs as itself, not as the last one that arrived.
        ads.getChildAt(0).performClick();
        // The opened URL keeps any query the ad already had, adds the official flag and an enter
        // mode that differs per ad. This is how the test shows that each click used its own ad.
        assertEquals("http://ad.shakelove.example/pillow?shakelove_is_official=1&shakelove_enter_mode=rec3",
                next().getStringExtra("key_url"));
        ads.getChildAt(2).performClick();
        assertEquals("http://ad.shakelove.example/tea?from=discover&shakelove_is_official=1&shakelove_enter_mode=rec4",
                next().getStringExtra("key_url"));
        // Each click is also logged to the server, once per ad name.
        assertTrue(Start.settle(10000, () -> Start.api.state.optJSONObject("ad_clicks") != null
                && Start.api.state.optJSONObject("ad_clicks").optInt("ad_pillow") == 1
                && Start.api.state.optJSONObject("ad_clicks").optInt("ad_tea") == 1));
        // An ad whose image can be fetched shows it in place of the placeholder.
        Bundle ad = new Bundle();
        // A hand-built message carries an image URL the image server can serve. The remaining keys
        // are given empty strings.
        ad.putString("img_url", Start.api.state.getJSONObject("boot").getString("image_url") + "avatar/10002.png");
        for (String key : new String[] { "img_title", "ad_name", "total", "ad_index", "img_width", "img_height" }) {
            ad.putString(key, "");
        }
        Message message = DiscoverFragmentDiscover.handler.obtainMessage();
        message.setData(ad);
        message.sendToTarget();
        // Two more children appear, and the image's drawable no longer comes from the placeholder
        // resource.
        assertTrue(Start.settle(10000, () -> ads.getChildCount() == 6 && shadowOf(((ImageView) ads.getChildAt(4))
                .getDrawable()).getCreatedFromResId() != R.drawable.ic_logo_placeholder));

        // Start.wifi runs before the game bar is tapped.
        Start.wifi(activity);
        activity.findViewById(R.id.layout_game_bar).performClick();
        assertTrue(next().getStringExtra("key_url").contains("param=phpncoemjdflclag,1,"));
    }

    @Test
    public void aGuestReadsTheConfiguredPageAndShares() throws Exception {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // The guest path starts from the entry screen's guest button, and the intent it starts is
        // used to build the host.
        entry.findViewById(R.id.btn_guest).performClick();
        DiscoverPagerActivity activity = Robolectric.buildActivity(DiscoverPagerActivity.class, next()).setup().get();
        activity.findViewById(R.id.layout_read_bar).performClick();
        Intent intent = next();
        // The reading screen's intent is taken first. The test then waits until online config
        // holds a reads_url before building ReadsActivity, which loads that URL on setup.
        assertTrue(Start.settle(10000, () -> !OnlineConfig.getInstance(entry).getString("reads_url", "").isEmpty()));
        ReadsActivity reads = Robolectric.buildActivity(ReadsActivity.class, intent).setup().get();
        assertEquals("http://m.shakelove.example/reads", shadowOf(reads.webView).getLastLoadedUrl());
        reads.findViewById(R.id.btn_share).performClick();
        // The SMS share puts a fixed label followed by the page URL into sms_body.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_sms).performClick();
        assertEquals("睡前阅读： http://m.shakelove.example/reads", next().getStringExtra("sms_body"));
        // The top-left image acts as back and finishes the screen.
        reads.findViewById(R.id.ivTopLeftImg).performClick();
        assertTrue(reads.isFinishing());
    }

    @Test
    public void commonWebControlsProgressAndArticles() throws Exception {
        String url = "http://m.shakelove.example/event";
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent().putExtra("key_url", url)).setup().get();
        WebView view = web.webView;
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The bar stays while the page loads and goes at 100.
        for (int progress : new int[] { 10, 40 }) {
            shadowOf(view).getWebChromeClient().onProgressChanged(view, progress);
            assertEquals(View.VISIBLE, web.loadingProgressBar.getVisibility());
        }
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, web.loadingProgressBar.getVisibility());

        // The first item of the more sheet copies the page URL to the clipboard.
        web.findViewById(R.id.img_more_btn).performClick();
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.widget_sheet_cancel).getParent();
        sheet.getChildAt(0).performClick();
        assertEquals(url, ((ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        String article = "http://m.shakelove.example/a?shakelove_is_article=1";
        // The article flag in the query makes the client take over the load. It returns true,
        // finishes this screen and starts ChannelArticleDetailActivity with the URL.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, article));
        assertTrue(web.isFinishing());
        // That screen's content view holds a WebView as its first child, and that WebView has
        // loaded the article URL.
        ViewGroup page = (ViewGroup) Robolectric.buildActivity(ChannelArticleDetailActivity.class, next())
                .setup().get().findViewById(android.R.id.content);
        assertEquals(article, shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void gameCenterLoadsItsPageAndHandsOutApks() throws Exception {
        GameCenterActivity game = Robolectric.buildActivity(GameCenterActivity.class,
                new Intent().putExtra("key_url", "http://game.example/")).setup().get();
        assertEquals("http://game.example/", shadowOf(game.webView).getLastLoadedUrl());
        // A link ending in .apk is handed off as an ACTION_VIEW intent.
        shadowOf(game.webView).getWebViewClient().shouldOverrideUrlLoading(game.webView, "http://game.example/a.apk");
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        game.findViewById(R.id.ivTopLeftImg).performClick();
        assertTrue(game.isFinishing());
    }
}
