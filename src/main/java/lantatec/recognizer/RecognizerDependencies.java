/*
 * Pairs a RecognizerFactory with a ModelManager, as built from the container by the default branch
 * of LantaTecComponentFactory.create.
 */
package lantatec.recognizer;

import core.ModelManager;

public final class RecognizerDependencies {
  public final RecognizerFactory recognizerFactory;
  public final ModelManager modelManager;
  public RecognizerDependencies(RecognizerFactory recognizerFactory, ModelManager modelManager) {
    this.recognizerFactory = recognizerFactory;
    this.modelManager = modelManager;
  }
}
