package com.evrovex.aikan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;

@RunWith(AppTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void missingOrMistypedValuesGiveTheDefault() throws Exception {
        JSONObject json = new JSONObject("{\"id\":\"12\",\"name\":\"a\",\"list\":5}");
        JSONArray fallback = new JSONArray();

        // A numeric string is parsed, so "12" gives 12L.
        assertEquals(12L, JsonUtils.optLong(json, "id", 0L));
        // A string that is not a number gives the default instead of throwing.
        assertEquals(7L, JsonUtils.optLong(json, "name", 7L));
        assertEquals("x", JsonUtils.optString(json, "missing", "x"));
        // A null object also gives the default.
        assertEquals("x", JsonUtils.optString(null, "name", "x"));
        // A value of the wrong type returns the very fallback instance that was passed in.
        assertSame(fallback, JsonUtils.optJSONArray(json, "list", fallback));
    }
}
