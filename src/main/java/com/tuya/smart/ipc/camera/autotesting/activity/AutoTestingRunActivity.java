/*
 * Drives the run as a state machine over mLoop, mCase, mLink, mRound and mTask. runTask sends one
 * task to the camera service; the service's TaskResult arrives on the main thread through the SDK
 * event bus, and onTaskResult records it and calls runTask again to advance. runTask itself moves
 * through rounds and links, endCase repeats the case or moves on, and endRun stores the results,
 * writes the log and opens the report. Each result's extras are copied into the next task's
 * command, so task order matters.
 */
package com.tuya.smart.ipc.camera.autotesting.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.adapter.AutoTestingCaseExcuteAdapter;
import com.tuya.smart.ipc.camera.autotesting.bean.Task;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskLink;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskResult;
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;
import com.tuya.smart.ipc.camera.autotesting.cache.FileManager;
import com.tuya.smart.ipc.camera.autotesting.excute.ILogger;
import com.tuya.smart.ipc.camera.autotesting.excute.IPCCameraService;
import com.tuya.smart.ipc.camera.autotesting.excute.impl.DataBox;
import com.tuya.smart.ipc.camera.autotesting.excute.impl.IPCCameraServiceImpl;
import com.tuya.smart.sdk.TuyaSdk;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Runs the program its case list put in DataBox on a camera: each case as often as the loop count,
 * back to back, so that a case's results stay together for the report; each case's task links in
 * order, each link as often as its repeat count (once when it does not repeat). A task that still
 * fails after the service's retries ends that round of its link. At the end the results go to
 * DataBox and the log to a file, and the report opens.
 */
public class AutoTestingRunActivity extends AppCompatActivity implements ILogger {

    /**
     * Extra key for the camera's device id, set by the case list screen.
     */
    public static final String EXTRA_DEV_ID = "devId";

