/*
 * Checks the camera auto-test program list and what it leads to, under Robolectric. Local programs
 * are read from the app's program file in the device language. The list must stay correct when its
 * fragment view is recreated, and a toast must appear when that file cannot be read. Platform
 * programs come from a MockWebServer for a signed-in user. A program opens its cases, and a case
 * opens its task links. Each test starts from one stored account and no devices, with the
 * repository cache dropped, and waits for each load with await.
 */
package com.tuya.smart.ipc.camera.autotesting;

import static com.tuya.smart.ipc.camera.autotesting.AutoTestViews.await;
import static com.tuya.smart.ipc.camera.autotesting.AutoTestViews.next;
import static com.tuya.smart.ipc.camera.autotesting.AutoTestViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.appsdk.sample.StandInState;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.activity.AutoTestingActivity;
import com.tuya.smart.ipc.camera.autotesting.activity.AutoTestingCaseListActivity;
import com.tuya.smart.ipc.camera.autotesting.data.Repo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AutoTestListsTest {

    @Before
    public void state() throws Exception {
        // The account tess in country 86 is the one the platform test signs in with.
        StandInState.load("{\"accounts\":[{\"countryCode\":\"86\",\"username\":\"tess\",\"password\":\"pw\",\"uid\":\"u9\"}],"
                + "\"homes\":[],\"devices\":[]}");
        // Drops the repository cache so each test reads the programs again rather than reusing an
        // earlier test's.
        Repo.INSTANCE.getLocalRepo().destroy();
    }

    @After
    public void noPlatform() {
        // System properties outlive a test, so the server address set by the platform test is
        // cleared here.
        System.clearProperty(Business.ADDRESS_PROPERTY);
    }

    private static AutoTestingActivity start() throws InterruptedException {
        AutoTestingActivity activity = Robolectric.buildActivity(AutoTestingActivity.class).setup().get();
        // Waits until the program list has rows or a toast was shown, which covers both a load and
        // a failure.
        await(() -> ((RecyclerView) activity.findViewById(R.id.auto_test_cases_rv)).getChildCount() > 0
                || ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void localProgramsShowInTheDeviceLanguage() throws Exception {
        ActivityController<AutoTestingActivity> en = Robolectric.buildActivity(AutoTestingActivity.class).setup();
        await(() -> texts(en.get()).contains("Audio and playback"));
        assertTrue(texts(en.get()).containsAll(java.util.Arrays.asList("Live and capture",
                "2 cases, 1 repeating task links, runs 1 times", "Audio and playback")));
        // The English activity is destroyed before the qualifier changes, and the Chinese one is
        // built fresh so its text loads in zh.
        en.destroy();

        RuntimeEnvironment.setQualifiers("zh");
        AutoTestingActivity zh = start();
        assertTrue(texts(zh).toString(), texts(zh).containsAll(java.util.Arrays.asList("预览与录像", "音频与回放")));
    }

    @Test
    public void aRecreatedProgramListShowsEachProgramOnce() throws Exception {
        AutoTestingActivity activity = start();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment list = fragments.findFragmentById(R.id.auto_test_fragment_container);
        // Detaching and attaching the list fragment destroys and recreates its view. The wait
        // gives a repeated load the chance to push the count past two, and the assertion then
        // requires exactly the two local programs.
        fragments.beginTransaction().detach(list).commitNow();
        fragments.beginTransaction().attach(list).commitNow();
        RecyclerView rows = activity.findViewById(R.id.auto_test_cases_rv);
        await(() -> rows.getAdapter().getItemCount() > 2);
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void aMissingProgramFileAsksToCheckTheConfiguration() throws Exception {
        Application real = RuntimeEnvironment.getApplication();
        // Reinitialises the SDK with an Application whose assets are the system's, so the app's
        // program file is not found. Its resources stay the app's, so the toast string still
        // resolves.
        TuyaHomeSdk.init(new Application() {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }

            @Override
            public Resources getResources() {
                return real.getResources();
            }
        });
        AutoTestingActivity activity = start();
        assertEquals(real.getString(R.string.camera_auto_check_config), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.auto_test_cases_rv)).getChildCount());
    }

    @Test
    public void platformProgramsComeFromTheServerForASignedInUser() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Responses are served in queue order: first a one-program list, then a failure whose
            // errorMsg is Platform busy.
            server.enqueue(new MockResponse().setBody("{\"success\":true,\"result\":{\"datas\":[{\"identifier\":77,"
                    + "\"name\":\"Night check\",\"repeatCount\":3,\"caseCount\":4,\"repeatLinkCount\":2}]}}"));
            server.enqueue(new MockResponse().setBody("{\"success\":false,\"errorCode\":\"BUSY\",\"errorMsg\":\"Platform busy\"}"));
            System.setProperty(Business.ADDRESS_PROPERTY, server.url("/api").toString());

            // This first attempt runs without a login and must end at the Not signed in toast
            // without using a queued response, because the signed-in attempt below needs the first
            // one.
            start().findViewById(R.id.auto_test_platform).performClick();
            AutoTestingActivity platform = next(start(), AutoTestingActivity.class);
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Not signed in", ShadowToast.getTextOfLatestToast());

            // The callbacks are left empty; the test waits on isLogin() instead.
            TuyaHomeSdk.getUserInstance().loginWithUid("86", "tess", "pw", new ILoginCallback() {
                @Override
                public void onSuccess(User user) {
                }

                @Override
                public void onError(String code, String error) {
                }
            });
            await(() -> TuyaHomeSdk.getUserInstance().isLogin());
            // Clearing toasts keeps the earlier Not signed in toast from meeting the toast wait
            // further down.
            ShadowToast.reset();
            platform.findViewById(R.id.auto_test_platform).performClick();
            AutoTestingActivity signedIn = next(platform, AutoTestingActivity.class);
            await(() -> texts(signedIn).contains("Night check"));
            assertTrue(texts(signedIn).contains("4 cases, 2 repeating task links, runs 3 times"));
            // The request body is JSON whose a field names the API called.
            assertEquals("tuya.m.testbookng.ipcsdk.program.list",
                    JSON.parseObject(server.takeRequest().getBody().readUtf8()).getString("a"));

            // A second fetch gets the queued failure, and its errorMsg is shown as the toast.
            platform.findViewById(R.id.auto_test_platform).performClick();
            next(platform, AutoTestingActivity.class);
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Platform busy", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aProgramOpensItsCasesAndACaseItsTaskLinks() throws Exception {
        AutoTestingActivity start = start();
        ((RecyclerView) start.findViewById(R.id.auto_test_cases_rv)).getChildAt(0).performClick();
        AutoTestingCaseListActivity cases = next(start, AutoTestingCaseListActivity.class);
        await(() -> texts(cases).contains("Capture"));
        assertEquals("Live and capture", cases.getTitle().toString());
        assertTrue(texts(cases).contains("Live preview"));

        ListView list = cases.findViewById(R.id.auto_test_case_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        await(() -> texts(cases).contains("Task link: Preview and clarity"));
        assertTrue(texts(cases).contains("Connect → Start preview → Set clarity high → Read clarity → Set clarity low"
                + " → Read clarity → Stop preview → Disconnect"));
        assertTrue(texts(cases).contains("Repeats"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        await(() -> texts(cases).contains("Runs once"));
        assertFalse(texts(cases).contains("Task link: Preview and clarity"));
    }
}
