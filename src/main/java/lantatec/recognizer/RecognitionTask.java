/*
 * A Callable that runs one of three unrelated jobs chosen by kind, with its four inputs held as
 * untyped fields and cast inside call. Kind 0 runs one handwriting recognition on a native
 * recognizer and records metrics for success or failure. Kind 1 sends a query to a bound billing
 * service and reports a failure if the service is missing or the call throws. Any other kind
 * releases unaccounted files through an Fd handler and then passes an output Uri and a retained
 * list to its A method, logging both totals. The order of first to fourth must match the casts in
 * the chosen branch.
 */
package lantatec.recognizer;

import app.util.BillingConnection;
import app.util.BillingResults;
import app.util.QueryCallback;
import app.util.ResultHandler;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;

import billing.BillingTask;

import com.google.android.gms.internal.mlkit_vision_digital_ink.Fd;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Qd;
import com.google.android.gms.internal.mlkit_vision_digital_ink.T8;
import com.google.android.gms.internal.mlkit_vision_digital_ink.X_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.oe;
import com.google.android.gms.internal.mlkit_vision_digital_ink.r3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.rc;
import com.google.android.gms.internal.mlkit_vision_digital_ink.v3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.w0_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.w3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.x3_2;
import com.google.android.gms.internal.play_billing.n0_2;
import com.google.mlkit.vision.digitalink.RecognitionCandidate;
import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni;

import exceptions.ProcessingException;

import ink.Ink;
import ink.Point;
import ink.RecognitionContext;
import ink.RecognitionResult;
import ink.RecognizerOptions;
import ink.Stroke;
import ink.WritingArea;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import listeners.ResponseListener;

public final class RecognitionTask implements Callable {
  /**
   * 0 selects recognition, 1 selects the billing query, and every other value selects file
   * expiration.
   */
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;

