/*
 * Robolectric tests of the cloud-tool screens. A MockWebServer serves an AES-encrypted PNG at
 * /cam1/snap.jpg. Before each test, start builds a solid 8x8 picture, encrypts it with KEY and the
 * IV placed in front, starts the server, and loads StandInState with two homes, four devices and,
 * for cam1, two cloud events that point at the server plus one clip. Tests launch screens
 * directly, follow the intents those screens start, click dialog items, and wait for background
 * answers on the main looper. stop shuts the server down after each test.
 */
package com.tuya.smart.ipc.camera.cloudtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.appsdk.sample.StandInState;
import com.tuya.smart.ipc.camera.cloudtool.activity.CloudToolEventActivity;
import com.tuya.smart.ipc.camera.cloudtool.activity.CloudToolHomeActivity;
import com.tuya.smart.ipc.camera.cloudtool.activity.CloudToolImageVerifyActivity;
import com.tuya.smart.ipc.camera.cloudtool.activity.CloudToolSelectDeviceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Native graphics are needed so PNG encoding, decoding and View.draw produce real pixels;
 * drawsPicture depends on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudToolTest {
    /**
     * These 16 ASCII bytes give an AES-128 key. The same string goes into each event's encryptKey
     * and into the verify screen's intent.
     */
    private static final String KEY = "0123456789abcdef";
    /**
     * Fills the served picture. drawsPicture compares the thumbnail's centre pixel against it
     * exactly.
     */
    private static final int COLOR = Color.rgb(200, 40, 60);

    /**
     * JUnit makes a new test instance per method, so each test gets its own server on its own
     * port.
     */
    private final MockWebServer server = new MockWebServer();
    private byte[] picture;
    private byte[] encrypted;
    private String url;

    @Before
    public void start() throws Exception {
        Bitmap solid = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        solid.eraseColor(COLOR);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        solid.compress(Bitmap.CompressFormat.PNG, 100, png);
        picture = png.toByteArray();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        // The stored layout is IV followed by ciphertext. That is the order in which
        // DecryptImageView splits off the first 16 bytes.
        encrypted = new Buffer().write(iv).write(cipher.doFinal(picture)).readByteArray();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only this exact path is served; any other path gets 404.
                return "/cam1/snap.jpg".equals(request.getPath())
                        ? new MockResponse().setBody(new Buffer().write(encrypted)) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The port is chosen at start, so url and the state built from it can only exist after
        // this line.
        url = server.url("/cam1/snap.jpg").toString();
        // Every test begins with cam1's stored events and clip present.
        StandInState.load(state(true));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private String state(boolean stored) {
        // With stored false, cloud is empty and cam1 has no events or clip. Event one spans video
        // 1000..1030 (30 s) and event two spans 2000..2020 (20 s). The clip spans 5000..5010.
        String cloud = !stored ? "" : ",\"cloudEvents\":["
                + "{\"describe\":\"Motion detected\",\"v\":2,\"snapshotUrl\":\"" + url + "\",\"encryptKey\":\"" + KEY
                + "\",\"startTime\":1000,\"videoStartTime\":1000,\"videoEndTime\":1030},"
                + "{\"describe\":\"Person seen\",\"v\":2,\"snapshotUrl\":\"" + url + "\",\"encryptKey\":\"" + KEY
                + "\",\"startTime\":2005,\"videoStartTime\":2000,\"videoEndTime\":2020}],"
                + "\"cloudClips\":[{\"startTime\":5000,\"endTime\":5010}]";
        // Home 1 holds an air conditioner (category kt), cam1 and sub1, a camera with a parentId.
        // Home 2 holds only cam2. The tests expect home 1's list to show cam1 alone.
        return "{\"accounts\":[],\"homes\":[{\"homeId\":1,\"name\":\"A\",\"devices\":[\"ac1\",\"cam1\",\"sub1\"]},"
                + "{\"homeId\":2,\"name\":\"B\",\"devices\":[\"cam2\"]}],\"devices\":["
                + "{\"devId\":\"ac1\",\"name\":\"Air conditioner\",\"productBean\":{\"category\":\"kt\"}},"
                + "{\"devId\":\"cam1\",\"name\":\"Door camera\",\"productBean\":{\"category\":\"sp\"},"
                + "\"skills\":{\"p2pType\":4}" + cloud + "},"
                + "{\"devId\":\"sub1\",\"name\":\"Gateway camera\",\"parentId\":\"gw1\",\"productBean\":{\"category\":\"sp\"}},"
                + "{\"devId\":\"cam2\",\"name\":\"Garden camera\",\"productBean\":{\"category\":\"sp\"}}]}";
    }

    private static void idle() {
        // Runs every task already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for okhttp's threads to post their answer, then runs it. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. Unlike AutoTestViews.await, this one
        // asserts at the end, so a condition that never holds fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Whether the thumbnail, drawn as the screen draws it, shows the served picture (Fresco fades it in). */
    private static boolean drawsPicture(Activity activity) {
        View view = activity.findViewById(R.id.iv_thumbnail);
        // Moving the clock 100 ms lets the fade-in finish before the pixel is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The bitmap matches the view's laid-out size, and the view is drawn into it as the screen
        // would draw it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2) == COLOR;
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // Takes the next intent the Activity started, or null if none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void choose(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog, when it is not an AlertDialog, or when it has no
        // message view. Tests read file paths and errors from this text.
        TextView message = dialog instanceof AlertDialog ? dialog.findViewById(android.R.id.message) : null;
        return message == null ? null : message.getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView devices(Intent homeIntent) {
        // The home screen's button starts the select screen, which this helper then launches from
        // that captured intent.
        CloudToolHomeActivity home = launch(CloudToolHomeActivity.class, homeIntent);
        home.findViewById(R.id.btn_select_device).performClick();
        CloudToolSelectDeviceActivity select = launch(CloudToolSelectDeviceActivity.class, next(home));
        // Lets the select screen's posted work fill the list before layout.
        idle();
        RecyclerView list = select.findViewById(R.id.rl_device_list);
        // An explicit measure and a 1000x1000 layout make the RecyclerView create and bind its
        // rows. Without them getChildAt(0) has no child to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /** Home, select device, the camera's option and the range picked by the program's own clicks. */
    private CloudToolEventActivity openEvent(int option, int item) {
        RecyclerView list = devices(new Intent());
        // Row 0 is the only camera in home 1. The two choose calls then pick the option (0 for
        // events, 1 for clips) and the range in the next dialog.
        list.getChildAt(0).performClick();
        choose(option);
        choose(item);
        // The list's context is the select screen, which started the event screen.
        CloudToolEventActivity event = launch(CloudToolEventActivity.class, next((Activity) list.getContext()));
        idle();
        return event;
    }

    @Test
    public void homeOpensVerifyAndSelectWhichListsOnlyTheHomesCameras() throws Exception {
        CloudToolHomeActivity home = launch(CloudToolHomeActivity.class, new Intent());
        assertEquals(home.getString(R.string.ipc_cloud_tool_document), text(home, R.id.tv_document));
        home.findViewById(R.id.btn_verify_image).performClick();
        assertEquals(CloudToolImageVerifyActivity.class.getName(), next(home).getComponent().getClassName());

        RecyclerView first = devices(new Intent());
        // Of home 1's three devices only the Door camera is listed.
        assertEquals(1, first.getAdapter().getItemCount());
        assertEquals("Door camera", ((TextView) first.getChildAt(0)).getText().toString());
        // The home id extra switches the list to home 2.
        RecyclerView second = devices(new Intent().putExtra("extra_current_home_id", 2L));
        assertEquals("Garden camera", ((TextView) second.getChildAt(0)).getText().toString());

        // With no homes the list is empty rather than failing.
        StandInState.load("{\"accounts\":[],\"homes\":[],\"devices\":[]}");
        assertEquals(0, devices(new Intent()).getAdapter().getItemCount());
    }

    @Test
    public void eventAndClipOptionsOpenTheEventScreenForThePickedRange() throws Exception {
        // Option 0 with item 1 picks the second event. Its description lands in tv_time, and its
        // 2020 − 2000 = 20 s length shows as "20s".
        CloudToolEventActivity event = openEvent(0, 1);
        assertEquals("Person seen", text(event, R.id.tv_time));
        assertEquals("20s", text(event, R.id.tv_description));
        assertEquals(View.VISIBLE, event.findViewById(R.id.btn_download_image).getVisibility());
        assertEquals("", text(event, R.id.video_loading));
        await(() -> drawsPicture(event));
        // Moving the clock past the 20 s range makes the player report the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("End of play", text(event, R.id.video_loading));

        CloudToolEventActivity clip = openEvent(1, 0);
        assertEquals(View.GONE, clip.findViewById(R.id.btn_download_image).getVisibility());
        assertEquals("", text(clip, R.id.video_loading));
        // The clip picked with option 1, item 0 is kept in the companion object, so its start of
        // 5000 is read there.
        assertEquals(5000, CloudToolEventActivity.Companion.getMCloudToolTimeRangeBean().getVideoStartTime());
    }

    @Test
    public void imageDownloadSavesTheDecryptedAndTheRawSnapshot() throws Exception {
        CloudToolEventActivity event = openEvent(0, 0);
        event.findViewById(R.id.btn_download_image).performClick();
        choose(0);
        // The save reports the written file's path as the dialog message.
        await(() -> message() != null);
        File decrypted = new File(message());
        assertTrue(decrypted.getPath(), decrypted.getPath().contains("/CloudTool/cam1/") && decrypted.getName().startsWith("Decrypted-"));
        assertArrayEquals(picture, Files.readAllBytes(decrypted.toPath()));

        event.findViewById(R.id.btn_download_image).performClick();
        choose(1);
        // The first dialog is still the latest until the second save answers, so the wait also
        // needs the new name.
        await(() -> message() != null && message().contains("Undecrypted-"));
        assertArrayEquals(encrypted, Files.readAllBytes(new File(message()).toPath()));
    }

    @Test
    public void videoDownloadWritesTheRangeAndFailsOnceTheCloudLostIt() throws Exception {
        CloudToolEventActivity event = openEvent(0, 0);
        event.findViewById(R.id.btn_download_video).performClick();
        // No wait is needed because the video path is available right after the click. The file's
        // 30 lines match event one's 1030 − 1000 = 30 s range.
        choose(0);
        File video = new File(message());
        assertTrue(video.getName().endsWith(".mp4"));
        assertEquals(30, Files.readAllLines(video.toPath()).size());

        // Reloading without stored events makes the same download fail and playback show its
        // failure text.
        StandInState.load(state(false));
        event.findViewById(R.id.btn_download_video).performClick();
        choose(0);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        event.playCloudData();
        idle();
        assertEquals("Video failed to load", text(event, R.id.video_loading));
    }

    @Test
    public void verifyShowsTheDecryptedPictureAndRefusesBadInput() throws Exception {
        CloudToolImageVerifyActivity verify = launch(CloudToolImageVerifyActivity.class,
                new Intent().putExtra("extra_image_verify_url", url + "@" + KEY));
        assertEquals(KEY, text(verify, R.id.et_key));
        verify.findViewById(R.id.btn_verify).performClick();
        await(() -> verify.getString(R.string.ipc_cloud_tool_verify_success).equals(ShadowToast.getTextOfLatestToast()));
        await(() -> drawsPicture(verify));
        File dir = verify.getExternalFilesDir("Download");
        // The decrypted picture is saved under Download/CloudTool/ImageVerify, named after the
        // URL's last path segment.
        assertArrayEquals(picture, Files.readAllBytes(new File(dir, "CloudTool/ImageVerify/snap.jpg").toPath()));

        verify.findViewById(R.id.btn_download).performClick();
        await(() -> message() != null);
        // The raw download uses the same name with a "raw-" prefix and holds the bytes exactly as
        // served.
        assertEquals(new File(dir, "CloudTool/ImageVerify/raw-snap.jpg").getPath(), message());
        assertArrayEquals(encrypted, Files.readAllBytes(new File(message()).toPath()));

        ((EditText) verify.findViewById(R.id.et_key)).setText("fedcba9876543210");
        // Using the IV string as the key fails to decrypt. The dialog shows the failure text, a
        // colon and the error.
        verify.findViewById(R.id.btn_verify).performClick();
        await(() -> message() != null && message().startsWith(verify.getString(R.string.ipc_cloud_tool_verify_fail) + ": "));

        ((EditText) verify.findViewById(R.id.et_key)).setText("");
        verify.findViewById(R.id.btn_verify).performClick();
        // An empty key is refused before any request is made.
        assertEquals(verify.getString(R.string.ipc_cloud_tool_key_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.et_address)).setText("not a url");
        verify.findViewById(R.id.btn_verify).performClick();
        // The key is still empty here, yet the URL message is shown, so a bad address is reported
        // ahead of a missing key.
        assertEquals(verify.getString(R.string.ipc_cloud_tool_url_not_valid), ShadowToast.getTextOfLatestToast());
    }
}
