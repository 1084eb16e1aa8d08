/*
 * Width and height of the area the ink is written in.
 */
package ink;

public final class WritingArea {
  public final float width;
  public final float height;

  public WritingArea(float width, float height) {
    this.width = width;
    this.height = height;
  }
}
