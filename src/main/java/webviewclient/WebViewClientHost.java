package webviewclient;

/** Native WebViewClient whose callbacks are sent to Dart through ref. */
public class WebViewClientHost {
    public final WebViewClientRef ref;

    public WebViewClientHost(WebViewClientRef ref) {
        this.ref = ref;
    }
}
