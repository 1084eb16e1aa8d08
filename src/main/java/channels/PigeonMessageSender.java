package channels;

import io.flutter.plugin.common.BinaryMessenger;
import messaging.MessageCodec;
import webviewclient.ReplyCallback;

/** Sends messages on one named channel, encoded by the codec; the reply comes back decoded. */
public class PigeonMessageSender {
    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCodec codec;

    public PigeonMessageSender(BinaryMessenger messenger, String name, MessageCodec codec, Object taskQueue, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, ReplyCallback callback) {
        messenger.send(name, codec.encodeMessage(message), reply -> callback.reply(codec.decodeMessage(reply)));
    }
}
