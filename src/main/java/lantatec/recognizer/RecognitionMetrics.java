/*
 * Collects recognition telemetry into an x3_2 message through builder and sends it through the
 * factory's U7 logger. recordRecognition keeps up to 30 per-call samples by reservoir sampling and
 * sets dirty. When dirty, reset commits, clears the samples, count and builder, and restarts
 * timer. The setters fill single builder fields for a one-off failure report. commit adds the
 * sample count and samples, then queues the message on SharedExecutor. recordRecognition, reset
 * and commit synchronize on the instance, but the setters do not.
 */
package lantatec.recognizer;

import base.Preconditions;
import base.VersionRegistry;

import com.google.android.gms.internal.mlkit_vision_digital_ink.Ad;
import com.google.android.gms.internal.mlkit_vision_digital_ink.P4_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Q4_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.T8;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U7;
import com.google.android.gms.internal.mlkit_vision_digital_ink.X_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Y_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.a1_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.g3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.h3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.k0_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.k3;
import com.google.android.gms.internal.mlkit_vision_digital_ink.l0_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.m3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.n0_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.o3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.p1_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.p3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.q3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.r3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.t3;
import com.google.android.gms.internal.mlkit_vision_digital_ink.w0_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.w3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.x3_2;
import com.google.mlkit.vision.digitalink.RecognitionCandidate;

import core.SharedExecutor;

import ink.Ink;
import ink.ModelIdentifier;
import ink.RecognitionModel;
import ink.RecognitionResult;
import ink.Stroke;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;

import tasks.OptionalValue;

import telemetry.LogEventTask;

public final class RecognitionMetrics {

  public final MetricsFactory factory;
  public final ArrayList samples;
  public final int eventCode;
  public final h3_2 builder;
  public final w0_2 timer;
  /**
   * Counts every recorded call, including calls whose sample was dropped. commit reports this
   * total next to the kept samples.
   */
  public int sampleCount;

  /**
   * The limit in seconds that RecognitionTask compares with timer's elapsed seconds before it
   * calls reset.
   */
  public long reportIntervalSeconds;

  /**
   * Set by recordRecognition and cleared by reset. reset does nothing while this is false.
   */
  public boolean dirty;

  public RecognitionMetrics(MetricsFactory factory, int eventCode) {
    this.factory = factory;
    this.samples = new ArrayList();
    this.sampleCount = 0;
    this.reportIntervalSeconds = 30L;
    this.dirty = false;
    this.eventCode = eventCode;
    this.builder = x3_2.y();
    this.timer = w0_2.b(X_2.a);
  }

  /**
   * Adds up points.u over every stroke and stores that total, together with the stroke list's u,
   * in a fresh r3_2 builder. For example, strokes with points.u of 5 and 7 give pointCount 12. The
   * builder is returned unbuilt, and callers call l() on it.
   */
  public static final q3_2 buildStrokeStats(Ink strokes) {
    p1_2 strokeList = strokes.strokes;
    int pointCount = 0;
    a1_2 iterator = strokeList.listIterator(0);
    while (iterator.hasNext()) {
      Stroke stroke = (Stroke) iterator.next();
      pointCount += stroke.points.u;
    }
    q3_2 strokeStats = r3_2.y();
    strokeStats.h();
    r3_2.z((r3_2) strokeStats.s, strokeList.u);
    strokeStats.h();
    r3_2.A((r3_2) strokeStats.s, pointCount);
    return strokeStats;
  }

  public synchronized void recordRecognition(
      Ink strokes,
      RecognitionResult result,
      long latencyMs) {
    // Reservoir sampling with 30 slots. The first 30 calls use slot = index. Call n after that
    // draws a slot in 0..n and keeps its sample only when the slot is below 30. For example, index
    // 59 is kept with chance 30/60 and overwrites a random earlier sample.
    int index = this.sampleCount;
    this.sampleCount = index + 1;
    int slot = index;
    if (index >= 30) {
      slot = MetricsFactory.random.nextInt(index + 1);
    }
    if (slot >= 30) {
      return;
    }
    T8 sample = m3_2.y();

    q3_2 strokeStats = buildStrokeStats(strokes);

    sample.h();
    m3_2.z((m3_2) sample.s, (r3_2) strokeStats.l());

    int charCount = 0;
    for (Object candidate : result.candidates) {
      String text = ((RecognitionCandidate) candidate).a;
      // Counts Unicode code points rather than chars, so a surrogate pair adds 1, and the counts
      // are summed over all candidates.
      charCount += text.codePointCount(0, text.length());
    }

    T8 candidateStats = t3.y();
    int candidateCount = result.candidates.size();
    candidateStats.h();
    t3.z((t3) candidateStats.s, candidateCount);

    candidateStats.h();
    t3.A((t3) candidateStats.s, charCount);

    sample.h();
    m3_2.A((m3_2) sample.s, (t3) candidateStats.l());
    sample.h();
    m3_2.B((m3_2) sample.s, latencyMs);
    m3_2 recognitionSample = (m3_2) sample.l();
    // While index is under 30 the slot equals the next list position, so the list grows. Later
    // slots are under 30 and replace an existing sample.
    if (slot < this.samples.size()) {
      this.samples.set(slot, recognitionSample);
    } else {
      this.samples.add(recognitionSample);
    }
    this.dirty = true;
  }

