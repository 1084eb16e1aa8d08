package app.engine;

/** The engine a plugin is attached to. */
public class EngineContext {
}
