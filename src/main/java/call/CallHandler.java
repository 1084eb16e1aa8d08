package call;

import channel.CallResult;

/** Handles the method calls of a channel. */
public interface CallHandler {
    void onMethodCall(ChannelCall call, CallResult result);
}
