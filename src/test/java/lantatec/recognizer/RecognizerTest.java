/*
 * Tests digital ink recognition: component registry wiring, recognizing a fixed three-stroke ink,
 * the metrics kept across recognitions, and the events logged on success and failure. The helpers
 * build strokes with timestamped points, wait for SharedExecutor to run queued logging work, and
 * read the last event from a logger's sent list. The Failing subclass replaces the native call
 * with one that throws any chosen Throwable, so each failure type can be matched to its logged
 * error code.
 */
package lantatec.recognizer;

import static org.junit.Assert.*;

import androidx.lifecycle.*;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Q4_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.R7;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U7;
import com.google.android.gms.internal.mlkit_vision_digital_ink.X7;
import com.google.android.gms.internal.mlkit_vision_digital_ink.p1_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.w3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.x3_2;
import com.google.mlkit.vision.digitalink.RecognitionCandidate;
import com.google.mlkit.vision.digitalink.downloading.b_2;
import com.google.mlkit.vision.digitalink.downloading.c_2;
import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni;
import core.ComponentRegistry;
import core.SharedExecutor;
import exceptions.ProcessingException;
import ink.*;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import telemetry.LogEventTask;

@RunWith(RobolectricTestRunner.class)
public class RecognizerTest {
  static final RecognitionModel MODEL = new RecognitionModel(new ModelIdentifier("latin", "en-US"));

  static Stroke stroke(float... xy) {
    Point[] points = new Point[xy.length / 2];
    for (int i = 0; i < points.length; i++) {
      // Timestamps start at 1000 and step by 16 per point.
      points[i] = new Point(xy[2 * i], xy[2 * i + 1], 1000 + 16 * i);
    }
    return new Stroke(new p1_2((Object[]) points));
  }

  /**
   * Three strokes: a near-flat horizontal line, a closed loop and a near-vertical line.
   */
  static final Ink INK = new Ink(new p1_2(
      stroke(0, 0, 50, 1, 100, 0), stroke(0, 0, 20, -20, 40, 0, 20, 20, 1, 1), stroke(0, 0, 1, 50, 0, 100)));

