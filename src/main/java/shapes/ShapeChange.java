package shapes;

/** A change of the video size, handed to a media.ChangeVisitor. */
public class ShapeChange {
}
