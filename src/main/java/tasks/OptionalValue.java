package tasks;

/** A value that may be absent (null). */
public final class OptionalValue {
  public final Object value;

  public OptionalValue(Object value) {
    this.value = value;
  }

  public boolean isPresent() {
    return value != null;
  }

  public Object get() {
    if (value == null) {
      throw new IllegalStateException("No value present");
    }
    return value;
  }
}
