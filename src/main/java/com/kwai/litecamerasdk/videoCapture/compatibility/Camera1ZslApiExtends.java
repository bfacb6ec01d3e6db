/*
 * Probes and toggles ZSL mode on legacy Camera.Parameters through vendor-specific hooks: a
 * reflected getSupportedZSLModes/setZSLMode pair, a reflected getSupportedZSDMode/setZSDMode pair,
 * and the zsd-mode string keys. A path counts as supported only when its mode list holds both "on"
 * and "off". Reflected Method objects are cached in static fields shared by all calls. A failed
 * lookup or invoke is swallowed and reads as unsupported. Changes only land on the passed
 * Parameters, which take effect once the caller applies them with Camera.setParameters.
 */
package com.kwai.litecamerasdk.videoCapture.compatibility;

import android.hardware.Camera;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * @hide
 */
public class Camera1ZslApiExtends {
    private static final String TAG = "Camera1ZslApiExtends";

    /**
     * Set by the first successful getDeclaredMethod and never cleared; on a device lacking the
     * method the lookup throws, the field stays null, and the lookup is retried on every probe.
     */
    private static Method methodGetSupportedZSLModesQualcomm;
    private static Method methodGetSupportedZSLModesMtk;

    private static Method methodSetZSLModeQualcomm;
    private static Method methodSetZSLModeMtk;

    public static boolean isSupportZSLMode(Camera.Parameters parameters) {
        // Short-circuits left to right, so a later probe runs only if the earlier ones fail; each
        // probe may cache its reflected getter as a side effect.
        return (supportedZSLModesByApiQualComm(parameters)
                || supportedZSLModesByApiMtk(parameters)
                || supportZSLModeByValuesMtk(parameters));
    }

    public static boolean setZSLModeEnabledIfSupported(Camera.Parameters parameters, boolean enabled) {
        String zslMode = enabled ? "on" : "off";

        // A cached getter means an earlier probe found that method, so the call commits to that
        // path alone and does not fall back, even if that path then reports unsupported.
        if (methodGetSupportedZSLModesQualcomm != null) {
            return setZSLModeIfSupportedQualComm(parameters, zslMode);
        }

        if (methodGetSupportedZSLModesMtk != null) {
            return setZSLModeIfSupportedMtk(parameters, zslMode);
        }

        // 优先给 Qualcomm 设置
        if (setZSLModeIfSupportedQualComm(parameters, zslMode)) {
            return true;
        }

        if (setZSLModeIfSupportedMtk(parameters, zslMode)) {
            return true;
        }

        return false;
    }

    /**
     * Qualcomm
     */
    private static boolean setZSLModeIfSupportedQualComm(Camera.Parameters parameters, String zslMode) {
        if (supportedZSLModesByApiQualComm(parameters)) {
            return setZSLModeByApiQualComm(parameters, zslMode);
        } else {
            return false;
        }
    }

    private static boolean supportedZSLModesByApiQualComm(Camera.Parameters parameters) {
        List<String> supportedZSLModes = null;
        try {
            if (methodGetSupportedZSLModesQualcomm == null) {
                methodGetSupportedZSLModesQualcomm = Camera.Parameters.class
                        .getDeclaredMethod("getSupportedZSLModes");
            }

            // Unchecked cast; a result that is not a List throws here, the exception is swallowed,
            // and the mode list stays null.
            supportedZSLModes = (List<String>) methodGetSupportedZSLModesQualcomm.invoke(parameters);
        } catch (Exception ex) {
        }

        return supportedZSLModes != null
                && supportedZSLModes.contains("on")
                && supportedZSLModes.contains("off");
    }

    private static boolean setZSLModeByApiQualComm(Camera.Parameters parameters, String zslMode) {
        try {
            if (methodSetZSLModeQualcomm == null) {
                methodSetZSLModeQualcomm = Camera.Parameters.class.getDeclaredMethod("setZSLMode", String.class);
            }

            // Success means only that invoke returned without throwing; the resulting mode is not
            // read back.
            methodSetZSLModeQualcomm.invoke(parameters, zslMode);
            return true;
        } catch (Exception ex) {
        }

        return false;
    }


    /**
     * 以下是 Mtk 相机代码
     */
    private static boolean setZSLModeIfSupportedMtk(Camera.Parameters parameters, String zslMode) {
        // Api
        if (supportedZSLModesByApiMtk(parameters)) {
            return setZSLModeByApiMtk(parameters, zslMode);
        }

        // Key-Value
        if (supportZSLModeByValuesMtk(parameters)) {
            return setZSLModeByValueMtk(parameters, zslMode);
        }

        // NotSupport
        return false;
    }

    private static boolean supportedZSLModesByApiMtk(Camera.Parameters parameters) {
        // Both paths of this second family are skipped below API 23 (Android M).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        List<String> supportedZSLModes = null;
        try {
            if (methodGetSupportedZSLModesMtk == null) {
                methodGetSupportedZSLModesMtk = Camera.Parameters.class
                        .getDeclaredMethod("getSupportedZSDMode");
            }

            supportedZSLModes = (List<String>) methodGetSupportedZSLModesMtk.invoke(parameters);
        } catch (Exception ex) {
        }

        return supportedZSLModes != null
                && supportedZSLModes.contains("on")
                && supportedZSLModes.contains("off");
    }

    private static boolean setZSLModeByApiMtk(Camera.Parameters parameters, String zslMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        try {
            if (methodSetZSLModeMtk == null) {
                methodSetZSLModeMtk = Camera.Parameters.class.getDeclaredMethod("setZSDMode", String.class);
            }

            methodSetZSLModeMtk.invoke(parameters, zslMode);
            return true;
        } catch (Exception ex) {
        }

        return false;
    }

    private static boolean supportZSLModeByValuesMtk(Camera.Parameters parameters) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        String strSupportZSDMode = parameters.get("zsd-mode-values");
        if (strSupportZSDMode == null) {
            return false;
        }

        // Tokens are compared exactly, so "on,off" is supported, but "on, off" splits into "on"
        // and " off" and is not.
        String[] supportedZSLModes = strSupportZSDMode.split(",");
        if (supportedZSLModes != null) {
            List<String> list = Arrays.asList(supportedZSLModes);
            if (list != null && list.contains("on") && list.contains("off")) {
                return true;
            }
        }

        return false;
    }

    private static boolean setZSLModeByValueMtk(Camera.Parameters parameters, String zslMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        // Writes only when the stored value is the opposite of the request; if zsd-mode already
        // equals the request, or is absent, this returns false and so does the public setter.
        if ("on".equals(zslMode) && "off".equals(parameters.get("zsd-mode"))) {
            parameters.set("zsd-mode", "on");
            return true;
        }

        if ("off".equals(zslMode) && "on".equals(parameters.get("zsd-mode"))) {
            parameters.set("zsd-mode", "off");
            return true;
        }

        return false;
    }
}
