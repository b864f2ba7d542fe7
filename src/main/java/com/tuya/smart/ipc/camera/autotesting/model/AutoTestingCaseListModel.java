/*
 * Fetches test cases from a remote or local repo chosen on each call and keeps them in one list
 * that the presenter reads after a success message. With a program id it loads that program's
 * detail, stores the program in DataBox, records its repeat count and name, and turns its test
 * cases into list rows. Without one it loads the general case list. getProjectName and
 * getLinkRepeatCount reflect the most recent program detail that loaded.
 */
package com.tuya.smart.ipc.camera.autotesting.model;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformCaseBean;
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;
import com.tuya.smart.ipc.camera.autotesting.data.IRepo;
import com.tuya.smart.ipc.camera.autotesting.data.Repo;
import com.tuya.smart.ipc.camera.autotesting.excute.impl.DataBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the cases of one program, or the general case list. Results are reported through the
 * handler: 10001 when cases is filled, 10002 with the error text.
 */
public class AutoTestingCaseListModel {

    private List<PlatformCaseBean> cases = new ArrayList<>();

    private TestProgram program;

    private boolean noMore;
    private int pageIndex;
    private static final int SIZE = 20;

    /**
     * These stay 1 and null until a program detail loads, then take that program's repeat count
     * and name.
     */
    private int linkRepeatCount = 1;
    private String projectName = null;

    private SafeHandler mHandler;

    public AutoTestingCaseListModel(Context context, SafeHandler mHandler) {
        this.mHandler = mHandler;
    }

    private void load(boolean isNetWork, String programId) {
        if (noMore) return;

        // The repo is picked per call and not kept, so each load may use a different source.
        IRepo repo = isNetWork ? Repo.INSTANCE.getRemoteRepo() : Repo.INSTANCE.getLocalRepo();
        // 指定了方案时，加载该方案的用例
        if (!TextUtils.isEmpty(programId)) {
            repo.getProgramDetail(programId, new ITuyaResultCallback<TestProgram>() {
                @Override
                public void onSuccess(TestProgram program) {
                    // A null program sends no message, so the presenter is not told that the load
                    // ended.
                    if (program!=null){
                        List<TestCase> testCases = program.getTestCases();
                        DataBox.getInstance().put(program);
                        AutoTestingCaseListModel.this.program = program;
                        linkRepeatCount = program.getRepeatCount();
                        projectName = program.getName();
                        // Clearing first means the list holds only this program's cases, never
                        // those of an earlier load.
                        cases.clear();
                        for (TestCase testCase : testCases) {
                            // Each TestCase becomes a row with its name, its case id and an empty
                            // third value.
                            cases.add(new PlatformCaseBean(testCase.getName(), testCase.getCaseId(), ""));
                        }
                        mHandler.sendEmptyMessage(10001);
                    }

                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    Message msg = Message.obtain();
                    msg.what = 10002;
                    msg.obj = errorMessage;
                    mHandler.sendMessage(msg);
                }
            });
            // Returning here keeps a program load from also requesting the general list.
            return;
        }

        // The range arguments are fixed at 0 and 99, so every call, loadMoreData included, asks
        // for the same range.
        repo.getCaseList(0, 99, new ITuyaResultCallback<List<PlatformCaseBean>>() {
            @Override
            public void onSuccess(List<PlatformCaseBean> result) {
                // A null or empty result leaves cases unchanged and sends nothing.
                if (result != null && !result.isEmpty()) {
                    cases.clear();
                    cases.addAll(result);
                    mHandler.sendEmptyMessage(10001);
                }
            }


            @Override
            public void onError(String errorCode, String errorMessage) {
                Message msg = Message.obtain();
                msg.what = 10002;
                msg.obj = errorMessage;
                mHandler.sendMessage(msg);
            }
        });
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProgramLoopNum(int loopNum) {
        DataBox.getInstance().saveLoopNum(loopNum);
    }

    public int getLinkRepeatCount() {
        return linkRepeatCount;
    }

    public void loadData(boolean isNetWork, String programId) {
        load(isNetWork, programId);
    }

    public void loadMoreData(boolean isNetWork) {
        // No program id is passed, so this always loads the general case list.
        load(isNetWork, "");
    }

    public List<PlatformCaseBean> getNewCaseData() {
        // Returns the live list, which the next successful load clears and refills.
        return cases;
    }

    public void destroy() {

    }
}
