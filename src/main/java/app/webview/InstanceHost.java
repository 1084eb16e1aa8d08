/*
 * Stores the instance map, executor service and options passed to configure; each call replaces
 * all three, without null checks.
 */
package app.webview;

import com.google.android.gms.internal.mlkit_vision_digital_ink.Cd;

import java.util.concurrent.ExecutorService;

/** Host configured with its instances, executor and options. */
public class InstanceHost {
    public InstanceMap instances;
    public ExecutorService executor;
    public Cd options;

    public void configure(InstanceMap instances, ExecutorService executor, Cd options) {
        this.instances = instances;
        this.executor = executor;
        this.options = options;
    }
}
