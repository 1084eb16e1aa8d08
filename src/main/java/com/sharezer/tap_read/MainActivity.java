/*
 * On creation, builds the oral-evaluation bridge and then wires two channels on the activity's
 * messenger. Method calls go to a DispatchingCallback of kind 0, and the event stream is handled
 * by the bridge.
 */
package com.sharezer.tap_read;

import android.app.Activity;
import android.os.Bundle;

import app.bridge.DispatchingCallback;
import bridge.OralEvalBridge;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

/** The program's start: hands the oral-evaluation calls and events to the app's channels. */
public class MainActivity extends Activity {
    /**
     * These names must match the channel names the Dart side opens, or calls and events never
     * arrive.
     */
    public static final String METHOD_CHANNEL = "tap_read/oral_evaluation";
    public static final String EVENT_CHANNEL = "tap_read/oral_evaluation_events";
    public final BinaryMessenger messenger = new BinaryMessenger();
    public OralEvalBridge oralEvaluationBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the event channel is wired, since that channel takes this bridge as its
        // stream handler.
        oralEvaluationBridge = new OralEvalBridge(this);
        new MethodChannel(messenger, METHOD_CHANNEL).setMethodCallHandler(new DispatchingCallback(this, 0));
        new EventChannel(messenger, EVENT_CHANNEL).setStreamHandler(oralEvaluationBridge);
    }
}
