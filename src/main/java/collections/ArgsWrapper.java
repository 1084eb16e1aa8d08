package collections;

import java.util.Arrays;
import java.util.List;

public final class ArgsWrapper {
    /** The arguments as a list, in order; nulls allowed. */
    public static List<Object> of(Object... args) {
        return Arrays.asList(args);
    }
}
