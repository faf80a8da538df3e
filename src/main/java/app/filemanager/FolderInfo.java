/*
 * Mutable pair of a folder's path and name, reachable as public fields or through getters and
 * setters; nothing checks that the name matches the path.
 */
package app.filemanager;

public class FolderInfo {

    public String folderPath;
    public String folderName;

    public String getFolderPath() {
        return folderPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
