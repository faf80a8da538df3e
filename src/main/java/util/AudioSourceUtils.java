package util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where the apps the import screen knows keep their audio: folder (relative to the external
 * storage root) -> source tag ("Sys" system recorder, "wx" WeChat, "QQ", "xmly" Ximalaya,
 * "baidu" Baidu Netdisk, "dd" DingTalk).
 */
public class AudioSourceUtils {

    public static Map<String, String> getSourceFilter() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("Recordings", "Sys");
        map.put("Recorder", "Sys");
        map.put("Record", "Sys");
        map.put("Sounds", "Sys");
        map.put("MIUI/sound_recorder", "Sys");
        map.put("Music/Recordings", "Sys");
        map.put("Android/media/com.android.soundrecorder", "Sys");
        map.put("Tencent/MicroMsg/Download", "wx");
        map.put("Android/data/com.tencent.mm/MicroMsg/Download", "wx");
        map.put("Download/WeiXin", "wx");
        map.put("Tencent/QQfile_recv", "QQ");
        map.put("Android/data/com.tencent.mobileqq/Tencent/QQfile_recv", "QQ");
        map.put("Download/QQ", "QQ");
        map.put("ting", "xmly");
        map.put("Android/data/com.ximalaya.ting.android/files", "xmly");
        map.put("BaiduNetdisk", "baidu");
        map.put("Download/BaiduNetdisk", "baidu");
        map.put("DingTalk", "dd");
        map.put("Download/DingTalk", "dd");
        map.put("Android/data/com.alibaba.android.rimet/files", "dd");
        return map;
    }
}
