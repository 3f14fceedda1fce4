package files;

import java.io.File;

/** File name helpers of the track lists. */
public final class FileNames {
    private FileNames() {
    }

    /** The extension of a path's file name (the text after its last dot), "" when it has none. */
    public static String extension(String path) {
        if (path == null) return "";
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }
}
