/*
 * One ink sample: its x and y coordinates plus when it was taken.
 */
package ink;

public final class Point {
  public final float x;
  public final float y;
  /** Milliseconds. */
  public final long timestamp;

  public Point(float x, float y, long timestamp) {
    this.x = x;
    this.y = y;
    this.timestamp = timestamp;
  }
}
