/*
 * One shared immutable result with response code 6 and a fixed message.
 */
package client;

public final class ServiceResults {
    public static final ServiceResult errorResult =
            new ServiceResult(6, "An internal error occurred.");
}
