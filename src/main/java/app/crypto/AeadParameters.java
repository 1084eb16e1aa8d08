/*
 * Holds AES-CTR-HMAC AEAD settings: the AES and HMAC key sizes, the IV and tag sizes, the output
 * prefix variant and the hash type, all stored as given without range checks.
 */
package app.crypto;

public final class AeadParameters {
    public final int aesKeySize;
    public final int hmacKeySize;
    public final int ivSize;
    public final int tagSize;
    public final AeadOption variant;
    public final AeadOption hashType;

    public AeadParameters(int aesKeySize, int hmacKeySize, int ivSize, int tagSize, AeadOption variant, AeadOption hashType) {
        this.aesKeySize = aesKeySize;
        this.hmacKeySize = hmacKeySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
        this.hashType = hashType;
    }
}
