package audio;

import java.util.concurrent.Executor;

/** An audio input run on its own executor. */
public final class AudioSource {
    public final Executor executor;
    public boolean released;

    public AudioSource(Executor executor) {
        this.executor = executor;
    }

    public void release() {
        released = true;
    }
}
