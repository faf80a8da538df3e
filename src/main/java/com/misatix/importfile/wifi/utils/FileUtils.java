package com.misatix.importfile.wifi.utils;

import android.os.Environment;

public class FileUtils {
    /**
     * 文件夹路径
     */
    public static final String fileDirectory = Environment.getExternalStorageDirectory() + "/UnboundedSharing";
}
