package securerandom;

import app.random.RandomProvider;

import java.security.SecureRandom;
import java.util.Random;

/** Hands out one shared SecureRandom. */
public final class SecureRandomImpl extends RandomProvider {
    private final SecureRandom random = new SecureRandom();

    @Override
    public Random getRandom() {
        return random;
    }
}
