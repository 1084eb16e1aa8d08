package app.webview;

/** The instances a host is configured with. */
public class InstanceMap {
}
