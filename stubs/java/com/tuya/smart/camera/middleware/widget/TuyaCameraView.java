/*
 * Stand-in for the vendor camera SDK's video widget (no registry serves it; the renderer is not
 * rebuilt): a plain frame that creates an empty video view for a camera to render into. The
 * stand-in cameras render nothing, so the fisheye (Eapil) settings have no effect.
 */
package com.tuya.smart.camera.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;

public class TuyaCameraView extends FrameLayout {
    private AbsVideoViewCallback callback;
    private VideoView videoView;

    public TuyaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        this.callback = callback;
    }

    /** Creates the video view for the camera's P2P provider and hands it to the callback. */
    public void createVideoView(int sdkProvider) {
        removeAllViews();
        videoView = new VideoView(getContext());
        videoView.setOnClickListener(v -> {
            if (callback != null) {
                callback.videoViewClick();
            }
        });
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (callback != null) {
            callback.onCreated(videoView);
        }
    }

    /** The view made by createVideoView, or null before it. */
    public Object createdView() {
        return videoView;
    }

    public void setEapilViewTemple(String devId, int temple) {
    }

    public void setEapilViewMode(int mode) {
    }

    public void setEapilRenderType(int type) {
    }

    private static final class VideoView extends View implements IRegistorIOTCListener {
        VideoView(Context context) {
            super(context);
            setBackgroundColor(0xFF000000);
        }
    }
}
