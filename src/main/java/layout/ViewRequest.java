package layout;

/** Requested size of a platform view. */
public class ViewRequest {
    public int width;
    public int height;
}
