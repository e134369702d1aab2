package app.pool;

import android.util.Log;
import androidx.core.util.Pools;

/**
 * Provides a factory method to create a pool which generates objects when necessary.
 */
public final class FactoryPools {
  /**
   * Leaves objects untouched. Pools built by create use it, so released instances keep their
   * state.
   */
  public static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(Object object) {
      // Do nothing.
    }
  };

  public interface Resetter<T> {
    void reset(T object);
  }

    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    public interface Factory<T> {
        T create();
    }

  /**
   * Returns a pool suitable for pooling a type which implements {@link Poolable}, backed by a
   * pool of the given size. The given factory creates new instances when the pool is empty;
   * released instances are not reset.
   *
   * @param size The size of the backing pool.
   * @param factory the factory that will be used to create new instances when necessary.
   */
  @SuppressWarnings("unchecked")
  public static <T extends Poolable> Pools.Pool<T> create(int size, Factory<T> factory) {
    Pools.SynchronizedPool pool = new Pools.SynchronizedPool<>(size);
    Resetter resetter = NOOP_RESETTER;
    return new FactoryPool<>(pool, factory, resetter);
  }

  /**
   * Takes from the backing pool or creates a new instance. It flips the released flag of Poolable
   * instances on acquire and release.
   */
  public static final class FactoryPool<T> implements Pools.Pool<T> {

    public final Pools.Pool<T> pool;

    public final Factory<T> factory;

    public final Resetter<T> resetter;

    public FactoryPool(
        Pools.Pool<T> pool,
        Factory<T> factory,
        Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
      // A null result means the backing pool is empty, so the factory supplies a new instance.
      Object result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          // The message is built but not logged.
          new StringBuilder("Created new ").append(result.getClass()).toString();
        }
      }

      // The cast requires getStateVerifier to return a DefaultStateVerifier. Any other verifier
      // throws ClassCastException.
      if (result instanceof Poolable) {
        ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getStateVerifier()).isReleased = false;
      }
      return (T) result;
    }

    @Override
    public boolean release(T instance) {
      // Marked released before the reset and the return to the pool. After that, verify() on a
      // stale reference throws.
      if (instance instanceof Poolable) {
        ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getStateVerifier()).isReleased = true;
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }
}
