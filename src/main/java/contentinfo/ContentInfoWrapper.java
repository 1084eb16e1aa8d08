/*
 * Read access to a content payload: its clip, flags, source and platform ContentInfo.
 */
package contentinfo;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoWrapper {
    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo getContentInfo();
}
