package com.tuya.smart.ipc.camera.autotesting.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * BasePresenter
 * 用于统一管理 handler 生命周期
 */
public abstract class BasePresenter implements Handler.Callback {

    /**
     * handler，同步到view进行处理的消息队列
     */
    protected SafeHandler mHandler;

    /**
     * Messages go to the main looper and reach handleMessage through this presenter.
     */
    public BasePresenter() {
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
    }

    public BasePresenter(Context context) {
        // The context is not used; messages reach handleMessage as with the other constructor.
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
    }

    /**
     * 供子类重写，以释放资源
     */
    public void onDestroy() {
        // Subclasses that override this must call super, or the handler is never destroyed.
        mHandler.destroy();
    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
