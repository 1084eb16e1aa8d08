package webviewclient;

import com.google.android.gms.internal.mlkit_vision_digital_ink.d8;

/** The WebViewClient API of the plugin: registrar is the plugin's registrar (messenger, instances). */
public class WebViewClientRef {
    public final d8 registrar;

    public WebViewClientRef(d8 registrar) {
        this.registrar = registrar;
    }
}
