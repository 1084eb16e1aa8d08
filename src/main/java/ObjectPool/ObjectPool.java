package ObjectPool;

import java.util.Random;

/** A fixed pool of Random instances; each thread is given one slot's instance. */
public final class ObjectPool {
    private final Random[] items;

    public ObjectPool(int size) {
        items = new Random[size];
    }

    public synchronized Object get() {
        int slot = (int) (Thread.currentThread().getId() % items.length);
        if (items[slot] == null) {
            items[slot] = new Random();
        }
        return items[slot];
    }
}
