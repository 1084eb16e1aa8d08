/*
 * Holds one object given at construction and returns that same object from every get call.
 */
package holder;

public final class ConstantSupplier implements providers.ValueProvider {
    public final Object value;
    public ConstantSupplier(Object obj) {
        value = obj;
    }
    @Override
    public Object get() {
        return value;
    }
}
