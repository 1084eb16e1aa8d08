package app.messaging;

/** The engine's messenger handed to a plugin. */
public class BinaryMessenger {
}
