/*
 * Recognizer settings that hold only the recognition model to use.
 */
package ink;

public final class RecognizerOptions {
  public final RecognitionModel model;

  public RecognizerOptions(RecognitionModel model) {
    this.model = model;
  }
}
