package shared;

/** The answer to a transport send request. */
public final class TransportResponse {
}
