package ink;

import com.google.android.gms.internal.mlkit_vision_digital_ink.p1_2;

/** Handwriting: a list of Stroke. */
public final class Ink {
  public final p1_2 strokes;

  public Ink(p1_2 strokes) {
    this.strokes = strokes;
  }
}
