/*
 * Stores headers as one flat array alternating name and value, so pair i sits at indexes 2i and
 * 2i+1; HeadersBuilder produces this layout and newBuilder copies it back into a builder.
 */
package app.http;

import app.request.HeadersBuilder;
import tuples.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/** Header names and values in pairs, in order; names compare ignoring case. */
public final class Headers implements Iterable<Pair> {
    public final String[] namesAndValues;

    public Headers(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    /** The last value given for name, or null. */
    public String get(String name) {
        // Scans backwards from the last name so a repeated header yields its latest value; for
        // example, [A, 1, a, 2] gives get("A") = "2".
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) {
                return namesAndValues[i + 1];
            }
        }
        return null;
    }

    public int size() {
        return namesAndValues.length / 2;
    }

    @Override
    public Iterator<Pair> iterator() {
        ArrayList<Pair> pairs = new ArrayList<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            pairs.add(new Pair(namesAndValues[i], namesAndValues[i + 1]));
        }
        // The iterator comes from an unmodifiable list, so its remove throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(pairs).iterator();
    }

    public HeadersBuilder newBuilder() {
        HeadersBuilder builder = new HeadersBuilder();
        // The builder gets its own list, so adding to it leaves this array untouched.
        Collections.addAll(builder.namesAndValues, namesAndValues);
        return builder;
    }
}
