/*
 * Collects names and values alternately in one list, the layout Headers expects; build copies them
 * into a new array, so later adds leave built Headers unchanged.
 */
package app.request;

import app.http.Headers;

import java.util.ArrayList;

public final class HeadersBuilder {
    public final ArrayList<String> namesAndValues = new ArrayList<>();

    public HeadersBuilder add(String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(value);
        return this;
    }

    public Headers build() {
        return new Headers(namesAndValues.toArray(new String[0]));
    }
}
