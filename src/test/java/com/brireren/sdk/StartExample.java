/*
 * Drives the host app's flow once and prints each result: start-up logs and config, tracking
 * events with a 600-fen purchase, ad init and two clicks, the Baidu check, and a simulated mock
 * GPS fix read back through Bergamot.
 */
package com.brireren.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.config.MetaManager;
import com.brireren.sdk.other.BdXmHelper;
import com.brireren.sdk.other.XmAdManager;
import com.brireren.sdk.utils.EventCountUtils;
import com.tencent.turingfd.sdk.ams.ad.Bergamot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * 启动示例：宿主 App 的用法。需先启动 stubs 中的后端替身（见 README），
 * 测试运行不会执行它（类名不是 *Test）。
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        //清单中的 XMApplication 已由 Robolectric 创建，onCreate 的日志先打印出来
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        // From here on each new log line is printed as it is logged; the loop above printed the
        // earlier ones.
        ShadowLog.stream = System.out;
        System.out.println("application: " + XMApplication.getContext().getClass().getName());
        System.out.println("appId: " + MetaManager.instance().getAppId() + ", host: " + MetaManager.instance().getHost());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventCountUtils.register("player1");
        EventCountUtils.login("player1");
        // The 600 fen go to the Toutiao report unconverted, as JRTTSdkHelper.pay passes the amount
        // as is.
        EventCountUtils.pay(new PayInfo(600));
        EventCountUtils.onResume(activity);
        EventCountUtils.onPause(activity);
        EventCountUtils.logout();

        XmAdManager adManager = XmAdManager.getInstance();
        adManager.init(activity, "{\"ad_params\":{\"topon_placementId\":\"p100\",\"toponAppId\":\"a100\",\"toponAppKey\":\"k100\"}}");
        System.out.println("hasAd: " + adManager.hasAd());
        adManager.showAd(activity, "p100", null);
        //等后端的回答（XmRequest 把它记入日志）
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("XMSDK").stream().noneMatch(item -> item.msg.contains("errno")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        adManager.showAd(activity, "p100", null);
        // idle delivers any toast posted for the second click before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("second showAd toast: " + ShadowToast.getTextOfLatestToast());

        // The listener may run after this call returns, so its line can appear later in the
        // output.
        BdXmHelper.checkBaiduData(activity, () -> System.out.println("baidu check finished, pid: '" + BdXmHelper.getBaiduChannelPid() + "'"));

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Bergamot bergamot = new Bergamot();
        bergamot.collecting = true;
        // Bergamot receives every GPS fix, with no minimum time or distance, on the main Looper.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, bergamot, Looper.getMainLooper());
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9042);
        location.setLongitude(116.4074);
        location.setAccuracy(5f);
        // As a mock fix it also enters the history that buildHistory reports; BergamotTest shows
        // that a non-mock fix leaves it null.
        location.setMock(true);
        shadowOf(locationManager).simulateLocation(location);
        // simulateLocation queues the delivery on the main Looper, so idle is needed before
        // reading.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("formatLatest: " + bergamot.formatLatest());
        System.out.println("buildHistory: " + bergamot.buildHistory());
    }
}
