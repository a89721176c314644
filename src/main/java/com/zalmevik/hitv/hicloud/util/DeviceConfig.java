package com.zalmevik.hitv.hicloud.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's identity as the cloud services see it.
 */
public class DeviceConfig {

    /** The Android id of the device, "" when it has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
