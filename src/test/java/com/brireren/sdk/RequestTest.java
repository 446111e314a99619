/*
 * Runs XmRequest, XmAdManager and BdXmHelper against a local BackEndServer started once for the
 * class; post sends one request and waits through await until a success or an error arrives. The
 * tests cover the signed post and its cookie round trip, error messages, the TopOn ad check with
 * click throttling, and the Baidu channel check under a patched config.
 */
package com.brireren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brireren.sdk.callback.HttpCallback;
import com.brireren.sdk.config.MetaManager;
import com.brireren.sdk.http.CookieUtil;
import com.brireren.sdk.http.XmRequest;
import com.brireren.sdk.other.BdXmHelper;
import com.brireren.sdk.other.XmAdManager;
import com.brireren.sdk.utils.SpUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackEndServer;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private static HttpServer server;

    private Activity activity;
    private String host;

    @BeforeClass
    public static void startServer() throws Exception {
        // Reads appKey and the listening port from the same asset files the SDK reads, so key and
        // address agree.
        server = BackEndServer.start("src/main/assets");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = MetaManager.instance().getHost();
    }

    private static class Result extends HttpCallback {
        /**
         * Null until the matching callback runs; post treats either field being set as completion.
         */
        volatile String data;
        volatile String error;

        @Override
        public void onHttpSuccess(String content) {
            data = content;
        }

        @Override
        public void onHttpError(String msg) {
            error = msg;
        }
    }

    // 回调经主线程 Handler 送达，等待时推进主线程消息
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for at most 10 seconds; the final assertTrue then fails the test
        // rather than letting it hang.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Result post(String url, Map<String, Object> params) throws InterruptedException {
        Result result = new Result();
        XmRequest.getInstance().post(activity, url, params, result);
        await(() -> result.data != null || result.error != null);
        return result;
    }

    @Test
    public void signedPostSucceedsAndSendsCookieBack() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "click");
        params.put("position", "p1");
        Result first = post(host + BackEndServer.AD_BEHAVIOR, params);
        // BackEndServer answers errno 1 with the params under data only when the sign matches, so
        // no error means XmRequest signed the body as expected.
        assertNull(first.error);
        assertEquals("p1", new JSONObject(first.data).getString("position"));
        // Cookies are keyed by host and port, so the bare host finds the cookie saved from the
        // behaviour URL.
        String cookie = CookieUtil.getCookie(activity, host);
        assertTrue(cookie.startsWith("xm_session="));
        // 服务端收到 Cookie 时原样返回，否则发新的
        post(host + BackEndServer.AD_BEHAVIOR, params);
        // Equal values show that the second request sent the stored cookie back.
        assertEquals(cookie, CookieUtil.getCookie(activity, host));
    }

    @Test
    public void errnoOtherThanOneAndEmptyUrlGiveErrors() throws Exception {
        // An unknown path gets errno 0, and its msg becomes the error; an empty URL fails with the
        // local message instead.
        assertEquals("unknown path", post(host + "/sdk/none", new HashMap<>()).error);
        assertEquals("请求地址为空", post("", new HashMap<>()).error);
    }

    @Test
    public void adsNeedTopOnValuesAndClicksAreThrottled() throws Exception {
        XmAdManager manager = XmAdManager.getInstance();
        manager.init(activity, "{\"ad_params\":{\"topon_placementId\":\"p9\",\"toponAppId\":\"a1\",\"toponAppKey\":\"k1\"}}");
        assertTrue(manager.hasAd());
        // An empty toponAppKey alone turns hasAd false.
        manager.init(activity, "{\"ad_params\":{\"topon_placementId\":\"p9\",\"toponAppId\":\"a1\",\"toponAppKey\":\"\"}}");
        assertFalse(manager.hasAd());

        // Reports a click; the log search waits for XmRequest's logged errno 1 response for click
        // and p9.
        manager.showAd(activity, "p9", null);
        await(() -> ShadowLog.getLogsForTag("XMSDK").stream().anyMatch(item -> item.msg.contains("\"errno\":1")
                && item.msg.contains("\"type\":\"click\"") && item.msg.contains("\"position\":\"p9\"")));
        manager.showAd(activity, "p9", null);
        // The second show comes right after the first and is answered with the throttle toast.
        assertEquals("广告点击过于频繁，稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void baiduCheckFinishesOnEveryPath() throws Exception {
        boolean[] finished = new boolean[1];
        BdXmHelper.setCheckBaiduDataListener listener = () -> finished[0] = true;
        BdXmHelper.checkBaiduData(activity, listener);
        // With the shipped config the check finishes before checkBaiduData returns.
        assertTrue(finished[0]);

        Field field = MetaManager.class.getDeclaredField("sdkInfoContent");
        field.setAccessible(true);
        String shipped = (String) field.get(MetaManager.instance());
        // Reflection swaps MetaManager's cached config text for one with BAIDU_CHANNEL_FLAG set to
        // "1"; the finally block puts the shipped text back for the other tests.
        field.set(MetaManager.instance(), new JSONObject(shipped).put("BAIDU_CHANNEL_FLAG", "1").toString());
        try {
            SpUtil.put("xm_baidu_pid", "777");
            finished[0] = false;
            BdXmHelper.checkBaiduData(activity, listener);
            assertTrue(finished[0]);

            SpUtil.put("xm_baidu_pid", "");
            finished[0] = false;
            BdXmHelper.checkBaiduData(activity, listener);
            // An empty stored pid makes the check finish later, and afterwards the pid is still
            // empty.
            assertFalse(finished[0]);
            await(() -> finished[0]);
            assertEquals("", BdXmHelper.getBaiduChannelPid());
        } finally {
            field.set(MetaManager.instance(), shipped);
        }
    }
}
