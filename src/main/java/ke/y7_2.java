package ke;

import java.io.File;

/** File name helpers of the track lists. */
public final class y7_2 {
    private y7_2() {
    }

    /** The extension of a path's file name (the text after its last dot), "" when it has none. */
    public static String b(String path) {
        if (path == null) return "";
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }
}
