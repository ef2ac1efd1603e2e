package com.miveto.shakelove.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Test
    public void parsesServerUserReply() throws Exception {
        UserProfile p = UserProfile.parse(new JSONObject(
                "{\"uid\":\"7\",\"nickname\":\"Lin\",\"avatar_hd\":\"a/7_hd.png\",\"publishs\":3,"
                        + "\"channels\":2,\"balance\":1.5,\"accumulated\":9.25,\"is_liked\":true}"));
        assertEquals("7", p.uid);
        assertEquals("Lin", p.nickname);
        assertEquals("a/7_hd.png", p.avatarHd);
        assertEquals(3, p.publishCount);
        assertEquals(2, p.channelCount);
        assertEquals(1.5f, p.balance, 0f);
        assertEquals(9.25f, p.accumulatedIncome, 0f);
        assertTrue(p.liked);
    }

    @Test
    public void missingKeysTakeTheirDefaults() throws Exception {
        UserProfile p = UserProfile.parse(new JSONObject("{}"));
        assertEquals("0", p.uid);
        assertEquals(3, p.gender);
        assertEquals(-1, p.birthday);
        assertNull(UserProfile.parse(null));
    }
}
