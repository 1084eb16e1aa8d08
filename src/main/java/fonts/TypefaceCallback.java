/*
 * Receives the typeface once a font request has retrieved it.
 */
package fonts;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceRetrieved(Typeface typeface);
}
