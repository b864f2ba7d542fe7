/*
 * Runs one app activity under Robolectric, configured by system properties, and reports what it
 * shows. start builds the Intent from -Dactivity and -Dextras and drives the activity to resumed.
 * It then lets the paused main looper run 2 s of posted work and prints the texts of the window,
 * and of any dialog that is showing, through the recursive printTexts. Finally it draws both into
 * one PNG.
 */
package com.tuya.appsdk.sample.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command (README): Robolectric hosts the app, creates its Application, launches the
 * Activity named by -Dactivity with the extras of -Dextras ("key=text,key:long=1,key:bool=true"),
 * prints the texts the screen shows and writes the screen to the PNG named by -Dscreenshot.
 * It is run by JUnitCore from exec:exec, and its name keeps surefire from running it as a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowSdkSandboxActivityAuthority.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        // A class that is not an Activity fails here with ClassCastException, before anything is
        // launched.
        Class<? extends Activity> type = Class.forName(System.getProperty("activity")).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Entries are split on commas, so a value cannot contain one. The empty default gives a
        // single empty entry, which is skipped below.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.isEmpty()) {
                continue;
            }
            // The limit of 2 keeps any later '=' inside the value. An entry with no '=' has no
            // pair[1] and throws.
            String[] pair = extra.split("=", 2);
            if (pair[0].endsWith(":long")) {
                // Drops the 5-character ':long' suffix, so "homeId:long=1" puts the long 1 under
                // "homeId".
                intent.putExtra(pair[0].substring(0, pair[0].length() - 5), Long.parseLong(pair[1]));
            } else if (pair[0].endsWith(":bool")) {
                // ':bool' is also 5 characters long. parseBoolean gives false for any text except
                // "true", in any case.
                intent.putExtra(pair[0].substring(0, pair[0].length() - 5), Boolean.parseBoolean(pair[1]));
            } else {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The main looper is paused, so posted and delayed tasks run only as its clock is moved
        // on. The 2 s covers screens that fill themselves shortly after they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + type.getName());
        printTexts(screen);
        // The latest dialog may already have been dismissed, so it is only used while it is
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("== dialog");
            printTexts(dialogView);
        }

        // The decor view spans the window set by the qualifiers: 360×640 dp at the 2× xhdpi
        // density, so 720×1280 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialogView != null) {
            // A black wash at 0x99 (60 %) alpha dims the screen beneath the dialog.
            canvas.drawColor(0x99000000);
            // Shifting by half of each size difference centres the dialog, e.g. (720 − 600) / 2 =
            // 60 px across.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(System.getProperty("screenshot"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + System.getProperty("screenshot"));
    }

    /**
     * Walks the tree depth first, in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree, and an empty TextView prints its hint instead.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