  static void drain() throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    // Blocks until the shared executor has run a marker task queued after the pending logging
    // work.
    SharedExecutor.INSTANCE.execute(done::countDown);
    done.await();
  }

  static x3_2 lastEvent(U7 logger, int tag) throws InterruptedException {
    drain();
    LogEventTask task = logger.sent.get(logger.sent.size() - 1);
    // Fails early if the last sent event carries a different tag.
    assertEquals(tag, task.tag);
    return (x3_2) ((Q4_2) task.event.a.s).b.get(x3_2.zza);
  }

  static String texts(RecognitionResult result) {
    StringBuilder sb = new StringBuilder();
    for (Object c : result.candidates) {
      sb.append(((RecognitionCandidate) c).a).append(' ');
    }
    return sb.toString().trim();
  }

  @Test
  public void registryHandsOnComponents() {
    ComponentRegistry registry = ComponentRegistry.initialize(RuntimeEnvironment.getApplication());
    RecognizerDependencies deps = (RecognizerDependencies) registry.get(RecognizerDependencies.class);
    RecognizerFactory factory = (RecognizerFactory) registry.get(RecognizerFactory.class);
    assertSame(factory, deps.recognizerFactory);
    assertSame(registry.get(c_2.class), factory.downloadClient);
    assertSame(registry.get(b_2.class), factory.downloadClient.c);
    assertSame(registry, factory.downloadClient.c.a);
    assertSame(X7.s.m(new R7()), factory.metricsFactory.logger);
    assertSame(factory.downloadClient, deps.modelManager.get(RecognitionModel.class));
  }

  @Test
  public void recognizesInkRecordsMetricsAndClosesOnce() throws Exception {
    ComponentRegistry registry = ComponentRegistry.initialize(RuntimeEnvironment.getApplication());
    RecognizerFactory factory = (RecognizerFactory) registry.get(RecognizerFactory.class);
    DigitalInkRecognizerJni jni = (DigitalInkRecognizerJni) factory.createRecognizer(MODEL);
    InkRecognizerHandle handle = new InkRecognizerHandle(jni, new RecognizerOptions(MODEL), Runnable::run);

    RecognitionResult plain = (RecognitionResult) new RecognitionTask(handle, jni, INK, InkRecognizerHandle.EMPTY_RESULT, 0).call();
    // Without context, the candidates come in this order; the room-number context below puts the
    // digit reading first.
    assertEquals("-o| -01 _ol", texts(plain));
    // One recognition adds one sample to the metrics.
    assertEquals(1, jni.h.samples.size());
    assertEquals(20, jni.i.timings.get(jni.i.timings.size() - 1)[0]);

    // With a negative report interval, the next recognition sends a 314 event holding both samples
    // and leaves the metrics empty and not dirty.
    jni.h.reportIntervalSeconds = -1;
    RecognitionContext digits = new RecognitionContext("Room 7", new WritingArea(300, 100));
    assertEquals("-01 -o| _ol", texts((RecognitionResult) new RecognitionTask(handle, jni, INK, digits, 0).call()));
    x3_2 event = lastEvent(jni.i, 314);
    assertEquals(2, event.f.a);
    assertEquals(2, event.f.b.size());
    assertTrue(jni.h.samples.isEmpty());
    assertFalse(jni.h.dirty);

    List<LifecycleEventObserver> observers = new ArrayList<>();
    Lifecycle lifecycle = new Lifecycle() {
      public void addObserver(LifecycleObserver o) { observers.add(Lifecycling.lifecycleEventObserver(o)); }
      public void removeObserver(LifecycleObserver o) {}
      public State getCurrentState() { return State.RESUMED; }
    };
    lifecycle.addObserver(handle);
    for (int i = 0; i < 2; i++) { // the owner destroyed twice: released once
      observers.get(0).onStateChanged(() -> lifecycle, Lifecycle.Event.ON_DESTROY);
    }
    assertEquals(0, jni.d.get());
    assertEquals(0, jni.b.get());
  }

  @Test
  public void metricsKeepThirtySamplesAndResetOnlyWhenDirty() throws Exception {
    MetricsFactory metricsFactory = new MetricsFactory(new U7(new R7()));
    RecognitionMetrics metrics = metricsFactory.createMetrics();
    // Resetting with no samples logs nothing, since only dirty metrics are reported.
    metrics.reset();
    drain();
    assertTrue(metricsFactory.logger.sent.isEmpty());
    RecognitionResult result = new RecognitionResult(java.util.Arrays.asList(new RecognitionCandidate("ab")));
    // 100 recognitions, but only 30 samples are kept, while the count still reaches 100.
    for (int i = 0; i < 100; i++) {
      metrics.recordRecognition(INK, result, 5);
    }
    assertEquals(30, metrics.samples.size());
    // This reset sends one event with count 100 and the 30 kept samples, then clears both.
    metrics.reset();
    x3_2 event = lastEvent(metricsFactory.logger, 314);
    assertEquals(100, event.f.a);
    assertEquals(30, event.f.b.size());
    assertEquals(0, metrics.sampleCount);
    assertTrue(metrics.samples.isEmpty());
  }

  static final class Failing extends DigitalInkRecognizerJni {
    Throwable toThrow;

    Failing(MetricsFactory metrics) {
      super(MODEL, null, metrics);
    }

    @Override
    public RecognitionCandidate[] callNativeRecognizer(long id, float[][][] ink, float w, float h,
        String pre, int max, String lang) {
      // Throws any Throwable, checked ones included, from a method that declares none.
      return RecognizerTest.<RuntimeException>sneaky(toThrow);
    }
  }

  @SuppressWarnings("unchecked")
  static <T extends Throwable> RecognitionCandidate[] sneaky(Throwable t) throws T {
    throw (T) t;
  }

  @Test
  public void failureCommits315WithMatchingErrorCode() throws Exception {
    Failing jni = new Failing(new MetricsFactory(new U7(new R7())));
    InkRecognizerHandle handle = new InkRecognizerHandle(jni, new RecognizerOptions(MODEL), Runnable::run);
    Object[][] cases = {
        {new HandwritingException("bad ink", 7, "/data/models/latin.fst:3"), w3_2.RECOGNITION_NATIVE_HANDWRITING_EXCEPTION},
        {new InternalError("native"), w3_2.RECOGNITION_INTERNAL_ERROR},
        {new IllegalStateException("state"), w3_2.RECOGNITION_RUNTIME_EXCEPTION},
        {new IOException("disk"), w3_2.RECOGNITION_UNKNOWN_EXCEPTION},
    };
    // In each case the thrown failure comes back wrapped in ProcessingException, and a 315 event
    // records the matching error code.
    for (Object[] c : cases) {
      jni.toThrow = (Throwable) c[0];
      try {
        new RecognitionTask(handle, jni, INK, InkRecognizerHandle.EMPTY_RESULT, 0).call();
        fail();
      } catch (ProcessingException e) {
        assertSame(c[0], e.getCause());
      }
      x3_2 event = lastEvent(jni.i, 315);
      assertEquals(c[1], event.a);
      assertEquals(3, event.e.a);
      assertEquals("latin", event.d.a);
      assertEquals(((w3_2) c[1]).g, jni.i.timings.get(jni.i.timings.size() - 1)[0]);
    }
    x3_2 hw = lastEventAt(jni.i, 0);
    assertEquals(7, hw.i.a);
    assertEquals("latin.fst", hw.i.b);
    assertEquals(3, hw.i.c);

    // A location whose line part is not a number still logs the code, but no file name.
    jni.toThrow = new HandwritingException("bad ink", 8, "/data/models/latin.fst:v3");
    assertThrows(ProcessingException.class, () -> new RecognitionTask(handle, jni, INK, InkRecognizerHandle.EMPTY_RESULT, 0).call());
    x3_2 unparsed = lastEvent(jni.i, 315);
    assertEquals(8, unparsed.i.a);
    assertNull(unparsed.i.b);
  }

  /**
   * Reads the event at a given position instead of the last one, and does not drain first.
   */
  static x3_2 lastEventAt(U7 logger, int index) {
    return (x3_2) ((Q4_2) logger.sent.get(index).event.a.s).b.get(x3_2.zza);
  }
}
