package loading;

/** Description of a media load event. */
public class ViewHolder {
}
