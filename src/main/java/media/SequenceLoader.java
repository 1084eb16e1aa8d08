package media;

/** A loader that loads media in sequence (a period or one of its children). */
public interface SequenceLoader {
}