  public void reset() {
    synchronized (this) {
      // Nothing is sent or cleared unless a sample has been recorded since the last reset.
      boolean dirty = this.dirty;
      if (dirty) {
        // commit runs before the clearing so that the current samples and count are sent first.
        commit();
        synchronized (this) {
          if (this.dirty) {
            this.samples.clear();
            this.sampleCount = 0;
            T8 t8 = this.builder;
            t8.h();
            x3_2.G((x3_2) t8.s);
          }
          this.dirty = false;
        }
        // Resets the timer's fields so that the interval RecognitionTask checks starts again from
        // this point.
        w0_2 w0_20 = this.timer;
        w0_20.b = false;
        w0_20.b = true;
        w0_20.c = w0_20.a.c();
      }
      try {
        return;
      } catch (Throwable th) {
        throw new IllegalMonitorStateException();
      }
    }

  }

  /**
   * RecognitionTask passes the elapsed milliseconds of a failed recognition here.
   */
  public void setLatencyMs(long latencyMs) {
    T8 t8 = this.builder;
    t8.h();
    x3_2.H((x3_2) t8.s, latencyMs);
  }

  /**
   * Attaches an empty p3_2 and an o3_2 that carries the model identifier's id string.
   */
  public void setModelInfo(RecognitionModel request) {
    p3_2 modelInfo = p3_2.y();
    T8 t8 = this.builder;
    t8.h();
    x3_2.C((x3_2) t8.s, modelInfo);
    ModelIdentifier modelIdentifier = request.identifier;
    T8 modelIdInfo = o3_2.y();
    String modelId = modelIdentifier.id;
    modelIdInfo.h();
    o3_2.z((o3_2) modelIdInfo.s, modelId);
    t8.h();
    x3_2.D((x3_2) t8.s, (o3_2) modelIdInfo.l());
  }

  /**
   * Records the exception's errorCode in a k3 message. If location matches LOCATION_PATTERN, group
   * 1 is cut down to its file name by File.getName, so a/b/model.bin becomes model.bin, and group
   * 2 is parsed as an int. A NumberFormatException is swallowed and leaves nullableHit at Y_2.g.
   * The name and number are added only when nullableHit.c() is true.
   */
  public void setErrorInfo(HandwritingException exceptionInfo) {
    T8 errorInfo = k3.y();
    errorInfo.h();
    k3.z((k3) errorInfo.s, exceptionInfo.errorCode);
    Matcher matcher = HandwritingException.LOCATION_PATTERN.matcher(exceptionInfo.location);
    k0_2 nullableHit = Y_2.g;
    if (matcher.matches()) {
        try {
          String path = matcher.group(1);
          Preconditions.checkNotNull(path);
          String name = new File(path).getName();
          String group = matcher.group(2);
          Preconditions.checkNotNull(group);
          Integer version = Integer.parseInt(group);
          l0_2 versionedName = new l0_2(name, version);
          nullableHit = new n0_2(versionedName);
        } catch (NumberFormatException exception) {}
    }

    if (nullableHit.c()) {
      String model = ((l0_2) nullableHit.a()).g;
      errorInfo.h();
      k3.A((k3) errorInfo.s, model);
      int version = ((l0_2) nullableHit.a()).s;
      errorInfo.h();
      k3.B((k3) errorInfo.s, version);
    }

    T8 t8 = this.builder;
    t8.h();
    x3_2.I((x3_2) t8.s, (k3) errorInfo.l());
  }

  public void setErrorCode(w3_2 errorCode) {
    T8 t8 = this.builder;
    t8.h();
    x3_2.A((x3_2) t8.s, errorCode);
  }

  /**
   * Writes sampleCount and the sample list into a g3_2 stats message on the builder. It then wraps
   * the built x3_2 in an Ad event and queues a LogEventTask tagged with eventCode. It clears
   * nothing itself, because reset does that.
   */
  public synchronized void commit() {
    T8 t8 = this.builder;
    T8 stats = g3_2.y();
    int sampleTotal = this.sampleCount;
    stats.h();
    g3_2.A((g3_2) stats.s, sampleTotal);
    ArrayList sampledRequests = this.samples;
    stats.h();
    g3_2.z((g3_2) stats.s, sampledRequests);
    t8.h();
    x3_2.F((x3_2) t8.s, (g3_2) stats.l());

    U7 logger = this.factory.logger;
    P4_2 builder = Q4_2.z();
    builder.h();
    Q4_2.E((Q4_2) builder.s);
    builder.o(x3_2.zza, (x3_2) this.builder.l());
    Ad log = new Ad(builder);
    int logTag = this.eventCode;
    OptionalValue configuredVersion = logger.e;
    // The logger's configured version is used when present; otherwise VersionRegistry supplies one
    // for logger.g.
    String version = configuredVersion.isPresent()
        ? (String) configuredVersion.get()
        : VersionRegistry.INSTANCE.getVersion(logger.g);
    SharedExecutor.INSTANCE.execute(new LogEventTask(logger, log, logTag, version));
  }
}
