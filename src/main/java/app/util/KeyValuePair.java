/*
 * Immutable pair of strings copied from a PairSource's first and second fields.
 */
package app.util;

import model.PairSource;

public final class KeyValuePair {
    public final String key;

    public final String value;

    public KeyValuePair(PairSource pair) {
        key = pair.first;
        value = pair.second;
    }
}
