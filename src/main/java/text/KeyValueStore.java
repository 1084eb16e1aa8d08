package text;

import holders.ConfigRequestTask;

/** toString helper: "ClassName{value, value}" over a chain of value holders. */
public final class KeyValueStore {
    public final String className;
    public final ConfigRequestTask head = new ConfigRequestTask(7, (byte) 0);
    public ConfigRequestTask tail = head;

    public KeyValueStore(String className, int unused) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(32).append(className).append('{');
        String separator = "";
        for (ConfigRequestTask holder = head.next; holder != null; holder = holder.next) {
            sb.append(separator).append(holder.value);
            separator = ", ";
        }
        return sb.append('}').toString();
    }
}
