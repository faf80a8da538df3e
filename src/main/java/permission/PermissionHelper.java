/*
 * Holds three permission groups as arrays and five user-facing texts, with many getters that are
 * aliases of each other. Every storage-style or generic text getter returns STORAGE_TIP, and every
 * generic check delegates to hasStoragePermission, except isPermissionGranted, which checks the
 * microphone. Checks go through granted() with the application context from AppContext and need
 * every permission of a group. All-files access is checked by platform level, and
 * openStorageSettings sends the user to the app's details page.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import core.AppContext;

/**
 * Texts that explain why a permission is asked for (shown by PermissionDialog before the system
 * request) and checks whether it is granted.
 */
public class PermissionHelper {

    /**
     * Both read and write must be granted for the storage checks to pass.
     */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] RECORD_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    /**
     * These texts are shown to users as they stand; each getter below returns one of the five.
     */
    private static final String STORAGE_TIP =
            "存储权限使用说明：用于读取、导入和保存音频、文本等文件。";
    private static final String CAMERA_TIP =
            "相机权限使用说明：用于拍照识别图片中的文字。";
    private static final String RECORD_TIP =
            "麦克风权限使用说明：用于录音和实时语音转文字。";
    private static final String ALL_FILES_TIP =
            "所有文件访问权限使用说明：用于扫描和导入手机中的音频文件，请在设置中开启。";
    private static final String FLOAT_TIP =
            "悬浮窗权限使用说明：用于在其他应用上方显示实时转写的文字，请在设置中开启。";

    // ---- texts ----

    public static String getStoragePermissionTip() {
        return STORAGE_TIP;
    }

    /**
     * This and every getter down to getRequiredPermissions return the same storage text as
     * getStoragePermissionTip.
     */
    public static String getStoragePermissionTips() {
        return STORAGE_TIP;
    }

    public static String getStoragePermissionMsg() {
        return STORAGE_TIP;
    }

    public static String getPermissionTip() {
        return STORAGE_TIP;
    }

    public static String getPermissionTips() {
        return STORAGE_TIP;
    }

    public static String getPermissionContent() {
        return STORAGE_TIP;
    }

    public static String getPermissionHint() {
        return STORAGE_TIP;
    }

    public static String getTipContent() {
        return STORAGE_TIP;
    }

    /** The storage text (BaseFragment passes it as the dialog's text). */
    public static String getInstance() {
        return STORAGE_TIP;
    }

    public static String writePermissions() {
        return STORAGE_TIP;
    }

    public static String getRequiredPermissions() {
        return STORAGE_TIP;
    }

    public static String getCameraPermissionTip() {
        return CAMERA_TIP;
    }

    public static String getCameraPermissionTips() {
        return CAMERA_TIP;
    }

    public static String recordPermissions() {
        return RECORD_TIP;
    }

    public static String getAllFilesTip() {
        return ALL_FILES_TIP;
    }

    public static String getStorageManagerHint() {
        return ALL_FILES_TIP;
    }

    public static String floatingWindowHint() {
        return FLOAT_TIP;
    }

    // ---- checks ----

    private static boolean granted(String... permissions) {
        // The application context from AppContext is used, so the checks need no caller context.
        Context context = AppContext.getContext();
        for (String permission : permissions) {
            // Stops at the first permission not granted; e.g. read granted but write denied gives
            // false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Reached only when every listed permission is granted; an empty array also ends here with
        // true.
        return true;
    }

    public static boolean hasStoragePermission() {
        return granted(STORAGE_PERMISSIONS);
    }

    public static boolean isStoragePermissionGranted() {
        return hasStoragePermission();
    }

    public static boolean hasWritePermission() {
        return hasStoragePermission();
    }

    public static boolean isGranted() {
        return hasStoragePermission();
    }

    public static boolean hasPermissions() {
        return hasStoragePermission();
    }

    public static boolean hasCameraPermission() {
        return granted(CAMERA_PERMISSIONS);
    }

    public static boolean hasRecordPermission() {
        return granted(RECORD_PERMISSIONS);
    }

    public static boolean isRecordPermissionGranted() {
        return hasRecordPermission();
    }

    /**
     * Despite its generic name, this checks the microphone, not storage.
     */
    public static boolean isPermissionGranted() {
        return hasRecordPermission();
    }

    /** All-files access (Android 11+); before that the storage permission. */
    public static boolean hasAllFilesAccess() {
        // From Android 11 (API 30) all-files access is its own switch, read through
        // isExternalStorageManager; earlier versions fall back to the storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return hasStoragePermission();
    }

    public static boolean hasAllFilesPermission() {
        return hasAllFilesAccess();
    }

    public static boolean hasManageStoragePermission() {
        return hasAllFilesAccess();
    }

    /** Opens the app's page in the system settings, where permissions are switched on. */
    public static void openStorageSettings(Context context) {
        // The "package:" URI selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets a context that is not an Activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
