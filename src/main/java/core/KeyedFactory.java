package core;

/** Base of factories that build one object per request. */
public abstract class KeyedFactory {
  public final int kind;

  public KeyedFactory(int kind) {
    this.kind = kind;
  }

  public abstract Object createRecognizer(Object request);
}
