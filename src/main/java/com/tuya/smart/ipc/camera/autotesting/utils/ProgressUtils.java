/*
 * Shows one centered spinner over an activity's content and removes it later. A static weak
 * reference remembers the shown spinner without keeping its activity alive.
 */
package com.tuya.smart.ipc.camera.autotesting.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * One loading spinner over a whole page at a time.
 */
public final class ProgressUtils {
    private static WeakReference<View> loadingView;

    private ProgressUtils() {
    }

    public static void showLoadingViewFullPage(Activity activity) {
        // Removes any earlier spinner first, so two shows in a row leave just one on screen.
        hideLoadingViewFullPage();
        ProgressBar bar = new ProgressBar(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(bar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = new WeakReference<>(bar);
    }

    public static void hideLoadingViewFullPage() {
        View view = loadingView == null ? null : loadingView.get();
        // The parent check skips a spinner that is already detached from its view tree.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Cleared even when nothing was removed, so a later hide does nothing.
        loadingView = null;
    }
}
