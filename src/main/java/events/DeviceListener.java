/*
 * Single-method callback that takes one untyped object.
 */
package events;

public interface DeviceListener {
    void accept(Object obj);
}
