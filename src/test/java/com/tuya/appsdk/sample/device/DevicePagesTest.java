/*
 * Robolectric tests of the two air-conditioner pages that MainActivity holds in its ViewPager: a
 * home page (the one containing ll_auto) and a control page. open() loads one online device, ac1,
 * with its dps, launches the pages for it and waits until both pages have drawn. Tests act through
 * clicks, taps and reports, then check the dp map in the SDK's data instance. dps() returns that
 * map, and the pages redraw from it. await polls with real sleeps and idles the main looper
 * between polls.
 */
package com.tuya.appsdk.sample.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.appsdk.sample.StandInState;
import com.tuya.appsdk.sample.device.mgt.R;
import com.tuya.appsdk.sample.device.mgt.control.activity.DeviceInfoActivity;
import com.tuya.appsdk.sample.device.mgt.control.activity.MainActivity;
import com.tuya.appsdk.sample.device.mgt.control.dpItem.DpFaultItem;
import com.tuya.appsdk.sample.start.ShadowSdkSandboxActivityAuthority;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class DevicePagesTest {
    /**
     * Kept so that a test can take the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Set by launch. A later launch replaces both fields with the new activity's pages.
     */
    private View home;
    private View control;

    @Before
    public void open() throws Exception {
        // The assertions tie some dps to views: 1 is power, 2 is the set temperature (31, shown as
        // "31"), 3 is the current temperature (26, shown as "26℃"), 27 is what the clean button
        // sets, and 101 is what the timer sheet sets.
        StandInState.load("{\"accounts\":[],\"homes\":[{\"homeId\":1,\"name\":\"Home\",\"devices\":[\"ac1\"]}],\"devices\":["
                + "{\"devId\":\"ac1\",\"name\":\"AC\",\"isOnline\":true,\"productId\":\"p9\",\"mac\":\"aa:bb:cc\",\"ip\":\"10.0.0.9\","
                + "\"dps\":{\"1\":true,\"2\":31,\"3\":26,\"4\":\"1\",\"5\":\"3\",\"12\":false,\"13\":false,\"20\":\"1\",\"27\":false,"
                + "\"30\":false,\"33\":false,\"101\":0,\"102\":0,\"103\":false,\"104\":30},\"schema\":[]}]}");
        controller = launch();
        main = controller.get();
        // Both pages draw the dps 500 ms after they start, on a timer thread.
        await(() -> text(home, R.id.shedingwd).equals("31") && text(control, R.id.btn_moshi).equals("制热"));
    }

    private ActivityController<MainActivity> launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("deviceId", "ac1");
        ActivityController<MainActivity> launched = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Sorts the pager's children by content: the page holding ll_auto is home, and any other
        // page is control.
        ViewGroup pager = launched.get().findViewById(R.id.vp_view_page_image);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.ll_auto) != null) {
                home = page;
            } else {
                control = page;
            }
        }
        return launched;
    }

    private static void report(String dps) {
        StandInState.report("ac1", dps);
        // idle runs whatever the report posted to the main looper.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds 50 ms apart, about 5 s in all. Each round idles so that work posted
        // from the drawing thread runs. The final assert fails if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static Map<String, Object> dps() {
        return TuyaHomeSdk.getDataInstance().getDeviceBean("ac1").getDps();
    }

    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        idle();
    }

    private static boolean shows(Drawable drawable, int res) {
        // Drawables are compared by the resource they were created from, e.g. R.drawable.guanji.
        return shadowOf(drawable).getCreatedFromResId() == res;
    }

    private static Drawable icon(View page, int id) {
        // Index 0 is the left compound drawable, where these buttons carry their icon.
        return ((TextView) page.findViewById(id)).getCompoundDrawables()[0];
    }

    private static void tap(View view, float x, float y) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A DOWN and an UP at the same point make one tap. The coordinates are in the view's
            // own space, because the events go straight to it.
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        }
        idle();
    }

    @Test
    public void cleanIsRefusedWhilePowerIsOnAndAllowedOnceOff() throws Exception {
        // Power is on in the loaded dps, so clean is refused with a toast and dp 27 stays false.
        click(control, R.id.btn_qingjie);
        assertEquals("清洁只在关机状态下有效", ShadowToast.getTextOfLatestToast());
        assertEquals(false, dps().get("27"));

        // The home page's power button switches dp 1 off and changes its icon at once. The control
        // page catches up only when it next draws, hence the await.
        click(home, R.id.btn_guanji);
        assertEquals(false, dps().get("1"));
        assertTrue(shows(((ImageView) home.findViewById(R.id.btn_guanji)).getDrawable(), R.drawable.guanji));
        await(() -> shows(((ImageView) control.findViewById(R.id.btn_guanji)).getDrawable(), R.drawable.guanji));
        // With power off, the same button sets dp 27 and shows its on icon.
        click(control, R.id.btn_qingjie);
        assertEquals(true, dps().get("27"));
        assertTrue(shows(icon(control, R.id.btn_qingjie), R.drawable.qingjiekai));
    }

    @Test
    public void fanSpeedAtThreeInHeatModeTogglesStrongWindAndPlusStopsAt31() {
        // In the loaded mode "1" with fan speed "3", the fan button turns dp 103 on and leaves dp
        // 5 at "3".
        click(control, R.id.btn_fengsu);
        assertEquals(true, dps().get("103"));
        assertEquals("3", dps().get("5"));
        assertTrue(shows(icon(control, R.id.btn_fengsu), R.drawable.qiangli));

        // 31 is the top of the range: plus shows a toast and leaves dp 2 alone.
        click(control, R.id.btn_add);
        assertEquals("温度已经设置为最高", ShadowToast.getTextOfLatestToast());
        assertEquals(31, dps().get("2"));
    }

    @Test
    public void dialTapSetsTheTemperatureExceptInDehumidifyMode() {
        View dial = home.findViewById(R.id.device_temp_hum);
        // The top of the ring is its middle step, which stands for 23.
        tap(dial, dial.getWidth() / 2f, 4);
        assertEquals(23, dps().get("2"));
        assertEquals("23", text(home, R.id.shedingwd));

        // The mode button moves dp 4 from "1" to "2". In that mode a tap on the dial is refused
        // with a toast, and dp 2 stays at 23.
        click(control, R.id.btn_moshi);
        assertEquals("2", dps().get("4"));
        tap(dial, dial.getWidth() / 4f, dial.getHeight() / 4f);
        assertEquals("除湿模式温度不可调", ShadowToast.getTextOfLatestToast());
        assertEquals(23, dps().get("2"));
    }

    @Test
    public void timerChoicePublishesTheSwitchOffCountdown() {
        // Opening the sheet already publishes "0" to dp 20.
        click(control, R.id.btn_dingshi);
        assertEquals("0", dps().get("20"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("定时关机", ((TextView) sheet.findViewById(R.id.tv_timer_title)).getText().toString());
        ViewGroup rows = sheet.findViewById(R.id.ll_timer_items);
        assertEquals("30分钟后", text(rows.getChildAt(1), R.id.tv_name));
        // The second row (index 1) publishes 30 to dp 101, switches the timer icon and closes the
        // sheet.
        click(rows.getChildAt(1), R.id.fl_content);
        assertEquals(30, dps().get("101"));
        assertTrue(shows(icon(control, R.id.btn_dingshi), R.drawable.dingshiguanji));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void infoShowsTheDeviceAndRemovalClosesThePages() {
        main.findViewById(R.id.info).performClick();
        // The info screen is started for a result, so its Intent is read from that queue and the
        // activity is built from it.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, started).setup().get();
        assertEquals("p9", text(info.getWindow().getDecorView(), R.id.et_id));
        assertEquals("aa:bb:cc", text(info.getWindow().getDecorView(), R.id.et_mac));
        assertEquals("10.0.0.9", text(info.getWindow().getDecorView(), R.id.et_ip));

        info.findViewById(R.id.btnRemove).performClick();
        idle();
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("ac1"));
        // Removal deletes the device from the SDK data and closes the screen with result code 2.
        // That result, handed back to main, closes the pages.
        assertEquals(2, shadowOf(info).getResultCode());
        assertTrue(info.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(main.isFinishing());
    }

    @Test
    public void pageSwitchAndReportedDpsRedrawThePages() throws Exception {
        // The value is written straight into the SDK's map without a report; after the page
        // switch, both pages show 18.
        dps().put("2", 18);
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.vp_view_page_image)).setCurrentItem(1);
        await(() -> text(home, R.id.shedingwd).equals("18") && text(control, R.id.shedingwd).equals("18"));

        // A reported current temperature reaches both pages as "22℃".
        report("{\"3\":22}");
        await(() -> text(home, R.id.dangqianwendu).equals("22℃") && text(control, R.id.dangqianwendu).equals("22℃"));
    }

    @Test
    public void leftPagesHearNoMoreReports() throws Exception {
        // Destroying the activity first means the later report must not reach the pages.
        controller.pause().stop().destroy();
        report("{\"3\":22}");
        // 700 ms is past the pages' 500 ms drawing delay, yet both pages keep the loaded 26℃.
        Thread.sleep(700);
        idle();
        assertEquals("26℃", text(home, R.id.dangqianwendu));
        assertEquals("26℃", text(control, R.id.dangqianwendu));
    }

    @Test
    public void controlsActBeforeTheFirstRedrawAndDialTapsWaitForPowerAndMode() {
        // A second launch swaps in fresh pages that have not drawn yet, and their power button
        // still publishes at once.
        launch();
        click(control, R.id.btn_guanji);
        assertEquals(false, dps().get("1"));

        // With dp 1 gone from the map, a tap at the top of either new dial leaves dp 2 at its
        // loaded 31.
        dps().remove("1");
        for (View page : new View[] {home, control}) {
            View dial = page.findViewById(R.id.device_temp_hum);
            tap(dial, dial.getWidth() / 2f, 4);
        }
        assertEquals(31, dps().get("2"));
    }

    @Test
    public void dpFaultItemShowsTheDpNameAndTheFault() {
        SchemaBean schema = new SchemaBean();
        schema.name = "Power";
        // The item is built directly: the schema's name fills tvDpName and the given text fills
        // tvFault.
        View item = new DpFaultItem(RuntimeEnvironment.getApplication(), schema, "Fault");
        assertEquals("Power", text(item, R.id.tvDpName));
        assertEquals("Fault", text(item, R.id.tvFault));
    }
}
