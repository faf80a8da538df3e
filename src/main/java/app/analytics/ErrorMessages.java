package app.analytics;

import app.util.ToastUtils;

/**
 * Toasts for the error codes the app's own work hands back (as a negative result instead of a
 * value): the code's message, or "错误码：code" for a code without one.
 */
public class ErrorMessages {

    /** The work failed; try again. */
    public static final int FAILED = -1;
    /** Not a VIP, or not enough remaining time: the caller opens the purchase page. */
    public static final int VIP_REQUIRED = -888001;
    /** Copying the file failed. */
    public static final int COPY_FAILED = -888005;
    /** The audio file is gone. */
    public static final int FILE_MISSING = -888008;
    /** The upload or save gave no usable result. */
    public static final int UPLOAD_FAILED = -999999;

    public static String getMessage(int code) {
        switch (code) {
            case FAILED:
                return "操作失败，请稍后再试";
            case VIP_REQUIRED:
                return "会员权益不足，请开通会员后使用";
            case COPY_FAILED:
                return "复制错误，请稍后再试";
            case FILE_MISSING:
                return "音频文件已经不存在";
            case UPLOAD_FAILED:
                return "上传失败，请稍后再试";
            default:
                return "错误码：" + code;
        }
    }

    public static void showErrorToast(int code) {
        ToastUtils.show(getMessage(code));
    }

    public static void showErrorToast(Integer code) {
        showErrorToast(code == null ? FAILED : code.intValue());
    }

    public static void show(int code) {
        showErrorToast(code);
    }
}
