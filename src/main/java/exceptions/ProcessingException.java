/*
 * Checked exception that carries a message and its underlying cause.
 */
package exceptions;

public class ProcessingException extends Exception {
  public ProcessingException(String message, Throwable cause) {
    super(message, cause);
  }
}
