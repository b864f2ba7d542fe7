/*
 * Helpers for Robolectric screen tests. await pumps the main looper while polling a condition that
 * other threads make true. texts gathers the strings of visible text views. next checks which
 * Activity was started and then brings it up.
 */
package com.tuya.smart.ipc.camera.autotesting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the auto-test screens: waits for answers from other threads, follows started Activities. */
final class AutoTestViews {
    private AutoTestViews() {
    }

    /** Runs the main looper (frames included) until done holds, for at most about two seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one that already holds skips the loop.
        // Each round advances the looper's clock by 50 ms and sleeps 20 ms of real time so
        // background threads can post. This method never fails by itself, so callers must assert
        // afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // One more idle after the loop runs whatever the last posted answer queued, such as a
        // redraw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Walks the tree depth-first, parent before children. A view that is INVISIBLE or GONE is
     * skipped together with its whole subtree. For example, a layout holding a visible TextView
     * "A" and a GONE frame that contains "B" yields ["A"].
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static List<String> texts(Activity activity) {
        // Starting from the decor view also picks up window-level texts such as an action bar
        // title.
        return texts(activity.getWindow().getDecorView());
    }

    /** The Activity that activity started last, launched as the system would. */
    static <T extends Activity> T next(Activity activity, Class<T> type) {
        // Robolectric hands back the started intents one at a time, so each call here sees the
        // next one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + ", started " + intent);
        }
        // setup() drives the new Activity through create, start and resume with the captured
        // intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
