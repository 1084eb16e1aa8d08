/*
 * Holds the U7 logger and a shared Random for RecognitionMetrics sampling, and builds each
 * RecognitionMetrics with the fixed event code 314.
 */
package lantatec.recognizer;

import com.google.android.gms.internal.mlkit_vision_digital_ink.U7;

import java.util.Random;

public final class MetricsFactory {
  public final U7 logger;
  public static final Random random = new Random();

  public MetricsFactory(U7 logger) {
    this.logger = logger;
  }

  public final RecognitionMetrics createMetrics() {
    return new RecognitionMetrics(this, 314);
  }
}
