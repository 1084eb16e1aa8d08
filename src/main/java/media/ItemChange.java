package media;

/** A change of the current media item, handed to a {@link ChangeVisitor}. */
public class ItemChange {
}
