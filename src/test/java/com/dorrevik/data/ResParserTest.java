package com.dorrevik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrevik.to.OrderTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a server reply becomes an error or a typed result. */
@RunWith(RobolectricTestRunner.class)
public class ResParserTest {

	private static ResTO parse(String json) throws Exception {
		return new ResParser().parseObject(new JSONObject(json));
	}

	@Test
	public void aCodeAboveZeroOrAnyMessageIsAnError() throws Exception {
		ResTO coded = parse("{\"error_code\":103}");
		assertEquals(103, coded.errorCode);
		assertEquals(ResTO.class, coded.getClass());
		ResTO messaged = parse("{\"error_code\":0,\"error_msg\":\"x\"}");
		assertEquals("x", messaged.errorMsg);
		assertEquals(ResTO.class, messaged.getClass());
	}

	@Test
	public void keysChooseTheResultType() throws Exception {
		OrderTO order = (OrderTO) parse("{\"error_code\":0,\"walletMoney\":120,\"NEED_PAY_PASSWORD\":1}");
		assertEquals(120, order.walletMoney);
		assertTrue(order.havaPayPassword);
		assertEquals(0, parse("{\"histories\":[]}").getList().size());
		UserTO user = (UserTO) parse("{\"memberId\":7,\"mid\":9,\"username\":\"a%20b\",\"is_bind_num\":1}");
		assertEquals(7, user.mid);
		assertEquals("a b", user.userName);
		assertTrue(user.isBindMobile);
	}
}
