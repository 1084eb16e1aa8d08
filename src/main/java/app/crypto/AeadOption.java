package app.crypto;

/** Hash types and output prefix variants of AES-CTR-HMAC AEAD parameters. */
public enum AeadOption {
    SHA1, SHA224, SHA256, SHA384, SHA512, TINK, CRUNCHY, NO_PREFIX
}
