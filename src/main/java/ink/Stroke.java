package ink;

import com.google.android.gms.internal.mlkit_vision_digital_ink.p1_2;

/** One pen-down to pen-up trace: a list of Point. */
public final class Stroke {
  public final p1_2 points;

  public Stroke(p1_2 points) {
    this.points = points;
  }
}
