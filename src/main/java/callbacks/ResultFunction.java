package callbacks;

/** Receives the result of a finished request. */
public interface ResultFunction {
    void invoke(Object result);
}
