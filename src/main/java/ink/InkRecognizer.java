/*
 * A handwriting recognizer that is also a lifecycle observer and can be closed.
 */
package ink;

import androidx.lifecycle.LifecycleObserver;

public interface InkRecognizer extends LifecycleObserver {
  void close();
}
