package views;

/** A platform view, known by its view id. */
public class ViewHolder {
    public final int viewId;

    public ViewHolder(int viewId) {
        this.viewId = viewId;
    }
}
