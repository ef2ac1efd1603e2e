/*
 * Checks UserProfile.parse on a full server reply and on an empty object, fixing both the mapping
 * from JSON keys to fields and the defaults for absent keys. It runs under Robolectric because the
 * Android org.json classes only work there.
 */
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
        // Server keys differ from the field names: publishs maps to publishCount, channels to
        // channelCount, accumulated to accumulatedIncome and is_liked to liked.
        UserProfile profile = UserProfile.parse(new JSONObject(
                "{\"uid\":\"7\",\"nickname\":\"Lin\",\"avatar_hd\":\"a/7_hd.png\",\"publishs\":3,"
                        + "\"channels\":2,\"balance\":1.5,\"accumulated\":9.25,\"is_liked\":true}"));
        assertEquals("7", profile.uid);
        assertEquals("Lin", profile.nickname);
        assertEquals("a/7_hd.png", profile.avatarHd);
        assertEquals(3, profile.publishCount);
        assertEquals(2, profile.channelCount);
        // A delta of 0 works because 1.5 and 9.25 are exact in binary floating point.
        assertEquals(1.5f, profile.balance, 0f);
        assertEquals(9.25f, profile.accumulatedIncome, 0f);
        assertTrue(profile.liked);
    }

    @Test
    public void missingKeysTakeTheirDefaults() throws Exception {
        UserProfile profile = UserProfile.parse(new JSONObject("{}"));
        // An absent uid gives the string "0", not null; the defaults for gender and birthday are
        // fixed here as 3 and -1.
        assertEquals("0", profile.uid);
        assertEquals(3, profile.gender);
        assertEquals(-1, profile.birthday);
        // A null object parses to null rather than throwing.
        assertNull(UserProfile.parse(null));
    }
}
