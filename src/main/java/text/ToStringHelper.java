package text;

import holders.ValueHolder;

/** toString helper: "ClassName{value, value}" over a chain of value holders. */
public final class ToStringHelper {
    public final String className;
    public final ValueHolder head = new ValueHolder(7, (byte) 0);
    public ValueHolder tail = head;

    public ToStringHelper(String className, int unused) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(32).append(className).append('{');
        String separator = "";
        for (ValueHolder holder = head.next; holder != null; holder = holder.next) {
            sb.append(separator).append(holder.value);
            separator = ", ";
        }
        return sb.append('}').toString();
    }
}
