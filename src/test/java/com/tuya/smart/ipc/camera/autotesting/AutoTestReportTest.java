/*
 * Checks the result report and the stored caches of the camera auto-test module. The report test
 * stores task results in DataBox, opens the report through its companion launcher, reads the whole
 * text and then shares the results. The cache tests write through one
 * AutoTestcaseProgramsManagement or AutoTestLogManagement and read back through a new instance, so
 * only what was stored is seen. Two more checks cover threads left by destroyed caches, and
 * showing a log file's text from the logs list.
 */
package com.tuya.smart.ipc.camera.autotesting;

import static com.tuya.smart.ipc.camera.autotesting.AutoTestViews.await;
import static com.tuya.smart.ipc.camera.autotesting.AutoTestViews.next;
import static com.tuya.smart.ipc.camera.autotesting.AutoTestViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.appsdk.sample.StandInState;
import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.activity.AutoCameraResultReportActivity;
import com.tuya.smart.ipc.camera.autotesting.activity.AutoTestingActivity;
import com.tuya.smart.ipc.camera.autotesting.activity.AutoTestingLogsActivity;
import com.tuya.smart.ipc.camera.autotesting.bean.Task;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskResult;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;
import com.tuya.smart.ipc.camera.autotesting.cache.AutoTestLogManagement;
import com.tuya.smart.ipc.camera.autotesting.cache.AutoTestcaseProgramsManagement;
import com.tuya.smart.ipc.camera.autotesting.cache.FileManager;
import com.tuya.smart.ipc.camera.autotesting.excute.impl.DataBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/**
 * A 1200dp-tall screen gives the lists room to lay out more rows at once than the default size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AutoTestReportTest {

    @Before
    public void state() throws Exception {
        StandInState.load("{\"accounts\":[],\"homes\":[],\"devices\":[]}");
    }

    /**
     * Builds one result of the Preview and clarity link. It succeeds exactly when errorCode is
     * null, and its repeat count is 2 for case 0 and 0 for any other case.
     */
    private static TaskResult result(int caseIndex, String caseName, String taskName, String errorCode) {
        TaskResult result = new TaskResult();
        Task task = new Task();
        task.setName(taskName);
        result.setTask(task);
        result.setCaseIndex(caseIndex);
        result.setCaseName(caseName);
        result.setTaskLinkName("Preview and clarity");
        result.setRepeatCount(caseIndex == 0 ? 2 : 0);
        result.setSuccess(errorCode == null);
        result.setErrorCode(errorCode);
        return result;
    }

    @Test
    public void theReportHasCaseResultsErrorsStabilityAndTestInfoAndSharesTheResults() throws Exception {
        // Three results: case 0 succeeds once and fails once with the offline error, and case 1
        // succeeds once.
        DataBox.getInstance().saveLog(Arrays.asList(result(0, "Live preview", "Connect", null),
                result(0, "Live preview", "Connect", "sessionId:-1,errCode:-10006"), result(1, "Capture", "Snapshot", null)));
        Activity host = Robolectric.buildActivity(Activity.class).get();
        // The launcher starts the report from host; the intent is taken from the shadow and used
        // to build the report.
        AutoCameraResultReportActivity.Companion.gotoResultReport(host, 3_725_000L, "cam1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        AutoCameraResultReportActivity report = Robolectric.buildActivity(AutoCameraResultReportActivity.class, intent).setup().get();
        await(() -> texts(report).contains("Success rate"));
        // A case with any failure is Failed. Stability shows Live preview's one failure against
        // its repeat count of 2 as 1/2. 3,725,000 ms is 3,725 s, or 1 h, 2 min (120 s) and 5 s.
        // Two of three results succeeded, giving 66.67%.
        assertEquals(Arrays.asList("Test report", "Log",
                "Case results", "Case", "Result", "Live preview", "Failed", "Capture", "Succeeded",
                "Errors", "Case-task", "Error code", "Description",
                "Live preview-Connect", "sessionId:-1,errCode:-10006", "The camera is offline",
                "Stability", "Task link", "Failures/repeats", "Live preview-Preview and clarity", "1/2",
                "Test info", "Total time", "1h 2min 5s", "Device id", "cam1", "Success rate", "66.67%"), texts(report));

        // The share action starts a chooser whose wrapped intent carries the results as JSON text.
        report.getToolBar().getMenu().performIdentifierAction(R.id.manba_action_choice, 0);
        await(() -> shadowOf(report).peekNextStartedActivity() != null);
        Intent shared = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("\"errorCode\":\"sessionId:-1,errCode:-10006\""));
    }

    @Test
    public void cachesKeepWhatIsAddedAndReplaceSameNamePrograms() {
        Application app = RuntimeEnvironment.getApplication();
        AutoTestcaseProgramsManagement programs = new AutoTestcaseProgramsManagement(app);
        // Stores an empty list first, so the programs added below are the only ones.
        programs.addAllTestPrograms(Arrays.asList());
        for (String[] p : new String[][]{{"1", "Quick"}, {"2", "Night"}, {"3", "Quick"}}) {
            TestProgram program = new TestProgram();
            program.setProgramId(p[0]);
            program.setName(p[1]);
            programs.addTestProgram(program);
        }
        // Each new instance reads the stored list. Program 3 has the same name as 1 and replaces
        // it, and it sits after 2, so the order is 2, 3.
        List<TestProgram> listed = new AutoTestcaseProgramsManagement(app).getTestPrograms();
        assertEquals(Arrays.asList("2", "3"), Arrays.asList(listed.get(0).getProgramId(), listed.get(1).getProgramId()));
        // Removing index 0 drops program 2.
        programs.removeTestProgram(0);
        assertEquals("3", new AutoTestcaseProgramsManagement(app).getTestPrograms().get(0).getProgramId());
        // Adding the stored list again leaves a single program rather than a duplicate.
        programs.addAllTestPrograms(programs.getTestPrograms());
        assertEquals(1, new AutoTestcaseProgramsManagement(app).getTestPrograms().size());

        AutoTestLogManagement logs = new AutoTestLogManagement(app);
        TaskResult failed = result(1, "Capture", "Snapshot", "sessionId:2,errCode:-30011");
        logs.addTaskResult(failed);
        // A new instance reads the stored result back with its task and error code kept.
        TaskResult back = new AutoTestLogManagement(app).getTaskResults().get(0);
        assertEquals("Snapshot", back.getTask().getName());
        assertEquals("sessionId:2,errCode:-30011", back.getErrorCode());
        logs.removeTaskResult(logs.getTaskResults().get(0));
        assertTrue(new AutoTestLogManagement(app).getTaskResults().isEmpty());
    }

    @Test
    public void destroyedCachesLeaveNoThreads() throws Exception {
        // Counts live threads before three caches are created and destroyed, then waits 200 ms for
        // their threads to end; any thread left over would raise the count.
        int threads = Thread.activeCount();
        for (int i = 0; i < 3; i++) {
            new AutoTestcaseProgramsManagement(RuntimeEnvironment.getApplication()).destroy();
        }
        Thread.sleep(200);
        assertTrue(Thread.activeCount() <= threads);
    }

    @Test
    public void theLogsListShowsAWrittenLogsText() throws Exception {
        // Writes a log file into the app's storage; the logs screen lists it by file name.
        FileManager.writeToFile(RuntimeEnvironment.getApplication(), "run-1.log", "连接: OK\nSnapshot: failed");
        AutoTestingActivity start = Robolectric.buildActivity(AutoTestingActivity.class).setup().get();
        start.findViewById(R.id.auto_test_logs).performClick();
        AutoTestingLogsActivity logs = next(start, AutoTestingLogsActivity.class);
        await(() -> texts(logs).contains("run-1.log"));
        ((RecyclerView) logs.findViewById(android.R.id.content).getRootView().findViewById(R.id.manba_recycle_item_text)
                .getParent()).getChildAt(0).performClick();
        // Clicking the first row shows an alert dialog whose message is the file's full text, line
        // break included.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接: OK\nSnapshot: failed",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
