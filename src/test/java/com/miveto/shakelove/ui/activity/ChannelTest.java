/*
 * Drives the channel screens under Robolectric against the servers that Start brings up, with user
 * 10001 signed in before every test. Each test builds an activity, acts on its views or fields,
 * then waits with Start.settle until the asynchronous reply has landed before it checks adapters,
 * toasts or the JSON the server side keeps in Start.api.state. Activities a screen starts are read
 * back in order through Start.next, so each click that leads somewhere is checked by the next()
 * call that follows it.
 */
package com.miveto.shakelove.ui.activity;

import static com.miveto.shakelove.Start.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.Start;
import com.miveto.shakelove.model.Channel;
import com.miveto.shakelove.model.Topic;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * Runs before each test. The servers start first, then user 10001 signs in, and the ownership
     * and booking checks below depend on that user.
     */
    @Before
    public void setUp() throws Exception {
        Start.servers();
        Start.signIn("10001");
    }

    @Test
    public void topicChannelsAndAllChannelsPage() throws Exception {
        Topic topic = new Topic();
        topic.id = 2;
        topic.title = "生活分享";
        // With a topic extra the screen lists only that topic's channels and puts the topic's
        // title in its top bar. Built without one, as further down, it lists every channel.
        RecommendChannelActivity one = Robolectric.buildActivity(RecommendChannelActivity.class,
                new Intent().putExtra("recommend_cate", topic)).setup().get();
        assertEquals("生活分享", ((TextView) one.findViewById(R.id.tvTopTitle)).getText().toString());
        // The adapter is waited for rather than read at once, because the list is filled from an
        // asynchronous reply.
        assertTrue(Start.settle(10000, () -> one.adapter != null));
        assertEquals("今晚吃什么", one.adapter.getItem(one.adapter.getCount() - 1).title);

        // All channels, three a page: pull up appends from the offset, pull down starts again.
        RecommendChannelActivity all = Robolectric.buildActivity(RecommendChannelActivity.class).setup().get();
        assertTrue(Start.settle(10000, () -> all.adapter != null));
        assertEquals(3, all.adapter.getCount());
        // A pull-up asks for the next three channels from the stored offset and appends them, so
        // the list grows from 3 to 6 rows.
        all.loadMoreChannels();
        assertTrue(Start.settle(10000, () -> all.adapter.getCount() == 6));
        assertEquals("微信广场", all.adapter.getItem(5).title);
        // A pull-down drops the appended rows and reloads the first page. The offset is then the
        // string the first page's reply returned, "3".
        all.refreshList.setRefreshing(); // pull down
        assertTrue(Start.settle(10000, () -> all.adapter.getCount() == 3));
        assertEquals("3", all.offset);
        // Clicking position 2 opens the channel with id 3.
        all.refreshList.getRefreshableView().performItemClick(null, 2, 0);
        assertEquals(3, next().getIntExtra("channel_id", 0));
    }

    @Test
    public void searchFindsChannelsByWord() throws Exception {
        ChannelSearchActivity search = Robolectric.buildActivity(ChannelSearchActivity.class).setup().get();
        ListView list = (ListView) search.findViewById(R.id.listview_channel);
        // Searching while the keyword box is empty is refused with a toast.
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(Start.settle(10000, () -> "请输入关键字".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) search.findViewById(R.id.et_keyword)).setText("晚安");
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(Start.settle(10000, () -> list.getAdapter() != null));
        assertEquals("晚安电台", ((Channel) list.getAdapter().getItem(list.getCount() - 1)).title);
        // The first result opens channel 1.
        list.performItemClick(null, 0, 0);
        assertEquals(1, next().getIntExtra("channel_id", 0));
    }

    @Test
    public void createChannelThenEnterIt() throws Exception {
        ChannelCreateActivity create = Robolectric.buildActivity(ChannelCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_title)).setText("深夜食堂");
        // A title alone is refused: creating also needs a channel type.
        create.findViewById(R.id.btn_create).performClick();
        assertTrue(Start.settle(10000, () -> "请填写频道名称并选择类型".equals(ShadowToast.getTextOfLatestToast())));
        // Choosing the image type is what later gives the opened channel's channel_type of 2.
        create.findViewById(R.id.rb_type_image).performClick();
        create.findViewById(R.id.btn_create).performClick();
        // step reaches 4 once the create reply has arrived and the done layout is shown.
        assertTrue(Start.settle(10000, () -> create.step == 4));
        assertEquals(View.VISIBLE, create.findViewById(R.id.layout_done).getVisibility());
        // The server also adds the new channel, id 7, to user 10001's booked list, so the creator
        // is subscribed to it.
        assertTrue(Start.api.state.getJSONObject("channel_books").getJSONArray("10001").toString().contains("7"));
        // The new channel opens by its type (an image channel), and the wizard closes.
        create.findViewById(R.id.btn_enter_channel).performClick();
        Intent open = next();
        assertEquals(2, open.getIntExtra("channel_type", 0));
        assertEquals(7, open.getIntExtra("channel_id", 0));
        // Entering the new channel also finishes the create screen.
        assertTrue(create.isFinishing());
    }

    @Test
    public void channelDetailShowsAndEnters() throws Exception {
        // org.json accepts the lenient literal with unquoted keys and single quotes. The
        // owner_info nickname is what the owner label shows.
        Channel channel = Channel.parse(new JSONObject(
                "{id:5,title:'失眠俱乐部',intro:'睡不着的人聚在这里',type:1,owner_info:{uid:'10002',nickname:'月亮不睡'}}"));
        ChannelDetailActivity detail = Robolectric.buildActivity(ChannelDetailActivity.class,
                new Intent().putExtra("channel", channel)).setup().get();
        // The owner label is the owner's nickname behind a fixed prefix.
        assertEquals("频道主：月亮不睡", ((TextView) detail.findViewById(R.id.tv_owner)).getText().toString());
        detail.findViewById(R.id.btn_enter_channel).performClick();
        assertEquals(5, next().getIntExtra("channel_id", 0));
    }

    @Test
    public void editIntroSavesOnlyForTheOwner() throws Exception {
        // Channel 1 is not owned by user 10001, so saving is refused with a toast and the screen
        // stays open.
        EditChannelIntroActivity other = Robolectric.buildActivity(EditChannelIntroActivity.class,
                new Intent().putExtra("channel_id", 1).putExtra("intro", "x")).setup().get();
        other.findViewById(R.id.btn_save).performClick();
        assertTrue(Start.settle(10000, () -> "只有频道主可以修改简介".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(other.isFinishing());

        // Channel 2 belongs to the signed-in user. Saving finishes the screen with result code 1
        // and the new intro under the data extra.
        EditChannelIntroActivity edit = Robolectric.buildActivity(EditChannelIntroActivity.class,
                new Intent().putExtra("channel_id", 2).putExtra("intro", "拍下今晚的星空")).setup().get();
        ((EditText) edit.findViewById(R.id.et_intro)).setText("拍下每晚的星空");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(Start.settle(10000, edit::isFinishing));
        assertEquals(1, shadowOf(edit).getResultCode());
        assertEquals("拍下每晚的星空", shadowOf(edit).getResultIntent().getStringExtra("data"));
        // Index 1 of the server's channels array is the entry this edit changed, so the server
        // copy changes as well.
        assertEquals("拍下每晚的星空", Start.api.state.getJSONArray("channels").getJSONObject(1).getString("intro"));
    }
}
