/*
 * A recognition model described only by its model identifier.
 */
package ink;

public final class RecognitionModel {
  public final ModelIdentifier identifier;

  public RecognitionModel(ModelIdentifier identifier) {
    this.identifier = identifier;
  }
}
