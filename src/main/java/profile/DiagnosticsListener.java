package profile;

import java.io.Serializable;

public interface DiagnosticsListener {
    void onInstallResult(int resultCode, Serializable data);

    void logCompressed();
}
