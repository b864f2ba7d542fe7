/*
 * Robolectric tests of the sign-in flows: the consent dialog, register, login, the signed-in
 * shortcut, user info, the home's device list, logout and the policy dialog. Every test starts
 * from the state that state() loads: one account, and one home with two devices. Screens are built
 * directly with launch, because Robolectric starts nothing by itself; next only reads the Intent
 * that an activity queued. Handlers and SDK callbacks post to the paused main looper, so idle runs
 * them before each check.
 */
package com.tuya.appsdk.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.appsdk.sample.device.mgt.control.activity.MainActivity;
import com.tuya.appsdk.sample.main.MainSampleListActivity;
import com.tuya.appsdk.sample.user.info.UserInfoActivity;
import com.tuya.appsdk.sample.user.login.UserLoginActivity;
import com.tuya.appsdk.sample.user.main.UserFuncActivity;
import com.tuya.appsdk.sample.user.register.UserRegisterActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Runs before every test, so each test starts from this same state. load writes the JSON to a
     * temp file and calls TuyaHomeSdk.init again.
     */
    @Before
    public void state() throws Exception {
        // The one account uses country code 86. Of the home's two devices, the home-functions test
        // expects only ac1 (category kt) to get a row.
        StandInState.load("{\"accounts\":[{\"countryCode\":\"86\",\"username\":\"anna\",\"password\":\"secret\","
                + "\"nickName\":\"Anna\",\"uid\":\"u7\"}],\"homes\":[{\"homeId\":1,\"name\":\"Home\",\"devices\":[\"ac1\",\"cam1\"]}],"
                + "\"devices\":[{\"devId\":\"ac1\",\"name\":\"AC\",\"productBean\":{\"category\":\"kt\"}},"
                + "{\"devId\":\"cam1\",\"name\":\"Camera\",\"productBean\":{\"category\":\"sp\"}}]}");
    }

    private static void idle() {
        // Runs only the tasks that are already due; delayed tasks wait for the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T launch(Class<T> type) {
        // setup takes the activity through create, start and resume, using an Intent that carries
        // no extras.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void consent() {
        // Stores the consent flag the launcher checks. With is_red set to true, no consent dialog
        // appears, as launcherShowsItsButtonsAndVersion asserts.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE)
                .edit().putBoolean("is_red", true).commit();
    }

    private static void fill(Activity activity, String countryCode, String account, String password) {
        ((EditText) activity.findViewById(R.id.etCountryCode)).setText(countryCode);
        ((EditText) activity.findViewById(R.id.etAccount)).setText(account);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
    }

    private static Intent next(Activity activity) {
        // Pops one queued Intent from the shadow, or returns null when the activity started
        // nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs a dialog button that ends the app, and tells whether it tried to. */
    private static boolean exits(AlertDialog dialog, int button) {
        // The replacement manager throws from checkExit, so a System.exit from the button's
        // handler arrives here as a SecurityException instead of stopping the JVM. The empty
        // checkPermission lets every other check pass, including the setSecurityManager call in
        // finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(button).performClick();
            // idle sits inside the try, so an exit made from a posted task is caught as well.
            idle();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // The previous manager is restored on every path, so later tests run without the exit
            // trap.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void launcherShowsItsButtonsAndVersion() {
        consent();
        UserFuncActivity activity = launch(UserFuncActivity.class);
        // Robolectric created the app's own Application class for this activity.
        assertTrue(activity.getApplication() instanceof SampleApplication);
        assertEquals("Register", ((TextView) activity.findViewById(R.id.btnRegister)).getText().toString());
        assertEquals("Login", ((TextView) activity.findViewById(R.id.btnLogin)).getText().toString());
        assertEquals("Version 1.0.0", ((TextView) activity.findViewById(R.id.tvAppVersion)).getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void consentIsAskedUntilAcceptedAndDeclineEndsTheApp() {
        // There is no consent() call here, so the launcher shows the consent dialog.
        launch(UserFuncActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Back leaves the dialog up, so consent cannot be skipped.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Declining tries to end the app and stores nothing.
        assertTrue(exits(dialog, DialogInterface.BUTTON_NEGATIVE));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("is_red", false));

        // The accept button of the same dialog saves is_red as true.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("is_red", false));
        // reset clears the recorded dialog, so the null below proves that the second launch opened
        // none.
        ShadowAlertDialog.reset();
        launch(UserFuncActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void registerRefusesEmptyFieldsAndTakenAccounts() {
        consent();
        UserFuncActivity start = launch(UserFuncActivity.class);
        // The click only queues the Intent, so the test builds the register screen itself.
        start.findViewById(R.id.btnRegister).performClick();
        assertEquals(UserRegisterActivity.class.getName(), next(start).getComponent().getClassName());

        UserRegisterActivity register = launch(UserRegisterActivity.class);
        // An empty password alone is enough to get the empty-fields toast.
        fill(register, "86", "ben", "");
        register.findViewById(R.id.btnRegister).performClick();
        idle();
        assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());

        // The account that state() loaded counts as taken even with a different password, and the
        // screen stays open.
        fill(register, "86", "anna", "other");
        register.findViewById(R.id.btnRegister).performClick();
        idle();
        assertEquals("The account already exists", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        // A new account closes the screen. The login below proves that the account was kept in the
        // loaded state.
        fill(register, "86", "ben", "pw1");
        register.findViewById(R.id.btnRegister).performClick();
        idle();
        assertTrue(register.isFinishing());
        UserLoginActivity login = launch(UserLoginActivity.class);
        fill(login, "86", "ben", "pw1");
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void loginOpensTheMainScreenOnlyWithTheRightPassword() {
        consent();
        UserFuncActivity start = launch(UserFuncActivity.class);
        start.findViewById(R.id.btnLogin).performClick();
        assertEquals(UserLoginActivity.class.getName(), next(start).getComponent().getClassName());

        UserLoginActivity login = launch(UserLoginActivity.class);
        // An empty account with the right password still gets the empty-fields toast.
        fill(login, "86", "", "secret");
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());

        fill(login, "86", "anna", "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A wrong password leaves no Intent queued.
        assertNull(next(login));

        fill(login, "86", "anna", "secret");
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        // Only the right password queues the main list and finishes the login screen.
        assertEquals(MainSampleListActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    private void signIn() {
        consent();
        // Signs in through the SDK directly with the loaded account, skipping the login screen.
        // Both callbacks ignore the result, so a failed sign-in only shows up in the later
        // asserts.
        TuyaHomeSdk.getUserInstance().loginWithUid("86", "anna", "secret", new com.tuya.smart.android.user.api.ILoginCallback() {
            @Override
            public void onSuccess(com.tuya.smart.android.user.bean.User user) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        // idle lets a posted login result arrive before the test goes on.
        idle();
    }

    @Test
    public void signedInLaunchGoesStraightToTheMainScreen() {
        signIn();
        UserFuncActivity start = launch(UserFuncActivity.class);
        // A signed-in launch forwards to the main list and finishes itself without any click.
        assertEquals(MainSampleListActivity.class.getName(), next(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void userInfoShowsTheSignedInAccount() {
        signIn();
        MainSampleListActivity main = launch(MainSampleListActivity.class);
        main.findViewById(R.id.tvUserInfo).performClick();
        assertEquals(UserInfoActivity.class.getName(), next(main).getComponent().getClassName());
        UserInfoActivity info = launch(UserInfoActivity.class);
        // These fields come from the loaded account's username, nickName and uid.
        assertEquals("anna", ((TextView) info.findViewById(R.id.tvAccount)).getText().toString());
        assertEquals("Anna", ((TextView) info.findViewById(R.id.tvNickName)).getText().toString());
        assertEquals("u7", ((TextView) info.findViewById(R.id.tvUid)).getText().toString());
    }

    @Test
    public void homeFunctionsOpenThePagesOfTheHomesAirConditioners() {
        signIn();
        MainSampleListActivity main = launch(MainSampleListActivity.class);
        // A second idle lets the posted home data fill the function list.
        idle();
        // The rows sit in the first child of llFunc. cam1 gets no row, so there is exactly one
        // row, labelled with the device's name.
        ViewGroup rows = (ViewGroup) ((ViewGroup) main.findViewById(R.id.llFunc)).getChildAt(0);
        assertEquals(1, rows.getChildCount());
        assertEquals("AC", ((TextView) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent pages = next(main);
        assertEquals(MainActivity.class.getName(), pages.getComponent().getClassName());
        // The device pages are opened with the devId as the deviceId extra, the same extra
        // DevicePagesTest passes.
        assertEquals("ac1", pages.getStringExtra("deviceId"));
    }

    @Test
    public void logoutSignsOutClearsHomeModelAndReturnsToStart() {
        signIn();
        // Seeds a home id so the test can see logout empty the whole home_model file.
        RuntimeEnvironment.getApplication().getSharedPreferences("home_model", Context.MODE_PRIVATE)
                .edit().putLong("homeId", 1).commit();
        MainSampleListActivity main = launch(MainSampleListActivity.class);
        main.findViewById(R.id.tvLogout).performClick();
        idle();
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("home_model", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(UserFuncActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void policyLinkShowsThePolicyDialog() {
        // Neither consent nor sign-in is set up, and the policy link still works on the main list.
        MainSampleListActivity main = launch(MainSampleListActivity.class);
        main.findViewById(R.id.yinsi).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The policy dialog acts like the consent dialog: declining tries to exit, and accepting
        // stores is_red.
        assertTrue(exits(dialog, DialogInterface.BUTTON_NEGATIVE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("is_red", false));
    }
}
