package ink;

/** Text written before the ink, and the area it is written in. */
public final class RecognitionContext {
  public final String preContext;
  public final WritingArea writingArea;

  public RecognitionContext(String preContext, WritingArea writingArea) {
    this.preContext = preContext;
    this.writingArea = writingArea;
  }
}
