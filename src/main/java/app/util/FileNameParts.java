package app.util;

/**
 * File-name parts used to name converted media after their source.
 */
public class FileNameParts {

    /** The last path segment, e.g. "/a/b/clip.mp4" -> "clip.mp4". */
    public static String fileNameOf(String path) {
        return FileNameUtils.getFileName(path);
    }

    /** The name without its extension, e.g. "clip.mp4" -> "clip". */
    public static String toFileNamePart(String fileName) {
        return FileNameUtils.getFileNameNoExtension(fileName);
    }
}
