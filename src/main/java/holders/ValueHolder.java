package holders;

/** One value in a ToStringHelper chain. */
public final class ValueHolder {
    public Object value;
    public ValueHolder next;

    public ValueHolder(int kind, byte unused) {
    }
}
