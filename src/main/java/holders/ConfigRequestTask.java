package holders;

/** One value in a KeyValueStore chain. */
public final class ConfigRequestTask {
    public Object value;
    public ConfigRequestTask next;

    public ConfigRequestTask(int kind, byte unused) {
    }
}
