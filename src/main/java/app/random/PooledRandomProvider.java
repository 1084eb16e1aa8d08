/*
 * Supplies Random instances drawn from an ObjectPool built with 10 rather than creating one per
 * call.
 */
package app.random;

import ObjectPool.ObjectPool;

import java.util.Random;

public final class PooledRandomProvider extends RandomProvider {
	public final ObjectPool randomPool = new ObjectPool(10);
	@Override
	public final Random getRandom() {
		return (Random) this.randomPool.get();
	}
}
