package messaging;

import android.content.Context;

/** Message sender bound to a context; only its construction is used here. */
public final class PigeonMessageSender {
  public final Context context;

  public PigeonMessageSender(Context context) {
    this.context = context;
  }
}
