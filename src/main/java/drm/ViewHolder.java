package drm;

/** Holder passed to the input and drain callbacks. */
public final class ViewHolder {
}
