package webviewclient;

import instances.ResultCallbackHolder;

/** Hands the decoded reply of a channel message to its callback. */
public class ReplyCallback {
    public final ResultCallbackHolder callback;

    public ReplyCallback(ResultCallbackHolder callback, int kind) {
        this.callback = callback;
    }

    public void reply(Object reply) {
        callback.result = reply;
    }
}
