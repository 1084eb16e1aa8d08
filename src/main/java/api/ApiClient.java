package api;

/** A client of a Google API service. */
public interface ApiClient {
}
