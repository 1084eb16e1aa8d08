package loading;

/** Data of a media load; type is the load's data type. */
public class ViewParams {
    public int type;
}
