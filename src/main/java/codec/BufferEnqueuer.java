/*
 * Operations on a codec's input side: queueing plain or encrypted buffers, applying parameters,
 * flushing and shutting down.
 */
package codec;

import android.os.Bundle;

import decoder.CryptoData;

public interface BufferEnqueuer {
    void queueInput(int index, int size, long pts, int flags);

    void queueSecureInput(int index, CryptoData cryptoInfo, long pts, int flags);

    void applyParameters(Bundle params);

    void flush();

    void shutdown();
}
