/*
 * Produces a device identifier string and caches it in a static field for the rest of the process.
 * getDeviceId tries three sources in order: a name-based UUID from ANDROID_ID, then one from the
 * hardware serial, then a random UUID kept in a file in the app's private files directory. The
 * first non-empty result is cached, so later calls skip every lookup, and synchronized keeps
 * concurrent first calls from racing on the cache.
 */
package com.kwai.library.meeting.basic;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class RtcDeviceUtils {

    private static final String TAG = "DeviceUtils";

    /**
     * Empty means not yet computed, so the lookup chain reruns on each call until some source
     * yields a value.
     */
    private static String mDeviceId = "";

    public static synchronized String getDeviceId(Context context) {

        if (!TextUtils.isEmpty(mDeviceId)) {
            return mDeviceId;
        }

        //获取androidId
        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            mDeviceId = androidId;
            return mDeviceId;
        }

        //手机序列号
        String equipmentSerial = getSerial();
        if (!TextUtils.isEmpty(equipmentSerial)) {
            mDeviceId = equipmentSerial;
            return mDeviceId;
        }

        //前面重要参数选择没获取到则选择下面的利用UUID+存储管理
        mDeviceId = generateUuid(context);
        Log.i(TAG, "generateUuid:" + mDeviceId);

        return mDeviceId;
    }

    /**
     * Hashes ANDROID_ID with UUID.nameUUIDFromBytes, so the same id always gives the same UUID
     * string. Below API 26 the lookup is skipped and an empty string is returned, as it is for a
     * null, empty or blocked id.
     */
    private static String getAndroidId(Context context) {
        String androidId = "";
        String uuid = "";
        String blackId = "9774d56d682e549c";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId) && !blackId.equals(androidId)) {
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            } else {
                uuid = "";
            }
        }

        Log.i(TAG, "getAndroidId:" + androidId + ", uuid:" + uuid + ", version:" + Build.VERSION.SDK_INT);

        return (uuid != null) ? (uuid) : ("");
    }

    private static String getSerial() {
        String equipmentSerial = "";
        String uuid = "";
        // The serial is read only up to API 28, so on later versions this returns an empty string;
        // any exception thrown while reading is ignored and also leaves the serial empty.
        if (Build.VERSION.SDK_INT <= 28) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    equipmentSerial = Build.getSerial();
                } else {
                    equipmentSerial = Build.SERIAL;
                }
            } catch (Exception e) {
            }
        }

        if (!TextUtils.isEmpty(equipmentSerial)) {
            uuid = UUID.nameUUIDFromBytes(equipmentSerial.getBytes()).toString();
        }

        Log.i(TAG, "getSerial:" + equipmentSerial + ", uuid:" + uuid + ", version:" + Build.VERSION.SDK_INT);

        return uuid;
    }

    /**
     * Reads back a UUID stored earlier in arya_uuid.txt, 256 bytes at a time. If the file is
     * missing, unreadable or empty, a new random UUID is written there instead. A failed write is
     * only logged, so the value still serves this process, but a new process may generate another
     * one.
     */
    private static String generateUuid(Context context) {
        String uuid = "";
        String fileName = context.getFilesDir() + "/arya_uuid.txt";
        File file = new File(fileName);
        byte[] buffer = new byte[256];
        int size = 0;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                while ((size = fis.read(buffer)) > 0) {
                    uuid += new String(buffer, 0, size);
                }
            } catch (FileNotFoundException e) {
                Log.i(TAG, "open file exception:" + e.getMessage());
            } catch (IOException e) {
                Log.i(TAG, "read file exception:" + e.getMessage());
            }
        }

        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            try {
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(uuid.getBytes());
                }
            } catch (FileNotFoundException e) {
                Log.i(TAG, "open file exception:" + e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                Log.i(TAG, "write file exception:" + e.getMessage());
            }
        }

        return uuid;
    }
}
