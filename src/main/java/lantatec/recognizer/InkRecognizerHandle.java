/*
 * Wraps a native digital-ink recognizer behind the InkRecognizer interface and keeps it in an
 * atomic reference so that close can detach it once. The constructor increments the recognizer's b
 * value. close also runs on a lifecycle ON_DESTROY event. It takes the recognizer out of the
 * reference, checks that the value is still positive, and then schedules a K2_2 task on the stored
 * executor.
 */
package lantatec.recognizer;

import app.util.ServiceLocator;

import com.google.android.gms.internal.mlkit_vision_digital_ink.K2_2;
import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni;

import ink.InkRecognizer;
import ink.RecognitionContext;
import ink.RecognizerOptions;
import ink.WritingArea;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import tasks.CompletionSource;

public final class InkRecognizerHandle implements InkRecognizer {
  public final AtomicReference recognizerRef;
  public final RecognizerOptions dependencies;
  public final Executor executor;
  public final ServiceLocator limiter;

  public InkRecognizerHandle(
      DigitalInkRecognizerJni recognizer,
      RecognizerOptions dependencies,
      Executor executor) {
    this.recognizerRef = new AtomicReference<>(recognizer);
    this.dependencies = dependencies;
    this.executor = executor;
    this.limiter = new ServiceLocator(2);
    recognizer.b.incrementAndGet();
  }

  /**
   * A shared context with empty pre-context text and a 0 by 0 writing area.
   */
  public static final RecognitionContext EMPTY_RESULT =
      new RecognitionContext(
          "",
          new WritingArea(0.0f, 0.0f));

  @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY)
  @Override
  public void close() {
    // getAndSet hands the recognizer to a single caller, so any later or concurrent call sees null
    // and returns without scheduling a second task.
    DigitalInkRecognizerJni recognizer = (DigitalInkRecognizerJni) recognizerRef.getAndSet(null);
    if (recognizer == null) {
      return;
    }
    // This check pairs with the constructor's increment. A value of zero or below throws instead
    // of scheduling the task.
    if (recognizer.b.get() <= 0) {
      throw new IllegalStateException();
    }
    CompletionSource taskCompletionSource = new CompletionSource();
    K2_2 task = new K2_2(recognizer, taskCompletionSource, 4, false);
    recognizer.a.c(task, executor);
  }
}
