package telemetry;

import com.google.android.gms.internal.mlkit_vision_digital_ink.Ad;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U7;

/** Sends one log event, tagged with its event code and library version, through the logger. */
public final class LogEventTask implements Runnable {
  public final U7 logger;
  public final Ad event;
  public final int tag;
  public final String version;

  public LogEventTask(U7 logger, Ad event, int tag, String version) {
    this.logger = logger;
    this.event = event;
    this.tag = tag;
    this.version = version;
  }

  @Override
  public void run() {
    logger.sent.add(this);
  }
}
