package logging;

import com.google.android.gms.internal.mlkit_vision_digital_ink.R7;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U7;

import java.util.HashMap;

/** One logger per options value. */
public final class InstanceCache {
  public final int capacity;
  public final HashMap map = new HashMap();

  public InstanceCache(int capacity) {
    this.capacity = capacity;
  }

  public synchronized Object m(Object options) {
    Object logger = map.get(options);
    if (logger == null) {
      logger = new U7((R7) options);
      map.put(options, logger);
    }
    return logger;
  }
}
