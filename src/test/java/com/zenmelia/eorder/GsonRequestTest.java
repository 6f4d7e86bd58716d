/*
 * Unit tests of GsonRequest's response parsing and of VolleyManage's GET parameter encoding.
 * analyze wraps a result fragment in an envelope with resultcode, result and reason, passes it to
 * NetResAnalyze with an analyze type, and returns the parsed model from dataObj. The tests cover
 * success for each type, other result codes, empty arrays, a null body, an empty network body and
 * the escaping of a parameter value.
 */
package com.zenmelia.eorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.zenmelia.eorder.http.GsonRequest;
import com.zenmelia.eorder.http.VolleyManage;
import com.zenmelia.eorder.http.VolleyJson.JsonAnalyzeType;
import com.zenmelia.eorder.model.Config;
import com.zenmelia.eorder.model.Goods;
import com.zenmelia.eorder.model.GoodsType;
import com.zenmelia.eorder.model.HomeModel;
import com.zenmelia.eorder.model.Message;
import com.zenmelia.eorder.model.NetRes;
import com.zenmelia.eorder.model.OrderDetailsModel;
import com.zenmelia.eorder.model.OrderInfo;
import com.zenmelia.eorder.model.UserInfo;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {

    /**
     * Builds the envelope by joining strings, so result must already be valid JSON: an array,
     * object or quoted string.
     */
    static Object analyze(int code, String result, JsonAnalyzeType type) {
        NetRes res = GsonRequest.NetResAnalyze("{\"resultcode\":" + code + ",\"result\":" + result
                + ",\"reason\":\"r\"}", type, null);
        return res.dataObj;
    }

    static Object first(Object list) {
        return ((List<?>) list).get(0);
    }

    @Test
    public void eachTypeYieldsItsModelOnSuccess() {
        // List types yield a List of their model, while User, Home and orderDetails yield one
        // object. For User, a one-element array gives a single UserInfo.
        assertEquals("http://a", ((Config) first(analyze(1, "[{\"WebApiAddress\":\"http://a\"}]",
                JsonAnalyzeType.Config))).WebApiAddress);
        assertEquals("K1", ((UserInfo) first(analyze(1, "[{\"CustomerCode\":\"K1\"}]",
                JsonAnalyzeType.Login))).CustomerCode);
        assertEquals(3, ((UserInfo) analyze(1, "[{\"Status41\":3}]", JsonAnalyzeType.User)).Status41);
        assertEquals("B", ((HomeModel) analyze(1, "{\"Table\":[{\"ProductCode\":\"B\"}]}",
                JsonAnalyzeType.Home)).Table.get(0).ProductCode);
        assertEquals("01", ((GoodsType) first(analyze(1, "[{\"CategoryCode\":\"01\"}]",
                JsonAnalyzeType.GoodsType))).CategoryCode);
        assertEquals(2.5f, ((Goods) first(analyze(1, "[{\"Price\":2.5}]",
                JsonAnalyzeType.GoodsList))).Price, 0);
        assertEquals(2, ((OrderInfo) first(analyze(1, "[{\"Status\":2}]",
                JsonAnalyzeType.OrderList))).Status);
        assertEquals("m", ((Message) first(analyze(1, "[{\"Message\":\"m\"}]",
                JsonAnalyzeType.MessageList))).Message);
        assertEquals("A1", ((OrderDetailsModel) analyze(1, "{\"Table1\":[{\"StockCode\":\"A1\"}]}",
                JsonAnalyzeType.orderDetails)).Table1.get(0).StockCode);
        // The Null type gives no model even on success, whatever the result holds.
        assertNull(analyze(1, "\"XS1\"", JsonAnalyzeType.Null));
    }

    @Test
    public void noModelOnAnotherCodeOrAnEmptyUser() {
        for (JsonAnalyzeType type : JsonAnalyzeType.values()) {
            // Any code other than 1 gives no model for every type, even when the result would
            // parse.
            assertNull(analyze(0, "[{\"CustomerCode\":\"K1\"}]", type));
        }
        // An empty array gives null for User, but an empty list for GoodsList.
        assertNull(analyze(1, "[]", JsonAnalyzeType.User));
        assertTrue(((List<?>) analyze(1, "[]", JsonAnalyzeType.GoodsList)).isEmpty());
        // A null body yields no NetRes at all, not an empty one.
        assertNull(GsonRequest.NetResAnalyze(null, JsonAnalyzeType.Config, null));
    }

    @Test
    public void anEmptyBodyIsAnErrorNotASuccess() {
        // The anonymous subclass exposes the protected parseNetworkResponse through a
        // package-visible method so that the test can call it.
        Response<NetRes> response = new GsonRequest(Request.Method.GET, "http://127.0.0.1/", null, null,
                JsonAnalyzeType.Null) {
            Response<NetRes> parse(NetworkResponse networkResponse) {
                return parseNetworkResponse(networkResponse);
            }
        }.parse(new NetworkResponse(new byte[0]));
        // Zero bytes of body produce an error response, not a success with no data.
        assertFalse(response.isSuccess());
    }

    @Test
    public void aGetParameterKeepsItsSpacesAmpersandsAndChinese() {
        // Values are percent-encoded as UTF-8 with a space as %20, not +. & and = are escaped too,
        // so they cannot split the pair, and each pair ends with &.
        assertEquals("content=a%20b%26c%3D%E8%8C%B6&", VolleyManage.getInstance()
                .getUrl_Params(Collections.singletonMap("content", "a b&c=茶")));
    }
}
