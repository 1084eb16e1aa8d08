package app.support;

import java.util.Iterator;

public final class Casts {
    /** The error for an element found where none may be. */
    public static RuntimeException unexpectedElement(Iterator iterator) {
        return new IllegalStateException("unexpected element: " + iterator.next());
    }
}
