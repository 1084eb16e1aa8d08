package lantatec.recognizer;

import java.util.regex.Pattern;

/** Raised by the native recognizer; location is "model path:version". */
public final class HandwritingException extends RuntimeException {
  /** Group 1 is the model path, group 2 its version. */
  public static final Pattern LOCATION_PATTERN = Pattern.compile("(.+):([^:]+)");

  public final int errorCode;
  public final String location;

  public HandwritingException(String message, int errorCode, String location) {
    super(message);
    this.errorCode = errorCode;
    this.location = location;
  }
}
