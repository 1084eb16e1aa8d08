package media;

/** A change of the player's attributes, handed to a {@link ChangeVisitor}. */
public class AttributeChange {
}
