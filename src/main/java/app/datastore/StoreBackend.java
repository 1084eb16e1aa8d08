package app.datastore;

import com.google.android.gms.internal.mlkit_vision_digital_ink.U2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.f_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.oe;

/** Backing of one proto data store: its config, file base name, executor and file storage. */
public final class StoreBackend {
  public final f_2 config;
  public final String name;
  public final U2_2 executor;
  public final oe storage;

  public StoreBackend(f_2 config, String name, U2_2 executor, oe storage) {
    this.config = config;
    this.name = name;
    this.executor = executor;
    this.storage = storage;
  }
}
