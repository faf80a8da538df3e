package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Opens a file with another app, or shares it (to WeChat, QQ, or through the system chooser).
 * Files are handed on through the app's FileProvider ("<package>.fileprovider").
 */
public class FileOpenUtils {

    public static final String WECHAT = "com.tencent.mm";
    public static final String QQ = "com.tencent.mobileqq";
    public static final String SHARE_WX = WECHAT;
    public static final String SHARE_QQ = QQ;
    public static final String FIRST_APP = WECHAT;
    public static final String SECOND_APP = QQ;
    public static final String SHARE_TARGET_DEFAULT = WECHAT;
    public static final String SHARE_TARGET_SECONDARY = QQ;

    private static Uri uriOf(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    private static String mimeOf(File file) {
        String ext = FileNameUtils.getExtension(file.getName()).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime == null ? "*/*" : mime;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "未找到可以打开的应用");
        }
    }

    public static void openFile(Context context, File file) {
        if (file == null || !file.isFile()) {
            ToastUtils.show(context, "文件不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriOf(context, file), mimeOf(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(intent, "打开方式"));
    }

    public static void openFile(Context context, String path) {
        openFile(context, path == null ? null : new File(path));
    }

    private static Intent shareIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeOf(file));
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Shares the file through the system chooser. */
    public static void shareFile(Context context, String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            ToastUtils.show(context, "文件不存在");
            return;
        }
        start(context, Intent.createChooser(shareIntent(context, file), "分享到"));
    }

    public static void shareFileByChooser(Context context, String path) {
        shareFile(context, path);
    }

    public static void share(Context context, String path) {
        shareFile(context, path);
    }

    public static void shareToOtherApp(Context context, String path) {
        shareFile(context, path);
    }

    public static void openMore(Context context, String path) {
        shareFile(context, path);
    }

    /** Shares the file to the app of the package (WECHAT, QQ); tells the user when it is missing. */
    public static void shareToApp(Context context, String path, String packageName) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            ToastUtils.show(context, "文件不存在");
            return;
        }
        if (!AppInfoUtils.isAppInstalled(context, packageName)) {
            ToastUtils.show(context, QQ.equals(packageName) ? "未安装QQ" : "未安装微信");
            return;
        }
        Intent intent = shareIntent(context, file);
        intent.setPackage(packageName);
        start(context, intent);
    }

    public static void shareTo(Context context, String path, String packageName) {
        shareToApp(context, path, packageName);
    }

    public static void shareFileTo(Context context, String path, String packageName) {
        shareToApp(context, path, packageName);
    }

    public static void shareFileToApp(Context context, String path, String packageName) {
        shareToApp(context, path, packageName);
    }

    public static void openWith(Context context, String path, String packageName) {
        shareToApp(context, path, packageName);
    }
}
