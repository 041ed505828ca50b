package com.zalrero.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrero.helper.AppMD5Util;

import java.util.UUID;

/**
 * Gives this install a random UUID, made on first use and kept in its own preferences file, so
 * every request sends the same "deviceid" until the app's data is cleared.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private static DeviceUuidFactory deviceUuidFactory;

    private UUID uuid;

    private DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id != null) {
            uuid = UUID.fromString(id);
        } else {
            uuid = UUID.randomUUID();
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
        }
    }

    public static synchronized DeviceUuidFactory getInstance(Context context) {
        if (deviceUuidFactory == null) {
            deviceUuidFactory = new DeviceUuidFactory(context.getApplicationContext());
        }
        return deviceUuidFactory;
    }

    public UUID getDeviceUuid() {
        return uuid;
    }

    /**
     * The "sign" of the xUtils requests: MD5 of "com.zalrero.KXY" + device uuid + timestamp, the
     * same prefix and order the presenters use, without the random number (callers send
     * "randomnum" outside the sign).
     */
    public String getSign(String time, String uuid) {
        return AppMD5Util.getMD5("com.zalrero.KXY" + uuid + time);
    }
}
