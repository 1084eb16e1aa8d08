/*
 * A KeyedFactory, constructed with 0 for its super constructor, whose createRecognizer turns each
 * RecognitionModel request into a new DigitalInkRecognizerJni. Every recognizer it creates shares
 * the single download client and MetricsFactory given at construction.
 */
package lantatec.recognizer;

import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni;

import core.KeyedFactory;

import ink.RecognitionModel;

public final class RecognizerFactory extends KeyedFactory {

  public final com.google.mlkit.vision.digitalink.downloading.c_2 downloadClient;
  public final MetricsFactory metricsFactory;

  public RecognizerFactory(com.google.mlkit.vision.digitalink.downloading.c_2 client, MetricsFactory metrics) {
    super(0);
    this.downloadClient = client;
    this.metricsFactory = metrics;
  }

  @Override
  public final Object createRecognizer(Object request) {
    // Any request that is not a RecognitionModel fails here with ClassCastException.
    RecognitionModel modelRequest = (RecognitionModel) request;
    return new DigitalInkRecognizerJni(modelRequest, this.downloadClient, this.metricsFactory);
  }
}
