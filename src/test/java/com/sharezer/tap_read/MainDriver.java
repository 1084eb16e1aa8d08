/*
 * Runs the app end to end under Robolectric with a scripted list of channel calls, printing every
 * reply and event instead of asserting. It starts a local HTTPS endpoint, points the
 * httpdns.domains property at it, fakes the microphone and free storage, then builds MainActivity
 * and takes its method and event channel handlers from the messenger. Each JSON entry becomes a
 * ChannelCall, and the main looper is pumped after each one so asynchronous replies and events
 * print before the next call. OralEvaluationTest reuses the static tone and freeBlocks helpers.
 */
package com.sharezer.tap_read;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpsServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import call.CallHandler;
import call.ChannelCall;
import channel.CallResult;
import channel.EventStreamHandler;
import localserver.EndpointServer;

/**
 * Plays the Dart side: launches MainActivity, sends the calls of the JSON file named by -Dcalls
 * (default examples/calls.json) and prints each reply and event. The microphone is a 440 Hz tone;
 * the cloud endpoints are the local stubs/ server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDriver {
    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server address for
        // the property.
        HttpsServer server = EndpointServer.start(0);
        System.setProperty("httpdns.domains", "127.0.0.1:" + server.getAddress().getPort());
        ShadowAudioRecord.setSource(tone(3000));
        freeBlocks(51200);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CallHandler handler = (CallHandler) activity.messenger.handlers.get(MainActivity.METHOD_CHANNEL);
        EventStreamHandler events = (EventStreamHandler) activity.messenger.handlers.get(MainActivity.EVENT_CHANNEL);
        // The listener is registered before any call, so events caused by the first call are
        // printed too.
        events.onListen(null, event -> System.out.println("event  " + event));
        JSONArray calls = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("calls", "examples/calls.json"))), "UTF-8"));
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            JSONObject args = call.optJSONObject("arguments");
            Map<String, Object> map = new HashMap<>();
            // An entry without arguments iterates an empty key set, so the map stays empty instead
            // of failing on null.
            for (Iterator<String> keys = args == null ? new JSONObject().keys() : args.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // JSON null becomes Java null, so handlers see a real null in the map.
                map.put(key, args.get(key) == JSONObject.NULL ? null : args.get(key));
            }
            String method = call.getString("method");
            System.out.println("call   " + method + " " + map.keySet());
            handler.onMethodCall(new ChannelCall(method, map), new CallResult() {
                public void success(Object result) {
                    System.out.println("reply  " + method + " success " + result);
                }

                public void error(String code, String message, Object details) {
                    System.out.println("reply  " + method + " error " + code + " " + message);
                }

                public void notImplemented() {
                    System.out.println("reply  " + method + " notImplemented");
                }
            });
            // Fifteen rounds of 100 ms give each call about 1.5 s, idling the main looper every
            // round so posted replies and events run.
            for (int t = 0; t < 15; t++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        server.stop(0);
    }

    /** Mounted external storage with this many free 4096-byte blocks (51200: 200 MB, as a phone has). */
    static void freeBlocks(int blocks) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
    }

    /** A sine microphone that delivers samples in real time (16 kHz, 16-bit). */
    static ShadowAudioRecord.AudioRecordSource tone(int amplitude) {
        return new ShadowAudioRecord.AudioRecordSource() {
            // Running sample index, kept across reads so the wave continues between buffers
            // without a phase jump.
            long n;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // The bound i + 1 < end keeps an odd size from writing past the range; each sample
                // fills two bytes, low byte first.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    // Example: at n = 10 the angle is 2π·440·10/16000 ≈ 1.728, sin ≈ 0.988, times
                    // 3000 gives 2963 after truncation.
                    int s = (int) (amplitude * Math.sin(2 * Math.PI * 440 * n++ / 16000));
                    data[i] = (byte) s;
                    data[i + 1] = (byte) (s >> 8);
                }
                try {
                    // 16,000 two-byte samples per second is 32 bytes per millisecond, so a
                    // 3200-byte read sleeps 100 ms, matching real time.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the reading thread can still notice it.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        };
    }
}
