/*
 * Keeps the content uri, description and link uri as plain final fields.
 */
package input;

import android.content.ClipDescription;
import android.net.Uri;

/** Input content before API 25: the plain values. */
public class InputContentBase {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    /**
     * kind is accepted but not stored; only the three values are kept.
     */
    public InputContentBase(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
