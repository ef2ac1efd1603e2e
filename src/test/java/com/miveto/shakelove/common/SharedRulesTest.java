package com.miveto.shakelove.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The rules of the shared classes that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void putParamsGoToTheQueryOnGetAndToTheBodyOnPost() {
        RequestParams get = new RequestParams();
        get.put("type", "book");
        get.addSystemParams(context);
        assertTrue(has(get.queryParams, "type", "book"));
        assertTrue(get.bodyParams.isEmpty());

        RequestParams post = new RequestParams();
        post.put("type", "book");
        post.setSystemParams(context);
        assertTrue(has(post.bodyParams, "type", "book"));
        assertTrue(post.queryParams.isEmpty());
    }

    private static boolean has(List<String[]> params, String key, String value) {
        for (String[] p : params) {
            if (p[0].equals(key) && p[1].equals(value)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void splitToListGivesAMutableListAndNothingForEmptyText() {
        List<String> none = AppUtils.splitToList("", ",");
        assertTrue(none.isEmpty());
        none.add("7");
        assertEquals(Arrays.asList("3", "4"), AppUtils.splitToList("3,4", ","));
    }

    @Test
    public void mappedPreferenceNamesShareTheKeysTheAppReads() {
        AppPreferences prefs = AppPreferences.getInstance(context);
        prefs.setUid("10001");
        assertEquals("10001", prefs.getUserId());
        prefs.setNotifyUserIds("7,8");
        prefs.setUnreadCount(3);
        prefs.setOfflineCount(2);
        assertEquals(2, prefs.getChatOfflineMsgCount());
        prefs.clearChatUnread();
        assertEquals("", prefs.getNotifyUserIds());
        assertEquals(0, prefs.getUnreadCount());
        prefs.setMarketRated(1);
        assertEquals(1, prefs.getShakeAccessState());
        prefs.setVibrateState(0);
        assertEquals(0, prefs.getVibrateSetting());
    }
}
