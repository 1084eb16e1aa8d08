package status;

/** A status code; 0 is success. */
public class StatusResult {
    public final int code;

    public StatusResult(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "StatusResult{code=" + code + "}";
    }
}
