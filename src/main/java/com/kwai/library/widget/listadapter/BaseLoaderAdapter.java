package com.kwai.library.widget.listadapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.util.Collection;

/**
 * Adapter which works with {@link LoaderManager}: it creates the loader, loads its data in the
 * background and fills itself with the result.
 */
public abstract class BaseLoaderAdapter<T> extends GenericListAdapter<T>
                                           implements LoaderManager.LoaderCallbacks<Collection<T>> {
  private Context mContext;

  private Handler mHandler;

  private ProgressUpdater mUpdater;

  OnAdapterDataLoadingListener<T> mLsnr;

  /**
   * Constructor
   */
  public BaseLoaderAdapter(Context context) {
    super();
    // Progress is posted to the main looper so the listener runs on the UI thread, even when
    // loadDataInBackground publishes from the worker thread.
    mHandler = new Handler(context.getMainLooper());
    mUpdater = new ProgressUpdater();

    mContext = context;
  }

  /**
   * Set listener for loading the adapter data.
   */
  public void setOnAdapterDataLoadingListener(OnAdapterDataLoadingListener<T> lsnr) {
    mLsnr = lsnr;
  }

  /**
   * Get the context.
   */
  protected Context getContext() {
    return mContext;
  }

  /**
   * Call it when data is loading. It will call onAdapterDataLoading(arg) of the listener on the
   * main thread.
   *
   * @param arg
   *     the item passed to the listener; null cancels a pending update
   */
  protected void publishProgress(T arg) {
    if (mLsnr != null) {
      // Only the latest item is kept. Runs that are still queued deliver that latest item, so
      // earlier ones can be skipped and the last one repeated.
      mUpdater.set(arg);
      if (arg == null) {
        // Null drops the stored item and every queued run. A run that has already started also
        // ignores a null item.
        mHandler.removeCallbacks(mUpdater);
      } else {
        mHandler.post(mUpdater);
      }
    }
  }

  /** Implement of LoaderManager.LoaderCallbacks */
  @Override
  public Loader<Collection<T>> onCreateLoader(int id, final Bundle args) {
    return new AsyncTaskLoader<Collection<T>>(getContext()) {

      @Override
      public Collection<T> loadInBackground() {
        return loadDataInBackground(this, args);
      }

      @Override protected void onStartLoading() {
        // No result is cached, so every start of the loader reloads in the background.
        forceLoad();
      }
    };
  }

  @Override
  public void onLoadFinished(Loader<Collection<T>> loader, Collection<T> data) {
    // The result replaces the whole contents. It must not be null, because addAll on a null
    // collection throws.
    clear();
    addAll(data);
    notifyDataSetChanged();
    if (mLsnr != null) {
      mLsnr.onAdapterDataLoaded(data);
    }
  }

  @Override
  public void onLoaderReset(Loader<Collection<T>> loader) {
    // After a reset the list shows no items until a new load finishes.
    clear();
    notifyDataSetChanged();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Method invoked on a worker thread to load data.
   */
  protected abstract Collection<T> loadDataInBackground(AsyncTaskLoader<Collection<T>> loader, Bundle args);

  /**
   * Interface definition for a callback to be invoked on adapter date loading.
   */
  public interface OnAdapterDataLoadingListener<T> {

    /**
     * When the adapter is loading date, it will call this callback.
     */
    void onAdapterDataLoading(T arg);

    /**
     * When the adapter has just finished loading, it will call this callback.
     */
    void onAdapterDataLoaded(Collection<T> data);
  }

  // tool class
  private class ProgressUpdater implements Runnable {

    private T _item;

    ProgressUpdater() {
    }

    public synchronized void set(T item) {
      _item = item;
    }

    @Override
    public synchronized void run() {
      // Synchronized with set(), so the null check and the callback see the same item.
      if (mLsnr != null && _item != null) {
        mLsnr.onAdapterDataLoading(_item);
      }
    }
  }
}
