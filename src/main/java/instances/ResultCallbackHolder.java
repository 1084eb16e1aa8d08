package instances;

/** Receives the decoded reply of a callback sent to Dart. */
public class ResultCallbackHolder {
    public Object result;

    public ResultCallbackHolder(int kind) {
    }
}
