/*
 * Wraps a candidate list, stored by reference without copying.
 */
package ink;

import java.util.List;

/** RecognitionCandidate list, best first. */
public final class RecognitionResult {
  public final List candidates;

  public RecognitionResult(List candidates) {
    this.candidates = candidates;
  }
}
