/*
 * Parses three envelopes whose data is an object, an array and a plain string. It checks that
 * getData returns text that GuestUser or JSONArray can parse again, or else the string itself.
 */
package com.calvevan.supermarket.global.obj;

import static org.junit.Assert.assertEquals;

import com.calvevan.zbcs.bean.user.GuestUser;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The envelope's data reaches the beans as JSON text, whatever its kind. */
@RunWith(RobolectricTestRunner.class)
public class ResultObjectTest {

	private static ResultObject parse(String json) {
		// initWithJsonStr's return value is cast back to ResultObject.
		return (ResultObject) new ResultObject().initWithJsonStr(json);
	}

	@Test
	public void dataTextOfObjectArrayAndString() throws Exception {
		ResultObject object = parse("{\"status\":0,\"message\":\"ok\",\"data\":{\"token\":\"t1\",\"userId\":7,\"isMember\":0}}");
		GuestUser guest = (GuestUser) new GuestUser().initWithJsonStr(object.getData());
		assertEquals("t1", guest.getToken());
		assertEquals(7, guest.getUserId());

		ResultObject array = parse("{\"status\":0,\"data\":[{\"settingTag\":\"logSetting\",\"status\":\"1\"}]}");
		assertEquals("logSetting", new JSONArray(array.getData()).getJSONObject(0).getString("settingTag"));

		// A non-zero status and its message are kept alongside data that is a string.
		ResultObject text = parse("{\"status\":5002,\"message\":\"已绑定\",\"data\":\"1\"}");
		assertEquals(5002, text.getStatus());
		assertEquals("已绑定", text.getMessage());
		assertEquals("1", text.getData());
	}
}
