package camera;

import concurrent.Completer;

/** Holds the completer that the next 3A result completes. */
public final class ResultHolder {
    public Completer completer;
}
