package decoder;

/** Decoder crypto configuration. */
public final class CryptoSettings {
}
