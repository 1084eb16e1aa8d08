// Stand-in for ML Kit's internal synchronous file storage: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

public final class oe {
    /** Deletes the file at uri. */
    public void d(Uri uri) throws IOException {
        if (!new File(uri.getPath()).delete()) {
            throw new IOException("Cannot delete " + uri);
        }
    }

    /** A future of the file that holds the request's model. */
    public q2_2 e(xb request, boolean includeTemporary) {
        return rc.i0(request.a);
    }
}
