/*
 * Checks two small helpers under Robolectric: the offset text for a time zone id, and the Message
 * and Toast builders, read back through the Message fields and Robolectric's toast shadow.
 */
package com.tuya.smart.android.demo.camera.utils;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {

    @Test
    public void timezoneOffsetAddsTheZonesDstAmount() {
        assertEquals("+08:00", TimeZoneUtils.getTimezoneGCMById("Asia/Shanghai"));
        // St. John's standard offset is -03:30, so -02:30 holds only if the zone's one-hour DST
        // saving is added, whatever the test date.
        assertEquals("-02:30", TimeZoneUtils.getTimezoneGCMById("America/St_Johns"));
    }

    @Test
    public void messageAndToastCarryTheirValues() {
        Message message = MessageUtil.getMessage(7, 3);
        assertEquals(7, message.what);
        assertEquals(3, message.arg1);
        ToastUtil.shortToast(RuntimeEnvironment.getApplication(), "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
