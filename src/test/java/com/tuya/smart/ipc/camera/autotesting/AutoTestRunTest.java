package com.tuya.smart.ipc.camera.autotesting;

import static com.tuya.smart.ipc.camera.autotesting.AutoTestViews.await;
import static com.tuya.smart.ipc.camera.autotesting.AutoTestViews.next;
import static com.tuya.smart.ipc.camera.autotesting.AutoTestViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.appsdk.sample.StandInState;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.activity.AutoCameraResultReportActivity;
import com.tuya.smart.ipc.camera.autotesting.activity.AutoTestingActivity;
import com.tuya.smart.ipc.camera.autotesting.activity.AutoTestingCaseListActivity;
import com.tuya.smart.ipc.camera.autotesting.activity.AutoTestingRunActivity;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskResult;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;
import com.tuya.smart.ipc.camera.autotesting.cache.FileManager;
import com.tuya.smart.ipc.camera.autotesting.cache.StorageUtils;
import com.tuya.smart.ipc.camera.autotesting.data.Repo;
import com.tuya.smart.ipc.camera.autotesting.excute.impl.DataBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AutoTestRunTest {

    @Before
    public void state() throws Exception {
        // cam1 has recordings on three days of one month, one of them empty and the latest with
        // two pieces. cam2 is offline, and cam3 has a recording in a later month only.
        StandInState.load("{\"accounts\":[],\"homes\":[{\"homeId\":1,\"name\":\"Home\",\"devices\":[\"cam1\",\"cam2\",\"cam3\"]}],"
                + "\"devices\":[{\"devId\":\"cam1\",\"name\":\"Door\",\"isOnline\":true,\"records\":{"
                + "\"2024-05-02\":[{\"startTime\":1714633200,\"endTime\":1714634000}],\"2024-05-09\":[],"
                + "\"2024-05-15\":[{\"startTime\":1715760000,\"endTime\":1715761200},{\"startTime\":1715767200,\"endTime\":1715769900}]}},"
                + "{\"devId\":\"cam2\",\"name\":\"Yard\",\"isOnline\":false},"
                + "{\"devId\":\"cam3\",\"name\":\"Hall\",\"isOnline\":true,\"records\":{"
                + "\"2024-06-01\":[{\"startTime\":1717200000,\"endTime\":1717201000}]}}]}");
        // Drops the repository cache so a program changed by one test, as the loops test does,
        // does not reach the next.
        Repo.INSTANCE.getLocalRepo().destroy();
    }

    /** Runs a local program on a camera by clicks, to the report. */
    private static AutoTestingRunActivity run(int program, String devId) throws Exception {
        AutoTestingActivity start = Robolectric.buildActivity(AutoTestingActivity.class).setup().get();
        RecyclerView programs = start.findViewById(R.id.auto_test_cases_rv);
        // Waits for the wanted row before clicking it; program 0 is Live and capture, and 1 holds
        // the Audio and Playback cases.
        await(() -> programs.getChildCount() > program);
        programs.getChildAt(program).performClick();
        AutoTestingCaseListActivity cases = next(start, AutoTestingCaseListActivity.class);
        // Run is enabled once the program has loaded, and the loop count defaults to 1.
        await(() -> cases.findViewById(R.id.auto_test_run).isEnabled());
        assertEquals("1", ((EditText) cases.findViewById(R.id.auto_test_loop_num)).getText().toString());
        return run(cases, devId);
    }

    /** Runs the program of a loaded case list on a camera with the loop count it shows, to the report. */
    private static AutoTestingRunActivity run(AutoTestingCaseListActivity cases, String devId) throws Exception {
        ((EditText) cases.findViewById(R.id.auto_test_dev_id)).setText(devId);
        cases.findViewById(R.id.auto_test_run).performClick();
        AutoTestingRunActivity run = next(cases, AutoTestingRunActivity.class);
        // The run screen starts the report when it finishes, so a started activity marks the end
        // of the run.
        await(() -> shadowOf(run).peekNextStartedActivity() != null);
        return run;
    }

    private static List<String> statuses(AutoTestingRunActivity run) {
        RecyclerView cases = run.findViewById(R.id.auto_test_run_cases_rv);
        List<String> statuses = new ArrayList<>();
        // Collects text from the laid-out rows only, name then status for each case.
        for (int i = 0; i < cases.getChildCount(); i++) {
            statuses.addAll(texts(cases.getChildAt(i)));
        }
        return statuses;
    }

    private static String steps(List<TaskResult> results) {
        StringBuilder steps = new StringBuilder();
        for (TaskResult r : results) {
            // Example: case 1, link 0 and a failed Connect give 10 Connect
            // sessionId:-1,errCode:-10006;. The indices are appended as bare digits.
            steps.append(r.getCaseIndex()).append(r.getTaskLinkIndex()).append(' ').append(r.getTask().getName())
                    .append(r.isSuccess() ? "" : " " + r.getErrorCode()).append(';');
        }
        return steps.toString();
    }

    @Test
    public void aTwoCaseProgramRunsToTheReport() throws Exception {
        AutoTestingRunActivity run = run(0, "cam1");
        assertEquals(Arrays.asList("Live preview", "Succeeded", "Capture", "Succeeded"), statuses(run));
        List<TaskResult> results = DataBox.getInstance().getLogs();
        // The first link runs twice because its repeat count is 2, giving results 0 to 15; case
        // 1's seven steps follow as 16 to 22.
        String round = "00 Connect;00 Start preview;00 Set clarity high;00 Read clarity;00 Set clarity low;00 Read clarity;"
                + "00 Stop preview;00 Disconnect;";
        assertEquals(round + round + "10 Connect;10 Start preview;10 Snapshot;10 Start recording;10 Stop recording;"
                + "10 Stop preview;10 Disconnect;", steps(results));
        // Result 3 is the read after setting high clarity and 5 the read after setting low. 18 is
        // the snapshot with a picture file, 20 the recording stop with a thumbnail, and 22 the
        // last step.
        assertEquals("4", results.get(3).getExts().get("clarity"));
        assertEquals("2", results.get(5).getExts().get("clarity"));
        assertEquals("Preview and clarity", results.get(0).getTaskLinkName());
        assertEquals(2, results.get(0).getRepeatCount());
        assertEquals("1001", results.get(22).getProgramId());
        assertTrue(new File((String) results.get(18).getExts().get("picPath")).length() > 0);
        assertTrue(new File((String) results.get(20).getExts().get("thumbPath")).length() > 0);
        // The run writes exactly one log file.
        assertEquals(1, FileManager.getFiles(StorageUtils.getIndividualCacheLogDirectory(run, "logs")).length);

        AutoCameraResultReportActivity report = next(run, AutoCameraResultReportActivity.class);
        await(() -> texts(report).contains("100.00%"));
        assertTrue(texts(report).containsAll(Arrays.asList("Live preview", "Capture", "cam1")));
    }

    @Test
    public void tasksOnAnOfflineCameraFailAfterTheirRetries() throws Exception {
        AutoTestingRunActivity run = run(0, "cam2");
        assertEquals(Arrays.asList("Live preview", "Failed", "Capture", "Failed"), statuses(run));
        // Connect on the offline camera fails after its retries and ends the round. Two rounds of
        // case 0 and one of case 1 each record one failed Connect, and no later task runs.
        assertEquals("00 Connect sessionId:-1,errCode:-10006;00 Connect sessionId:-1,errCode:-10006;"
                + "10 Connect sessionId:-1,errCode:-10006;", steps(DataBox.getInstance().getLogs()));
        String log = ((android.widget.TextView) run.findViewById(R.id.auto_test_run_log)).getText().toString();
        // The log lists the case, each failure with its retry number, then the task's final
        // failure line.
        assertTrue(log, log.startsWith("Case Live preview\nsessionId:-1,errCode:-10006\nRetry 1\n"
                + "sessionId:-1,errCode:-10006\nRetry 2\nConnect: failed, sessionId:-1,errCode:-10006\n"));

        AutoCameraResultReportActivity report = next(run, AutoCameraResultReportActivity.class);
        await(() -> texts(report).contains("0.00%"));
        // Both rounds of the repeated link failed, hence 2/2.
        assertTrue(texts(report).containsAll(Arrays.asList("The camera is offline", "Live preview-Preview and clarity", "2/2")));
    }

    @Test
    public void playbackPlaysTheLatestDaysFirstPieceAndAMonthWithoutRecordingsFails() throws Exception {
        AutoTestingRunActivity run = run(1, "cam1");
        assertEquals(Arrays.asList("Audio", "Succeeded", "Playback", "Succeeded"), statuses(run));
        List<TaskResult> results = DataBox.getInstance().getLogs();
        // Result 9 picks the latest day with recordings in the month, 15, passing over the empty
        // day. Result 10 asks for that day, and result 11 plays its first piece from that piece's
        // start time.
        assertEquals("15", results.get(9).getExts().get("day"));
        assertEquals("15", results.get(10).getTask().getCommand().get("day"));
        assertEquals(Arrays.asList("1715760000", "1715761200", "1715760000"), Arrays.asList(
                results.get(11).getTask().getCommand().get("startTime"), results.get(11).getTask().getCommand().get("endTime"),
                results.get(11).getTask().getCommand().get("playTime")));
        // Results 11 to 15 are the rest of the Playback case.
        assertEquals("10 Start playback;10 Pause playback;10 Resume playback;10 Stop playback;10 Disconnect;",
                steps(results.subList(11, 16)));

        // cam3 has no recordings in the month asked for, so the month lookup at index 9 fails with
        // -40001 and Playback fails. getLogs() now holds this second run's results.
        AutoTestingRunActivity empty = run(1, "cam3");
        assertEquals(Arrays.asList("Audio", "Succeeded", "Playback", "Failed"), statuses(empty));
        TaskResult month = DataBox.getInstance().getLogs().get(9);
        assertTrue(month.getErrorCode(), month.getErrorCode().endsWith(",errCode:-40001"));
        AutoCameraResultReportActivity report = next(empty, AutoCameraResultReportActivity.class);
        await(() -> texts(report).contains("No recordings to play back"));
    }

    @Test
    public void loopsKeepACasesResultsTogetherAndCountItsLinksRoundsOfAllLoops() throws Exception {
        // Program 1002 with its failing case first: "Playback" (cam3 has no May recordings), its
        // link repeated three times, then "Audio", which passes.
        CountDownLatch loaded = new CountDownLatch(1);
        // Loads the local repository and waits for it, so the program detail below comes from
        // loaded data.
        Repo.INSTANCE.getLocalRepo().init(new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                loaded.countDown();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        assertTrue(loaded.await(5, TimeUnit.SECONDS));
        Repo.INSTANCE.getLocalRepo().getProgramDetail("1002", new ITuyaResultCallback<TestProgram>() {
            @Override
            public void onSuccess(TestProgram program) {
                // Changes the loaded program in place: Playback becomes case 0 and its first link
                // repeats three times. The case list opened next shows these changes.
                Collections.reverse(program.getTestCases());
                program.getTestCases().get(0).getTaskLinks().get(0).setRepeatCount(3);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });

        // Opens the case list straight from an intent carrying the program id, without the program
        // list.
        AutoTestingCaseListActivity cases = Robolectric.buildActivity(AutoTestingCaseListActivity.class,
                new Intent().putExtra(AutoTestingCaseListActivity.EXTRA_PROGRAM_ID, "1002")).setup().get();
        await(() -> cases.findViewById(R.id.auto_test_run).isEnabled());
        ((EditText) cases.findViewById(R.id.auto_test_loop_num)).setText("2");
        // Two loops on cam3, where Playback fails.
        AutoTestingRunActivity run = run(cases, "cam3");
        assertEquals(Arrays.asList("Playback", "Failed", "Audio", "Succeeded"), statuses(run));

        AutoCameraResultReportActivity report = next(run, AutoCameraResultReportActivity.class);
        await(() -> texts(report).contains("Test info"));
        List<String> texts = texts(report);
        // Each case keeps one row across both loops, in case order.
        int rows = texts.indexOf("Playback");
        assertEquals(Arrays.asList("Playback", "Failed", "Audio", "Succeeded"), texts.subList(rows, rows + 4));
        int stability = texts.indexOf("Playback-Play the latest recording");
        // Three repeats in each of two loops make six rounds, and all of them failed on cam3.
        assertEquals("6/6", texts.get(stability + 1));
    }
}
