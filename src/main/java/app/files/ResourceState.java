package app.files;

import java.io.File;
import java.util.ArrayList;

/** Saved state of the offline resource package, and the listing of its unpacked files. */
public class ResourceState {
    public boolean saved;
    public String zipMd5;

    /** Paths of the files under folder (sub-folders included) that the filter accepts. */
    public static ArrayList listFiles(File folder, ResourceFilter filter) {
        ArrayList paths = new ArrayList();
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    paths.addAll(listFiles(child, filter));
                } else if (filter.accept(child)) {
                    paths.add(child.getPath());
                }
            }
        }
        return paths;
    }
}
