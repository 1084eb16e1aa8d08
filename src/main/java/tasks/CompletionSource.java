package tasks;

import com.google.android.gms.internal.mlkit_vision_digital_ink.n2_2;

/** Completes its task once. */
public final class CompletionSource {
  public final n2_2 task = new n2_2();

  public void setResult(Object result) {
    task.complete(result);
  }
}
