/*
 * Connects a case list view to AutoTestingCaseListModel. It builds the model with its handler,
 * turns the model's 10001 and 10002 messages into view calls, and passes the repeat count, project
 * name and loop number through to the model.
 */
package com.tuya.smart.ipc.camera.autotesting.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.ipc.camera.autotesting.base.BasePresenter;
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformCaseBean;
import com.tuya.smart.ipc.camera.autotesting.model.AutoTestingCaseListModel;
import com.tuya.smart.ipc.camera.autotesting.utils.ProgressUtils;
import com.tuya.smart.ipc.camera.autotesting.view.IAutoTestingListView;

public class AutoTestingCaseListPresenter extends BasePresenter {

    private AutoTestingCaseListModel mModel;
    private IAutoTestingListView<PlatformCaseBean> mView;

    public AutoTestingCaseListPresenter(Context context, IAutoTestingListView<PlatformCaseBean> view) {
        mView = view;
        mModel = new AutoTestingCaseListModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both outcomes hide the full-page loading view first; any other code only goes to the
        // superclass.
        switch (msg.what) {
            case 10002:
                ProgressUtils.hideLoadingViewFullPage();
                mView.errMsg(msg.obj.toString());
                break;
            case 10001:
                ProgressUtils.hideLoadingViewFullPage();
                // The view gets the model's live list, not a copy.
                mView.updateTestsData(mModel.getNewCaseData());
                break;
        }
        return super.handleMessage(msg);
    }

    // 读取接口
    public void loadData(boolean isNetWork, String programId) {
        mModel.loadData(isNetWork, programId);
    }

    /**
     * 获取方案重复次数，未设置时默认1次
     */
    public int getLinkRepeatCount(){
        return  mModel.getLinkRepeatCount();
    }

    public String getProjectName(){
        return mModel.getProjectName();
    }

    /**
     * 设置业务回环次数
     */
    public void setProgramLoopNum(int loopNum){
        mModel.setProgramLoopNum(loopNum);
    }

    // 读取更多接口
    public void loadMoreData() {
        // Always uses the remote repo, and the model's loadMoreData loads the general case list,
        // not a program's cases.
        mModel.loadMoreData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.destroy();
    }
}
