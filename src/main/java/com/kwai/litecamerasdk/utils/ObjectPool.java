/*
 * Fixed-capacity stack of reusable objects: newObject pops a stored object or builds one through
 * the factory, resetting it either way, and an object's release resets it and pushes it back
 * through a weak link to its pool. Pushes beyond the capacity, 100 by default, are dropped, and
 * both pool methods lock the pool.
 */
package com.kwai.litecamerasdk.utils;

import java.lang.ref.WeakReference;

/**
 * 享元模式的对象池
 *
 * @param <P> 池管理的类型
 */
public class ObjectPool<P extends ObjectPool.PoolObject> {

  private static final int DEFAULT_MAX_FREE_OBJECT_COUNT = 100;

  // 最大缓存对象
  private int maxObjectCount;
  // 拥有对象数量
  private int freeObjectCount = 0;
  // 对象工厂
  private PoolObjectFactory<P> factory;
  // 缓存的对象
  private Object[] freeObjects;

  public ObjectPool(PoolObjectFactory factory) {
    this(factory, DEFAULT_MAX_FREE_OBJECT_COUNT);
  }

  public ObjectPool(PoolObjectFactory factory, int maxObjects) {
    this.maxObjectCount = maxObjects;
    this.factory = factory;

    freeObjects = new Object[maxObjects];
  }

  public synchronized P newObject() {
    P object;

    if (freeObjectCount == 0) {
      object = factory.createNewObject();
      // Only factory-built objects get the link; being weak, it lets the pool be collected while
      // objects live, after which release only resets.
      object.setObjectPool(this);
    } else {
      object = (P) freeObjects[--freeObjectCount];
    }

    object.reset();

    return object;
  }

  public synchronized void freeObject(P object) {
    if (object == null) {
      return;
    }

    // No check for an object already stored, so each object should be released once per newObject.
    if (freeObjectCount < maxObjectCount) {
      freeObjects[freeObjectCount++] = object;
    }
  }

  public interface PoolObjectFactory<P extends PoolObject> {
    P createNewObject();
  }

  public abstract static class PoolObject {

    // 防止内存泄露
    private WeakReference<ObjectPool> poolRef = null;

    void setObjectPool(ObjectPool pool) {
      poolRef = new WeakReference<>(pool);
    }

    protected abstract void reset();

    /**
     * 外部请调用
     */
    public void release() {
      // 重置清空
      reset();

      if (poolRef != null) {
        // 交由池进行管理
        ObjectPool pool = poolRef.get();
        if (pool != null) {
          pool.freeObject(this);
        }
      }
    }
  }
}
