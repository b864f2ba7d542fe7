/*
 * Takes a program id and the local/platform flag, asks the presenter to load that program's cases,
 * and fills the name list when updateTestsData is called back. Tapping a case fetches its detail
 * from the local or remote repository, matching the flag, and shows its task links in the recycler
 * view below. The run button stores the loop count through the presenter and starts
 * AutoTestingRunActivity with the program id and the typed device id. After data arrives, the
 * button is enabled only if a program id exists.
 */
package com.tuya.smart.ipc.camera.autotesting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.adapter.AutoTestTaskCaseDetailAdapter;
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformCaseBean;
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase;
import com.tuya.smart.ipc.camera.autotesting.data.Repo;
import com.tuya.smart.ipc.camera.autotesting.presenter.AutoTestingCaseListPresenter;
import com.tuya.smart.ipc.camera.autotesting.utils.ProgressUtils;
import com.tuya.smart.ipc.camera.autotesting.utils.ToastUtil;
import com.tuya.smart.ipc.camera.autotesting.view.IAutoTestingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A program's cases by name; tapping one lists its task links. Below, the camera's device id and
 * the loop count to run the program with.
 */
public class AutoTestingCaseListActivity extends AppCompatActivity implements IAutoTestingListView<PlatformCaseBean> {

    /**
     * Extra key for the program id; it is also used to hand the id on to the run screen.
     */
    public static final String EXTRA_PROGRAM_ID = "programId";

    private AutoTestingCaseListPresenter mPresenter;
    private AutoTestTaskCaseDetailAdapter mTaskLinksAdapter;
    /**
     * Kept parallel to the names shown in the ListView, so a tapped position indexes the matching
     * case. It is empty until the first update.
     */
    private List<PlatformCaseBean> mCases = new ArrayList<>();
    private String mProgramId;
    private boolean mIsNetWork;

    /**
     * Packs both extras that onCreate reads back.
     */
    public static void start(Context context, String programId, boolean isNetWork) {
        context.startActivity(new Intent(context, AutoTestingCaseListActivity.class)
                .putExtra(EXTRA_PROGRAM_ID, programId)
                .putExtra(AutoTestingActivity.EXTRA_IS_NETWORK, isNetWork));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_testing_case_list_activity);
        mProgramId = getIntent().getStringExtra(EXTRA_PROGRAM_ID);
        mIsNetWork = getIntent().getBooleanExtra(AutoTestingActivity.EXTRA_IS_NETWORK, false);
        mTaskLinksAdapter = new AutoTestTaskCaseDetailAdapter(this);
        RecyclerView taskLinks = findViewById(R.id.auto_test_task_links_rv);
        taskLinks.setLayoutManager(new LinearLayoutManager(this));
        taskLinks.setAdapter(mTaskLinksAdapter);
        ((ListView) findViewById(R.id.auto_test_case_list)).setOnItemClickListener(
                (parent, view, position, id) -> showTaskLinks(mCases.get(position).getCaseId()));
        findViewById(R.id.auto_test_run).setOnClickListener(v -> run());
        mPresenter = new AutoTestingCaseListPresenter(this, this);
        // Shown before loadData, so the page is covered while the cases load.
        ProgressUtils.showLoadingViewFullPage(this);
        mPresenter.loadData(mIsNetWork, mProgramId);
    }

    @Override
    public void updateTestsData(List<PlatformCaseBean> cases) {
        // Copied so that later changes to the caller's list cannot shift the positions the click
        // listener indexes.
        mCases = new ArrayList<>(cases);
        List<String> names = new ArrayList<>();
        for (PlatformCaseBean bean : mCases) {
            names.add(bean.getName());
        }
        ((ListView) findViewById(R.id.auto_test_case_list)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The title changes only when the presenter has a project name; otherwise the default
        // title stays.
        if (mPresenter.getProjectName() != null) {
            setTitle(mPresenter.getProjectName());
        }
        ((EditText) findViewById(R.id.auto_test_loop_num)).setText(String.valueOf(mPresenter.getLinkRepeatCount()));
        // Without a program id the run button stays disabled, since the run screen looks the
        // program up by that id.
        findViewById(R.id.auto_test_run).setEnabled(mProgramId != null);
    }

    @Override
    public void errMsg(String errMsg) {
        ToastUtil.shortToast(this, errMsg);
    }

    /**
     * Picks the repository by the same flag used to load the cases, so a case's detail comes from
     * the same source as its list. A null detail leaves the previous links in view, and an error
     * only shows a toast.
     */
    private void showTaskLinks(String caseId) {
        (mIsNetWork ? Repo.INSTANCE.getRemoteRepo() : Repo.INSTANCE.getLocalRepo()).getCaseDetail(mProgramId, caseId,
                new ITuyaResultCallback<TestCase>() {
                    @Override
                    public void onSuccess(TestCase testCase) {
                        if (testCase != null) {
                            mTaskLinksAdapter.updateTaskLinksList(testCase.getTaskLinks());
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtil.shortToast(AutoTestingCaseListActivity.this, errorMessage);
                    }
                });
    }

    private void run() {
        // Empty text means one loop. Otherwise the text must parse as an int: "3" gives three
        // loops, while non-digit text makes parseInt throw NumberFormatException.
        String loopNum = ((EditText) findViewById(R.id.auto_test_loop_num)).getText().toString().trim();
        // The count goes through the presenter, not the intent. The run screen reads its loop
        // count from DataBox.
        mPresenter.setProgramLoopNum(loopNum.isEmpty() ? 1 : Integer.parseInt(loopNum));
        // The device id is passed trimmed and exactly as typed, so an empty field sends an empty
        // string.
        startActivity(new Intent(this, AutoTestingRunActivity.class)
                .putExtra(EXTRA_PROGRAM_ID, mProgramId)
                .putExtra(AutoTestingRunActivity.EXTRA_DEV_ID,
                        ((EditText) findViewById(R.id.auto_test_dev_id)).getText().toString().trim()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once this screen is gone.
        mPresenter.onDestroy();
    }
}
