/*
 * One capture step that receives a Completer and returns an untyped object.
 */
package futures;

import concurrent.Completer;

public interface AsyncTransform {
    Object runCaptureStep(Completer completer);
}
