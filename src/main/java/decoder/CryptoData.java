package decoder;

import android.media.MediaCodec;

/** Encryption data of one input sample. */
public final class CryptoData {
    public final MediaCodec.CryptoInfo platformCryptoInfo;

    public CryptoData(MediaCodec.CryptoInfo platformCryptoInfo) {
        this.platformCryptoInfo = platformCryptoInfo;
    }
}
