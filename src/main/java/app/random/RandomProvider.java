/*
 * Abstract source of a Random instance; each subclass decides which instance getRandom returns.
 */
package app.random;

import java.util.Random;

public abstract class RandomProvider {
    public abstract Random getRandom();
}
