package callback;

/** Result of one HTTP(S) request made for the HTTP DNS resolver. */
public interface HealthCheckCallback {
    void onSuccess(String response);

    void onFailure(Exception e);
}
