package client;

/** A billing response code with its debug message. */
public class ServiceResult {
    public final int responseCode;
    public final String debugMessage;

    public ServiceResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
