package app.http;

/** A request body of fixed bytes. */
public final class Body {
    public final byte[] content;

    public Body(byte[] content) {
        this.content = content;
    }

    public long contentLength() {
        return content.length;
    }
}
