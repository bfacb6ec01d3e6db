/*
 * Stand-in for androidx.room.RxRoom of room-rxjava2 2.3 (Maven Central serves room-rxjava2 only as
 * 2.0.0, which lacks createSingle, and 2.8.x, which needs the 2.8 runtime). Only what the DAOs call.
 */
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {
  /** A Single that runs the query when subscribed to. */
  public static <T> Single<T> createSingle(final Callable<T> callable) {
    return Single.fromCallable(callable);
  }
}
