/*
 * Names a recognition model by its id together with its language tag.
 */
package ink;

public final class ModelIdentifier {
  public final String id;
  public final String languageTag;

  public ModelIdentifier(String id, String languageTag) {
    this.id = id;
    this.languageTag = languageTag;
  }
}
