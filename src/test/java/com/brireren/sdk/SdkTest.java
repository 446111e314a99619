/*
 * Checks start-up and event fan-out under Robolectric by reading messages logged under the
 * GDTAction and AppLog tags, and checks how the channel id is picked from a package file that the
 * test writes.
 */
package com.brireren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.brireren.sdk.config.MetaManager;
import com.brireren.sdk.utils.EventCountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    private static List<String> logs(String tag) {
        // Message texts only, in logged order.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void appStartReadsConfigAndStartsTracking() {
        // Robolectric creates the application class named in the manifest, so its onCreate has run
        // before any test.
        assertTrue(RuntimeEnvironment.getApplication() instanceof XMApplication);
        assertTrue(logs("GDTAction").containsAll(List.of("init 1110000001 CHANNEL_TENCENT 10001", "start", "logAction START_APP")));
        // The trailing space is the empty channel that JRTTSdkHelper passes when HumeSDK finds
        // none.
        assertTrue(logs("AppLog").contains("init 200001 "));
    }

    @Test
    public void configGivesShippedValues() {
        MetaManager manager = MetaManager.instance();
        assertEquals("10001", manager.getAppId());
        assertEquals("xm_app_key_local", manager.getAppKey());
        assertEquals("200001", manager.getTtAppId());
        assertEquals("1110000001", manager.getGDTSetId());
        assertEquals("gdt_secret_local", manager.getGDTSecretKey());
        // Each expected value is what the shipped asset config holds; the host is also where
        // BackEndServer listens.
        assertEquals("http://localhost:18080", manager.getHost());
    }

    @Test
    public void eventsReachBothHelpers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventCountUtils.register("p1");
        EventCountUtils.login("p1");
        // pay(null) still reports a purchase, with amount 0 in both helpers' logs.
        EventCountUtils.pay(null);
        EventCountUtils.logout();
        EventCountUtils.onResume(activity);
        EventCountUtils.onPause(activity);
        assertTrue(logs("GDTAction").containsAll(List.of("onRegister xm true", "onLogin xm true", "onPurchase 1 CNY 0 true")));
        // containsAll ignores order; setUserUniqueID p1 comes from login and setUserUniqueID null
        // from logout.
        assertTrue(logs("AppLog").containsAll(List.of("onEventRegister xm true", "setUserUniqueID p1", "onEventLogin xm true",
                "onEventPurchase 1 CNY true 0", "setUserUniqueID null", "onResume Activity", "onPause Activity")));
    }

    @Test
    public void channelPrefersToutiaoThenGdt() throws Exception {
        File apk = File.createTempFile("installed", ".apk");
        // 安装包路径指向临时文件，不改动 Robolectric 使用的资源包
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageCodePath() {
                return apk.getPath();
            }
        };
        writePackage(apk, false);
        // Without a hume_channel entry no Toutiao channel is found, so the ZIP comment gdt_ch is
        // returned.
        assertEquals("gdt_ch", EventCountUtils.getChannelId(context));
        writePackage(apk, true);
        // With the entry present, its content tt_ch wins over the comment.
        assertEquals("tt_ch", EventCountUtils.getChannelId(context));
    }

    // 打包工具写入的渠道：vasdolly 写在 ZIP 注释，头条写在 META-INF/hume_channel
    private static void writePackage(File apk, boolean withToutiao) throws Exception {
        // Each call rewrites the whole file, so nothing from the previous package remains.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry(withToutiao ? "META-INF/hume_channel" : "classes.dex"));
            // The same bytes go into classes.dex when withToutiao is false, so only the entry name
            // decides whether a Toutiao channel exists.
            zip.write("tt_ch".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.setComment("gdt_ch");
        }
    }
}
