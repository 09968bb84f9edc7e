/*
 * Checks how JsonUtils and SpUtil store and read back JSON. A missing shared-preferences entry
 * reads as an empty string, a stored value that does not parse as the requested class comes back
 * as its raw text, and a stored object round-trips. List parsing never yields null, while object
 * parsing of bad text does. Waiting-record lists are kept per user id, and with no user set there
 * is no list at all.
 */
package com.ralbevia.memory;

import com.google.gson.reflect.TypeToken;
import com.ralbevia.bean.AccountInfo;
import com.ralbevia.bean.UserInfo;
import com.ralbevia.bean.WaitingRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void storedObjectsReadBackAsEmptyTextOrObject() {
        assertEquals("", JsonUtils.getObjectFromSharePreferences("ACCOUNT", AccountInfo.class));
        // A JSON array cannot become an AccountInfo, so the read falls back to the stored string
        // itself.
        SpUtil.sp.edit().putString("ACCOUNT", "[1,2]").commit();
        assertEquals("[1,2]", JsonUtils.getObjectFromSharePreferences("ACCOUNT", AccountInfo.class));
        AccountInfo account = new AccountInfo();
        account.setUserId("7");
        JsonUtils.saveObjectToSharePreferences(account, "ACCOUNT");
        assertEquals("7", ((AccountInfo) JsonUtils.getObjectFromSharePreferences("ACCOUNT", AccountInfo.class)).getUserId());
    }

    @Test
    public void listsAreNeverNullAndUnreadableObjectsAreNull() {
        assertTrue(JsonUtils.jsonToList("", new TypeToken<List<UserInfo>>() {
        }.getType()).isEmpty());
        // An object where a list is expected gives an empty list, not an exception.
        assertTrue(JsonUtils.jsonToList("{\"a\":1}", UserInfo.class).isEmpty());
        assertEquals("5", JsonUtils.jsonToList("[{\"userId\":\"5\"}]", UserInfo.class).get(0).getUserId());
        assertEquals("5", JsonUtils.jsonToObject("{\"userId\":\"5\"}", UserInfo.class).getUserId());
        assertNull(JsonUtils.jsonToObject("not json", UserInfo.class));
    }

    @Test
    public void eachUserHasItsOwnWaitingListAndNoUserHasNone() {
        SpUtil spUtil = SpUtil.getInstance();
        spUtil.setUser(null);
        assertNull(spUtil.getWaitingRecordList());
        UserInfo first = new UserInfo();
        first.setUserId("1");
        spUtil.setUser(first);
        List<WaitingRecord> records = new ArrayList<>();
        records.add(new WaitingRecord());
        spUtil.setWaitingRecordList(records);
        // A WaitingRecord created with no images still reads back with an empty image list rather
        // than null.
        assertTrue(spUtil.getWaitingRecordList().get(0).getImgsJsonStr().isEmpty());
        UserInfo second = new UserInfo();
        second.setUserId("2");
        spUtil.setUser(second);
        assertTrue(spUtil.getWaitingRecordList().isEmpty());
        spUtil.setUser(first);
        assertEquals(1, spUtil.getWaitingRecordList().size());
        // Clearing the user again means later tests in the same process start without one.
        spUtil.setUser(null);
    }
}
