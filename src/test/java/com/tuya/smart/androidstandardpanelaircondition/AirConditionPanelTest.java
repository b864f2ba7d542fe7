/*
 * Drives the air conditioner panel end to end under Robolectric. Each test loads a device state
 * through StandInState and opens PanelHostActivity for device ac1. It then acts through clicks,
 * dialog picks, dial touches or reported data points. It checks both the drawn views and the data
 * points stored in the SDK's device bean. Sent commands reach the stored data points only after
 * the main looper is idled past their delay, so every action helper ends with run(). The seven
 * schema entries light, countdown_off, temp_unit_convert and a to d appear as rvDpList rows in
 * schema order.
 */
package com.tuya.smart.androidstandardpanelaircondition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.appsdk.sample.StandInState;
import com.tuya.smart.androiddefaultpanelbase.PanelHostActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AirConditionPanelTest {
    /**
     * Common head of every value-type schema entry; each use closes the property with its own min,
     * max and unit. countdown_off repeats step after it, and pick(3) giving 15 (choices 0, 5, 10,
     * 15) shows that the later step of 5 is the one read.
     */
    private static final String VALUE = "\"type\":\"value\",\"mode\":\"rw\",\"property\":{\"type\":\"value\",\"step\":1,\"scale\":0,";
    /**
     * One online device ac1 of category kt: power on, set 24 ℃, room 26 ℃, cool mode, high fan,
     * light on, left-right swing off, up-down swing on, countdown 0, unit c, and Fahrenheit set
     * and room values 75 and 79. Entries a, c and d are read-only, and a has the reported value 1.
     */
    private static final String STATE = "{\"accounts\":[],\"homes\":[],\"devices\":[{\"devId\":\"ac1\",\"name\":\"AC\",\"isOnline\":true,"
            + "\"productBean\":{\"category\":\"kt\"},\"dps\":{\"1\":true,\"2\":24,\"3\":26,\"4\":\"cold\",\"5\":\"high\",\"13\":true,"
            + "\"30\":false,\"33\":true,\"101\":0,\"105\":\"c\",\"106\":75,\"107\":79,\"6\":1,\"7\":2,\"8\":3,\"9\":4},\"schema\":["
            + "{\"id\":\"1\",\"code\":\"switch\",\"name\":\"Power\",\"type\":\"bool\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"2\",\"code\":\"temp_set\",\"name\":\"Set\"," + VALUE + "\"min\":16,\"max\":31,\"unit\":\"℃\"}},"
            + "{\"id\":\"3\",\"code\":\"temp_current\",\"name\":\"Room\"," + VALUE + "\"min\":-20,\"max\":50,\"unit\":\"℃\"}},"
            + "{\"id\":\"4\",\"code\":\"mode\",\"name\":\"Mode\",\"type\":\"enum\",\"mode\":\"rw\",\"property\":{\"range\":[\"cold\",\"hot\",\"wet\"]}},"
            + "{\"id\":\"5\",\"code\":\"fan_speed_enum\",\"name\":\"Fan\",\"type\":\"enum\",\"mode\":\"rw\",\"property\":{\"range\":[\"low\",\"high\"]}},"
            + "{\"id\":\"13\",\"code\":\"light\",\"name\":\"Light\",\"type\":\"bool\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"30\",\"code\":\"switch_horizontal\",\"name\":\"LR\",\"type\":\"bool\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"33\",\"code\":\"switch_vertical\",\"name\":\"UD\",\"type\":\"bool\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"101\",\"code\":\"countdown_off\",\"name\":\"Off after\"," + VALUE + "\"min\":0,\"max\":60,\"step\":5,\"unit\":\"min\"}},"
            + "{\"id\":\"105\",\"code\":\"temp_unit_convert\",\"name\":\"Unit\",\"type\":\"enum\",\"mode\":\"rw\",\"property\":{\"range\":[\"c\",\"f\"]}},"
            + "{\"id\":\"106\",\"code\":\"temp_set_f\",\"name\":\"Set F\"," + VALUE + "\"min\":61,\"max\":88,\"unit\":\"°F\"}},"
            + "{\"id\":\"107\",\"code\":\"temp_current_f\",\"name\":\"Room F\"," + VALUE + "\"min\":-4,\"max\":122,\"unit\":\"°F\"}},"
            + "{\"id\":\"6\",\"code\":\"a\",\"name\":\"A\",\"type\":\"value\",\"mode\":\"ro\"},"
            + "{\"id\":\"7\",\"code\":\"b\",\"name\":\"B\"," + VALUE + "\"min\":0,\"max\":9}},"
            + "{\"id\":\"8\",\"code\":\"c\",\"name\":\"C\",\"type\":\"value\",\"mode\":\"ro\"},"
            + "{\"id\":\"9\",\"code\":\"d\",\"name\":\"D\",\"type\":\"value\",\"mode\":\"ro\"}]}]}";

    /**
     * Activity from the latest open(); every view helper below looks up views in it.
     */
    private PanelHostActivity host;

    @Before
    public void open() throws Exception {
        open(STATE);
    }

    /**
     * Loads the state before the activity is built, so the panel finds ac1, named by the deviceId
     * extra, when it starts. setup() takes the activity through create, start and resume, and
     * run() then lets posted work finish.
     */
    private void open(String state) throws Exception {
        StandInState.load(state);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanelHostActivity.class).putExtra("deviceId", "ac1");
        host = Robolectric.buildActivity(PanelHostActivity.class, intent).setup().get();
        run();
    }

    /** Runs what is posted, the 200 ms command delay included. */
    private static void run() {
        // 300 ms goes past the 200 ms delay, so dp() reads the value a command wrote rather than
        // the one before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        host.findViewById(id).performClick();
        run();
    }

    /**
     * Reads a data point from the SDK's stored bean for ac1, where both sent commands and reports
     * land.
     */
    private Object dp(String id) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean("ac1").getDps().get(id);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this only works for rows on screen.
        return ((RecyclerView) host.findViewById(R.id.rvDpList)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void pick(int index) {
        // The panel's choice dialog is a DialogFragment tagged bottom_dialog; the index counts
        // into its list of choices.
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("bottom_dialog");
        shadowOf((AlertDialog) dialog.getDialog()).clickOnItem(index);
        run();
    }

    /** Touches the dial's lower left (min) or lower right (max) end. */
    private void tapDial(boolean max) {
        View dial = host.findViewById(R.id.tempView);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // obtain(downTime, eventTime, action, x, y, metaState): down, then up, on the dial's
            // bottom edge, at x 0 for the min end or x = width for the max end.
            dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, max ? dial.getWidth() : 0, dial.getHeight(), 0));
        }
        run();
    }

    private static int topIcon(TextView view) {
        // Index 1 of getCompoundDrawables() is the top drawable; the shadow gives the resource id
        // it was loaded from, so icons compare by id.
        return shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static void report(String dps) {
        // Pushes a data point update for ac1 as if the device had reported it, then runs the
        // posted redraw.
        StandInState.report("ac1", dps);
        run();
    }

    @Test
    public void opensTheRegisteredPanelWithTheDeviceState() {
        assertTrue(host.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AirConditionFragment);
        assertEquals("24", text(R.id.tvTemp));
        assertEquals("℃", text(R.id.tvTempUnit));
        assertEquals("26℃", text(R.id.tvRoomTemp));
        assertEquals("Room", text(R.id.tvRoomTempLabel));
        assertEquals("Power", text(R.id.tvSwitchLabel));
        assertEquals("UD", text(R.id.tvWindUDLabel));
        assertEquals("cold", text(R.id.tvMode));
        assertEquals(R.drawable.tuya_standard_panel_mode_cool_icon, topIcon(host.findViewById(R.id.tvMode)));
        assertEquals("high", text(R.id.tvWind));
        assertEquals(R.drawable.tuya_standard_panel_wind_high_icon, topIcon(host.findViewById(R.id.tvWind)));
        // An active swing switch is drawn at full alpha and an inactive one at 0.6: up-down (33)
        // is true and left-right (30) is false.
        assertEquals(1f, host.findViewById(R.id.tvWindUD).getAlpha(), 0);
        assertEquals(0.6f, host.findViewById(R.id.tvWindLR).getAlpha(), 0);
        // Rows are light, countdown_off, temp_unit_convert, then a to d, so row 0 shows light
        // (true), row 1 countdown (0) and row 2 the unit (c).
        assertEquals(7, ((RecyclerView) host.findViewById(R.id.rvDpList)).getAdapter().getItemCount());
        assertTrue(((SwitchCompat) row(0).findViewById(R.id.switchCompat)).isChecked());
        assertEquals("0", ((TextView) row(1).findViewById(R.id.tvValue)).getText().toString());
        assertEquals("c", ((TextView) row(2).findViewById(R.id.tvValue)).getText().toString());
    }

    @Test
    public void switchesSendTheirBooleanAndOffDimsTheControls() {
        // Toggling left-right swing sends true for 30 and raises it to full alpha. Turning the
        // power off then shows the off layout, hides the dial, disables mode, and dims the other
        // controls and the list rows to 0.3.
        click(R.id.tvWindLR);
        assertEquals(true, dp("30"));
        assertEquals(1f, host.findViewById(R.id.tvWindLR).getAlpha(), 0);

        click(R.id.tvSwitch);
        assertEquals(false, dp("1"));
        assertEquals(View.VISIBLE, host.findViewById(R.id.llDeviceOff).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.tempView).getVisibility());
        assertFalse(host.findViewById(R.id.tvMode).isEnabled());
        assertEquals(0.3f, host.findViewById(R.id.tvWind).getAlpha(), 0);
        assertEquals(0.3f, row(0).getAlpha(), 0);
        assertEquals(R.drawable.tuya_standard_panel_switch_off, topIcon(host.findViewById(R.id.tvSwitch)));
    }

    @Test
    public void dialSendsTempSetInCelsiusAndTempSetFInFahrenheit() {
        // The max end sets temp_set (2) to its max of 31. Row 2 is the unit row, and choice 1 (f)
        // switches the panel to Fahrenheit, so the room text comes from 107 (79). The min end then
        // writes temp_set_f (106) at its min of 61, while temp_set keeps 31.
        tapDial(true);
        assertEquals(31, dp("2"));
        assertEquals("31", text(R.id.tvTemp));

        row(2).performClick();
        run();
        pick(1);
        assertEquals("f", dp("105"));
        assertEquals("°F", text(R.id.tvTempUnit));
        assertEquals("79°F", text(R.id.tvRoomTemp));

        tapDial(false);
        assertEquals(61, dp("106"));
        assertEquals(31, dp("2"));
        assertEquals("61", text(R.id.tvTemp));
    }

    @Test
    public void dialogsSendThePickedEnumAndNumber() {
        // Choice 1 of the mode range [cold, hot, wet] is hot. Row 1 is countdown_off with step 5,
        // so choice 3 is 15. Row 0's switch then flips light (13) from true to false.
        click(R.id.tvMode);
        pick(1);
        assertEquals("hot", dp("4"));
        assertEquals("hot", text(R.id.tvMode));
        assertEquals(R.drawable.tuya_standard_panel_mode_hot_icon, topIcon(host.findViewById(R.id.tvMode)));

        row(1).performClick();
        run();
        pick(3);
        assertEquals(15, dp("101"));
        assertEquals("15", ((TextView) row(1).findViewById(R.id.tvValue)).getText().toString());

        row(0).findViewById(R.id.switchCompat).performClick();
        run();
        assertEquals(false, dp("13"));
    }

    @Test
    public void anAirConditionerWithoutAUnitSwitchOrAReportedValueOpens() throws Exception {
        // Renaming temp_unit_convert leaves no unit switch, and the panel still shows Celsius.
        // Dropping 6 from dps leaves row 3 (a) with no reported value, which shows as empty text.
        open(STATE.replace("\"temp_unit_convert\"", "\"unit\"").replace("\"6\":1,", ""));
        assertEquals("24", text(R.id.tvTemp));
        assertEquals("26℃", text(R.id.tvRoomTemp));
        assertEquals("", ((TextView) row(3).findViewById(R.id.tvValue)).getText().toString());
    }

    @Test
    public void aReadOnlyRowOpensNoDialogInAReusedRow() {
        ((RecyclerView) host.findViewById(R.id.rvDpList)).scrollBy(0, row(1).getTop());
        // Scrolling by row 1's top moves row 0 off screen. The reported countdown change then
        // rebinds the rows before row 3 (a, read-only) is clicked, and no bottom_dialog fragment
        // may appear.
        report("{\"101\":5}");
        row(3).performClick();
        run();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("bottom_dialog"));
    }

    @Test
    public void onlyAReportedChangeRedrawsThePanel() {
        ((TextView) host.findViewById(R.id.tvMode)).setText("drawn before");
        // The text was overwritten by hand so that a redraw is visible. A report of the mode the
        // device already has (cold) must leave it, and a new mode (wet) must redraw both text and
        // icon.
        report("{\"4\":\"cold\"}");
        assertEquals("drawn before", text(R.id.tvMode));
        report("{\"4\":\"wet\"}");
        assertEquals("wet", text(R.id.tvMode));
        assertEquals(R.drawable.tuya_standard_panel_mode_wet_icon, topIcon(host.findViewById(R.id.tvMode)));
    }
}
