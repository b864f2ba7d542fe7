/*
 * Connects a program list view to AutoTestingProgramListModel. The model reports through the
 * presenter's handler, and handleMessage sends an error text to errMsg or the model's program list
 * to updateTestsData. Loads pass the isNetWork choice through unchanged.
 */
package com.tuya.smart.ipc.camera.autotesting.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.ipc.camera.autotesting.base.BasePresenter;
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean;
import com.tuya.smart.ipc.camera.autotesting.model.AutoTestingProgramListModel;
import com.tuya.smart.ipc.camera.autotesting.view.IAutoTestingListView;

public class AutoTestingProgramListPresenter extends BasePresenter {

    private AutoTestingProgramListModel mModel;
    private IAutoTestingListView<PlatformProgramBean> mView;

    public AutoTestingProgramListPresenter(Context context, IAutoTestingListView<PlatformProgramBean> view) {
        mView = view;
        mModel = new AutoTestingProgramListModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10002:
                mView.errMsg(msg.obj.toString());
                break;
            case 10001:
                // The fragment appends what it gets, so each success adds the full current list as
                // new rows.
                mView.updateTestsData(mModel.getNewProgramData());
                break;
        }
        return super.handleMessage(msg);
    }

    // 读取接口
    public void loadData(boolean isNetWork) {
        mModel.loadData(isNetWork);
    }

    // 读取更多接口
    public void loadMoreData(boolean isNetWork) {
        mModel.loadMoreData(isNetWork);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the model release the repo it last used.
        mModel.destroy();
    }
}
