// Stand-in for ML Kit's RecognitionCandidate: small working replacement, only the members this project calls.
package com.google.mlkit.vision.digitalink;

public final class RecognitionCandidate {
    /** The recognized text. */
    public final String a;

    public RecognitionCandidate(String a) {
        this.a = a;
    }
}
