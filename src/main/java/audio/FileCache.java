package audio;

import java.io.File;

/** The offline copies of tracks: one file per cache key and extension in one folder. */
public class FileCache {
    public final File dir;

    public FileCache(File dir) {
        this.dir = dir;
    }

    public File file(String key, String ext) {
        return new File(dir, key + "." + ext);
    }
}
