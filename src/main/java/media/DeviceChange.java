package media;

/** A change of the playback device, handed to a {@link ChangeVisitor}. */
public class DeviceChange {
}
