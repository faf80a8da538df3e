/*
 * Bundles what an export needs, all fixed at construction: a Context, an export kind code, the
 * source path, a title and the target folder path.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

import android.content.Context;

/** Export a library file (type: export kind) to a folder. */
public class ExportAudioEvent {
    /**
     * The Context stays referenced for as long as the event object lives.
     */
    private Context context;
    private int type;
    private String path;
    private String title;
    private String exportFolderPath;

    public ExportAudioEvent(Context context, int type, String path, String title, String exportFolderPath) {
        this.context = context;
        this.type = type;
        this.path = path;
        this.title = title;
        this.exportFolderPath = exportFolderPath;
    }

    public Context getContext() {
        return context;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getExportFolderPath() {
        return exportFolderPath;
    }
}
