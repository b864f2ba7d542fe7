/*
 * Converts a time zone ID into a sign-prefixed "HH:MM" offset string, built from the zone's raw
 * offset plus its DST savings.
 */
package com.tuya.smart.android.demo.camera.utils;

import android.icu.util.TimeZone;
import android.os.Build;

import java.util.Locale;
import java.util.SimpleTimeZone;

public class TimeZoneUtils {

    public static String getTimezoneGCMById(String timezoneId) {
        int offset;
        int dstOffset;
        // API 24 and later use the ICU TimeZone; older versions use java.util.TimeZone, reached
        // through SimpleTimeZone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TimeZone tz = TimeZone.getTimeZone(timezoneId);
            offset = tz.getRawOffset();
            dstOffset = tz.getDSTSavings();
        } else {
            java.util.TimeZone tz = SimpleTimeZone.getTimeZone(timezoneId);
            offset = tz.getRawOffset();
            dstOffset = tz.getDSTSavings();
        }
        // The DST savings amount is added as it stands, so a zone with DST gets its summer offset.
        offset += dstOffset;
        return getTimeZoneByRawOffset(offset);
    }

    private static String getTimeZoneByRawOffset(int offset) {
        String symbol = "-";
        if (offset >= 0) {
            symbol = "+";
        }
        // Example: -19800000 ms gives hours -5 and minutes (-19800000 + 18000000) / 60000 = -30,
        // printed as "-05:30"; an offset of 0 gives "+00:00".
        int hours = offset / 1000 / 3600;
        int minutes = (offset - hours * 1000 * 3600) / 1000 / 60;
        // The sign is carried by the prefix, so both parts are formatted unsigned.
        return symbol + String.format(Locale.getDefault(), "%02d:%02d", Math.abs(hours)
                , Math.abs(minutes));
    }
}
