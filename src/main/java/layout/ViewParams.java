package layout;

/** Layout of a platform view. */
public class ViewParams {
    public int width;
    public int height;
}
