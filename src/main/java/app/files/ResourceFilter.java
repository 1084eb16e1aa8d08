package app.files;

import java.io.File;
import java.io.FileFilter;

/** Chooses which entries of the resource folder are listed: regular files only. */
public class ResourceFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