  @Override
  public final Object call() throws ProcessingException {
    switch (this.kind) {
      case 0:
        {
          InkRecognizerHandle handle = (InkRecognizerHandle) this.first;
          DigitalInkRecognizerJni recognizer =
              (DigitalInkRecognizerJni) this.second;
          Ink strokes = (Ink) this.third;
          RecognitionContext preContext = (RecognitionContext) this.fourth;
          RecognizerOptions dependencies = handle.dependencies;
          // The call's result is discarded. The call itself throws NullPointerException at once if
          // recognizer is null.
          recognizer.getClass();
          // The timer starts before conversion, so the reported latency includes building the
          // stroke arrays.
          w0_2 timer = w0_2.b(X_2.a);
          try {
            WritingArea writingArea = preContext.writingArea;
            long nativeId = recognizer.d.get();
            int strokeCount = strokes.strokes.u;
            float[][][] inkStrokes = new float[strokeCount][][];
            // Timestamps are relative to the first point of the whole ink.
            Long startTimestamp = null;
            for (int i = 0; i < strokeCount; i++) {
              Stroke stroke = (Stroke) strokes.strokes.get(i);
              int pointCount = stroke.points.u;
              // Each point becomes {x, y, time offset, 0}. For example, timestamps 1000 and 1040
              // in the first stroke and 1300 in the next stroke give offsets 0, 40 and 300.
              float[][] inkStroke = new float[pointCount][4];
              for (int j = 0; j < pointCount; j++) {
                Point point = (Point) stroke.points.get(j);
                long timestamp = point.timestamp;
                if (startTimestamp == null) {
                  startTimestamp = timestamp;
                }
                inkStroke[j][0] = point.x;
                inkStroke[j][1] = point.y;
                inkStroke[j][2] = timestamp - startTimestamp;
                inkStroke[j][3] = 0.0f;
              }
              inkStrokes[i] = inkStroke;
            }
            String preContextText = preContext.preContext;
            // At most 10 candidates are requested from the native call.
            int maxResults = 10;
            // A null writing area is sent to the native call as 0 by 0.
            float width = writingArea == null ? 0.0f : writingArea.width;
            float height = writingArea == null ? 0.0f : writingArea.height;
            String languageTag;
            dependencies.getClass();
            // The language tag comes from the handle's options model, not from the recognizer
            // object.
            languageTag = dependencies.model.identifier.languageTag;
            RecognitionCandidate[] recognitionCandidates =
                recognizer.callNativeRecognizer(nativeId, inkStrokes, width, height,
                    preContextText, maxResults, languageTag);
            RecognitionResult recognitionResult =
                new RecognitionResult(Arrays.asList(recognitionCandidates));
            RecognitionMetrics metrics = recognizer.h;
            // The elapsed time passed here is the full latency so far. Sampling happens under the
            // metrics lock inside recordRecognition.
            metrics.recordRecognition(strokes, recognitionResult,
                timer.a(TimeUnit.MILLISECONDS));
            // The check and the reset share one lock, so a thread waiting here sees the timer that
            // the previous reporting thread already restarted and does not report the same
            // interval again.
            synchronized (metrics) {
              if (metrics.timer.a(TimeUnit.SECONDS) > metrics.reportIntervalSeconds) {
                metrics.reset();
              }
            }
            long currentTime = System.currentTimeMillis();
            // The start time is derived by subtracting the elapsed milliseconds from the current
            // wall-clock time. The fixed code 20 is passed together with the start and end times.
            recognizer.i.b0(20,
                currentTime - timer.a(TimeUnit.MILLISECONDS), currentTime);
            return recognitionResult;
          } catch (Throwable th) {
            MetricsFactory metricsFactory = recognizer.g;
            RecognitionMetrics recognitionStats = new RecognitionMetrics(metricsFactory, 315);
            T8 strokeStats = RecognitionMetrics.buildStrokeStats(strokes);
            recognitionStats.builder.h();
            x3_2.E((x3_2) recognitionStats.builder.s, (r3_2) strokeStats.l());
            recognitionStats.setLatencyMs(timer.a(TimeUnit.MILLISECONDS));
            T8 recognitionScores = v3_2.y();
            dependencies.getClass();
            recognitionScores.h();
            v3_2.z((v3_2) recognitionScores.s);
            T8 t8 = recognitionStats.builder;
            t8.h();
            x3_2.B((x3_2) t8.s, (v3_2) recognitionScores.l());
            recognitionStats.setModelInfo(dependencies.model);
            // HandwritingException is tested before RuntimeException, so it keeps its own code
            // even if it is a RuntimeException subtype. InternalError is an Error, so it needs its
            // own test. Checked exceptions and other Errors fall to UNKNOWN.
            if (th instanceof HandwritingException) {
              recognitionStats.setErrorCode(w3_2.RECOGNITION_NATIVE_HANDWRITING_EXCEPTION);
              recognitionStats.setErrorInfo((HandwritingException) th);
            } else if (th instanceof InternalError) {
              recognitionStats.setErrorCode(w3_2.RECOGNITION_INTERNAL_ERROR);
            } else if (th instanceof RuntimeException) {
              recognitionStats.setErrorCode(w3_2.RECOGNITION_RUNTIME_EXCEPTION);
            } else {
              recognitionStats.setErrorCode(w3_2.RECOGNITION_UNKNOWN_EXCEPTION);
            }
            recognitionStats.commit();
            long currentTime = System.currentTimeMillis();
            // Unlike the success path, the code sent here is read back from the committed message
            // via z().g.
            recognizer.i.b0(
                ((x3_2) recognitionStats.builder.s).z().g,
                currentTime - timer.a(TimeUnit.MILLISECONDS),
                currentTime);
            throw new ProcessingException("An internal error occurred during recognition.", th);
          }
        }

      case 1:
        {
          BillingConnection client = (BillingConnection) this.first;
          BillingTask task = (BillingTask) this.second;
          ResponseListener listener = (ResponseListener) this.third;
          ResultHandler callbackHandler = (ResultHandler) this.fourth;
          client.getClass();
          try {
            com.google.android.gms.internal.play_billing.d_2 service;
            // The service reference is copied under client.lock, and the copy is used outside the
            // lock for the remote call.
            synchronized (client.lock) {
              service = client.service;
            }
            if (service == null) {
              // With no service the task fails as SERVICE_DISCONNECTED with code 119, and no
              // remote call is made.
              client.reportFailure(task, BillingResults.SERVICE_DISCONNECTED, 119, null);
            } else {
              String packageName = client.context.getPackageName();
              String sessionToken = client.sessionToken;
              long flags = client.flags;
              Bundle extras = new Bundle();
              n0_2.b(extras, sessionToken, flags);
              // The listener is held only through a WeakReference, so the pending callback does
              // not keep it reachable.
              QueryCallback queryCallback =
                  new QueryCallback(new WeakReference<>(listener), callbackHandler);
              ((com.google.android.gms.internal.play_billing.b_2) service)
                  .q(packageName, extras, queryCallback);
            }
          } catch (DeadObjectException e) {
            // DeadObjectException signals that the remote process has died, so it maps to
            // SERVICE_DISCONNECTED. Any other exception maps to SERVICE_ERROR, and both use code
            // 74.
            client.reportFailure(task, BillingResults.SERVICE_DISCONNECTED, 74, e);
          } catch (Exception e) {
            client.reportFailure(task, BillingResults.SERVICE_ERROR, 74, e);
          }
          return null;
        }

      default:
        {
          Fd expirationHandler = (Fd) this.first;
          AtomicInteger expiredFileCounter = (AtomicInteger) this.second;
          ArrayList<Uri> unaccountedFiles = (ArrayList<Uri>) this.third;
          ArrayList retainedFiles = (ArrayList) this.fourth;
          if (expiredFileCounter.get() > 0) {
            expiredFileCounter.get();
          }
          // The Uri built by rc.f from the handler's b context and e value is the one later passed
          // to A along with retainedFiles.
          Uri outputFile =
              rc.f((Context) expirationHandler.b,
                  (com.google.android.gms.internal.mlkit_vision_digital_ink.k0_2) expirationHandler.e);
          int unaccountedTotal = 0;
          // A failed release is logged and skipped, so the total counts only calls to d that
          // returned normally. For example, 3 files with one IOException log a total of 2.
          for (Uri unaccountedFile : unaccountedFiles) {
            try {
              ((oe) expirationHandler.a).d(unaccountedFile);
              unaccountedTotal++;
            } catch (IOException e) {
              Qd.j(e,
                  "%s: Failed to release unaccounted file!", "ExpirationHandler");
            }
          }
          Qd.c("%s: Total %d unaccounted file released. ",
              "ExpirationHandler", unaccountedTotal);
          int deletedTotal = expirationHandler
              .A(outputFile, retainedFiles);
          Qd.c("%s: Total %d unaccounted file deleted. ",
              "ExpirationHandler", deletedTotal);
          return null;
        }
    }
  }

  /**
   * The constructor takes kind last, which differs from the field declaration order.
   */
  public RecognitionTask(Object first, Object second, Object third, Object fourth, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }
}
