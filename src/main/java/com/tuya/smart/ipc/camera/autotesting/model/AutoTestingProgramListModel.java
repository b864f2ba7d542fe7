/*
 * Loads the list of test programs from a remote or local repo. It initializes the chosen repo and,
 * only once that succeeds, asks it for the programs. Results reach the handler as 10001 after a
 * list arrives or as 10002 with an error text, and the presenter then reads the kept list. The
 * repo is kept in a field so destroy can release the one last used.
 */
package com.tuya.smart.ipc.camera.autotesting.model;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean;
import com.tuya.smart.ipc.camera.autotesting.data.IRepo;
import com.tuya.smart.ipc.camera.autotesting.data.Repo;

import java.util.ArrayList;
import java.util.List;

public class AutoTestingProgramListModel {

    private List<PlatformProgramBean> programs = new ArrayList<>();

    private IRepo repo;

    private boolean noMore;
    private int pageIndex;
    private static final int SIZE = 20;

    private SafeHandler mHandler;
    private Context context;

    public AutoTestingProgramListModel(Context context, SafeHandler mHandler) {
        this.mHandler = mHandler;
        this.context = context;
    }

    private void load(boolean isNetWork) {
        if (noMore) {
            return;
        }

        repo = isNetWork ? Repo.INSTANCE.getRemoteRepo() : Repo.INSTANCE.getLocalRepo();

        repo.init(new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // This request runs inside the init callback, so a failed init never reaches it.
                repo.getProgramList(0, 99, new ITuyaResultCallback<List<PlatformProgramBean>>() {
                    @Override
                    public void onSuccess(List<PlatformProgramBean> result) {
                        // An empty result keeps the previous programs yet still sends 10001. On a
                        // first load the list stays empty and the view shows its empty layout.
                        if (!result.isEmpty()) {
                            programs.clear();
                            programs.addAll(result);
                        }
                        mHandler.sendEmptyMessage(10001);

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

            @Override
            public void onError(String errorCode, String errorMessage) {
                Message msg = Message.obtain();
                msg.what = 10002;
                // When init fails with code "-10004", the user gets the localized string resource
                // instead of the repo's message.
                if (errorCode.equals(String.valueOf(-10004))) {
                    msg.obj = context.getString(R.string.camera_auto_check_config);
                } else {
                    msg.obj = errorMessage;
                }
                mHandler.sendMessage(msg);
            }
        });
    }

    public void loadData(boolean isNetWork) {
        load(isNetWork);
    }

    public void loadMoreData(boolean isNetWork) {
        load(isNetWork);
    }


    public List<PlatformProgramBean> getNewProgramData() {
        return programs;
    }

    public void destroy() {
        // A model destroyed before any load has no repo yet.
        if (repo != null) {
            repo.destroy();
        }
    }
}
