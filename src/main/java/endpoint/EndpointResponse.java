/*
 * Holds the parsed endpoint config, which stays null until it is assigned.
 */
package endpoint;

public class EndpointResponse {
    public EndpointConfig config;
}