    /**
     * Every task result of the run, in arrival order; saved to DataBox at the end.
     */
    private final List<TaskResult> mResults = new ArrayList<>();
    /**
     * Full log text, shown live and written to a file at the end.
     */
    private final StringBuilder mLog = new StringBuilder();
    private AutoTestingCaseExcuteAdapter mAdapter;
    private IPCCameraService mService;
    private TestProgram mProgram;
    private String mDevId;
    private long mStartTime;
    /**
     * Read from DataBox and raised to at least 1, so a stored 0 or negative value still runs each
     * case once.
     */
    private int mLoops;
    /**
     * Current repeat of the case at index mCase.
     */
    private int mLoop;
    private int mCase;
    /**
     * mLink indexes the task link within the case, mRound counts that link's repeats, and mTask
     * indexes the task within the link.
     */
    private int mLink;
    private int mRound;
    private int mTask;
    /**
     * Set when any task in any loop of the current case failed. It is reset only on a case's first
     * loop, so one failing loop marks the whole case.
     */
    private boolean mCaseFailed;
    /**
     * True once endRun has run, so onDestroy does not unregister or tear down a second time.
     */
    private boolean mEnded;
    /**
     * Latest result across tasks, links and cases; its extras feed the next task.
     */
    private TaskResult mLast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_testing_run_activity);
        // The program must already be in DataBox under this id; the result is used without a
        // check.
        mProgram = DataBox.getInstance().getProgram(getIntent().getStringExtra(AutoTestingCaseListActivity.EXTRA_PROGRAM_ID));
        mDevId = getIntent().getStringExtra(EXTRA_DEV_ID);
        mLoops = Math.max(1, DataBox.getInstance().getLoopNum());
        setTitle(mProgram.getName());
        mAdapter = new AutoTestingCaseExcuteAdapter(this);
        RecyclerView cases = findViewById(R.id.auto_test_run_cases_rv);
        cases.setLayoutManager(new LinearLayoutManager(this));
        cases.setAdapter(mAdapter);
        mAdapter.updateTestCaseList(mProgram.getTestCases());
        mService = new IPCCameraServiceImpl(mDevId);
        mService.setLogger(this);
        // Registered before the first task is sent, so no result can arrive unheard.
        TuyaSdk.getEventBus().register(this);
        mStartTime = System.currentTimeMillis();
        // A program with no cases ends at once and still opens a report.
        if (mProgram.getTestCases().isEmpty()) {
            endRun();
        } else {
            startCase();
        }
    }

    private TestCase testCase() {
        return mProgram.getTestCases().get(mCase);
    }

    private void startCase() {
        // Status and failure flag are reset only on a case's first loop; later loops keep adding
        // to the same flag.
        if (mLoop == 0) {
            mCaseFailed = false;
            mAdapter.notifyItemChanged(mCase, "testcase_start");
        }
        // Every loop restarts the case at its first link, round and task.
        mLink = 0;
        mRound = 0;
        mTask = 0;
        updateLog(getString(R.string.camera_auto_execute_log1, testCase().getName()));
        runTask();
    }

    private void runTask() {
        List<TaskLink> links = testCase().getTaskLinks();
        // Past the last link, this loop of the case is over; a case with no links ends at once.
        if (mLink == links.size()) {
            endCase();
            return;
        }
        TaskLink link = links.get(mLink);
        // A pass over the link's tasks, whether completed or cut short, counts as one round, and
        // repeat counts of 0 or less count as 1. With repeat 3 and 2 tasks, tasks 0 and 1 run
        // three times before mLink advances.
        if (mTask == link.getTasks().size()) {
            mTask = 0;
            if (++mRound >= Math.max(1, link.getRepeatCount())) {
                mRound = 0;
                mLink++;
            }
            // Each recursive call either sends a task or advances a round or a link, so the
            // descent always ends.
            runTask();
            return;
        }
        Task task = link.getTasks().get(mTask);
        if (mLast != null && mLast.getExts() != null) {
            // The previous result hands on what it found (a day, a time piece) as the text commands hold.
            for (Map.Entry<String, Object> ext : mLast.getExts().entrySet()) {
                // Values are stored as their String form and overwrite same-named keys already in
                // the command. The task's own map is changed, so the values stay with it in later
                // rounds and loops.
                task.getCommand().put(ext.getKey(), String.valueOf(ext.getValue()));
            }
        }
        // Called before every command, the first one included.
        mService.recycle();
        mService.resultCommand(task);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskResult(TaskResult result) {
        // mLink and mTask still point at the task just sent, so the result is labelled with the
        // link it came from.
        TaskLink link = testCase().getTaskLinks().get(mLink);
        result.setCaseIndex(mCase);
        result.setCaseName(testCase().getName());
        result.setTaskLinkIndex(mLink);
        result.setTaskLinkName(link.getName());
        // The link's rounds over the whole run, which the report's stability row counts failures of.
        result.setRepeatCount(link.getRepeatCount() * mLoops);
        result.setProgramId(mProgram.getProgramId());
        mResults.add(result);
        mLast = result;
        updateLog(result.isSuccess() ? getString(R.string.camera_auto_execute_log2, result.getTask().getName())
                : getString(R.string.camera_auto_execute_log3, result.getTask().getName(), result.getErrorCode()));
        // Once set, the flag stays set for the case's remaining loops.
        mCaseFailed |= !result.isSuccess();
        // A failure jumps mTask to the end, so runTask closes this round and skips the link's
        // remaining tasks for this round only; the next round starts again at task 0.
        mTask = result.isSuccess() ? mTask + 1 : link.getTasks().size();
        runTask();
    }

    private void endCase() {
        // With mLoops 3, the case runs for mLoop 0, 1 and 2, then moves on.
        if (++mLoop < mLoops) {
            startCase();
            return;
        }
        mLoop = 0;
        // The case's status is reported once, after its last loop.
        mAdapter.notifyItemChanged(mCase, mCaseFailed ? "testcase_failure" : "testcase_finish");
        // The pre-increment moves past the finished case before comparing with the case count.
        if (++mCase == mProgram.getTestCases().size()) {
            endRun();
            return;
        }
        startCase();
    }

    private void endRun() {
        mEnded = true;
        // Unregistering first keeps a late result from restarting the chain after the run has
        // ended.
        TuyaSdk.getEventBus().unregister(this);
        DataBox.getInstance().saveLog(mResults);
        // Cleared so a later run does not inherit this loop count.
        DataBox.getInstance().clearLoopNum();
        try {
            // Locale.ROOT keeps the digits ASCII whatever the device language. The stamp also
            // sorts by time when compared as text.
            String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ROOT).format(new Date(mStartTime));
            FileManager.writeToFile(this, time + "_" + mDevId + ".log", mLog.toString());
        } catch (IOException e) {
            // A write failure is only appended to the in-memory log and shown on screen.
            updateLog(e.toString());
        }
        mService.destroyTestCase();
        // The report receives the elapsed milliseconds and the device id.
        AutoCameraResultReportActivity.Companion.gotoResultReport(this, System.currentTimeMillis() - mStartTime, mDevId);
    }

    @Override
    public void updateLog(String log) {
        // The whole log is set again on every line, so the view always shows everything since the
        // start.
        mLog.append(log).append('\n');
        ((TextView) findViewById(R.id.auto_test_run_log)).setText(mLog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the end still unregisters and tears down the service; if endRun already
        // ran, both were done there.
        if (!mEnded) {
            TuyaSdk.getEventBus().unregister(this);
            mService.destroyTestCase();
        }
    }
}
