// Stand-in for the Album picker (com.yanzhenjie.album): the served 2.1.3 is pre-AndroidX and the
// app hands it androidx Fragments. Own code over the system document picker, written from the
// app's callers.
package com.yanzhenjie.album;

/** One picked picture or video, as a readable local file. */
public class AlbumFile {

    private final String path;

    public AlbumFile(String path) {
        this.path = path;
    }

    /** The local file path of the picked item. */
    public String getPath() {
        return path;
    }
}
