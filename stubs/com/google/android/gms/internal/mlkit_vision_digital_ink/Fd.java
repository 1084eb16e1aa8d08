// Stand-in for ML Kit's internal download expiration handler: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class Fd {
    public final oe a;
    public final Context b;
    public final k0_2 e;

    public Fd(oe a, Context b, k0_2 e) {
        this.a = a;
        this.b = b;
        this.e = e;
    }

    /** Deletes the files of dir whose uri is not in retained; returns how many were deleted. */
    public int A(Uri dir, List retained) {
        File[] files = new File(dir.getPath()).listFiles();
        int deleted = 0;
        for (File file : files == null ? new File[0] : files) {
            Uri uri = Uri.fromFile(file);
            if (file.isFile() && !retained.contains(uri)) {
                try {
                    a.d(uri);
                    deleted++;
                } catch (IOException ex) {
                    Qd.j(ex, "%s: Failed to delete file %s", "ExpirationHandler", uri);
                }
            }
        }
        return deleted;
    }
}
