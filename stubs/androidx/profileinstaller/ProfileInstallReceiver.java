// Stand-in for androidx.profileinstaller's ProfileInstallReceiver: a BroadcastReceiver whose
// setResultCode the code calls; only what this project uses.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
