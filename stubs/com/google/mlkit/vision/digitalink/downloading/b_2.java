// Stand-in for ML Kit's digital-ink model client: small working replacement, only the members this project calls.
package com.google.mlkit.vision.digitalink.downloading;

import core.ComponentRegistry;

public final class b_2 {
    public final ComponentRegistry a;

    public b_2(ComponentRegistry a) {
        this.a = a;
    }
}
