/*
 * Relays values from one switchable source LiveData. Its observer is attached to the source only
 * while this LiveData has active observers, and is detached from the previous source on each
 * switch.
 */
package com.zy.cdx.net.util.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * 用于数据源中转,过滤重复数据
 * @param <T> 数据类型
 */

public class SingleSourceLiveData<T> extends MutableLiveData<T> {
  private LiveData<T> lastSource;
  private T lastData;

  /**
   * Must run on the main thread, since observeForever and removeObserver require it; passing the
   * current source again does nothing.
   */
  public void setSource(LiveData<T> source) {
    if (lastSource == source) {
      return;
    }
    if (lastSource != null) {
      lastSource.removeObserver(observer);
    }
    lastSource = source;
    if (hasActiveObservers()) {
      lastSource.observeForever(observer);
    }
  }

  @Override
  protected void onActive() {
    super.onActive();
    if (lastSource != null) {
      lastSource.observeForever(observer);
    }
  }

  @Override
  protected void onInactive() {
    super.onInactive();
    if (lastSource != null) {
      lastSource.removeObserver(observer);
    }
  }

  private final Observer<T> observer = new Observer<T>() {
    @Override
    public void onChanged(T data) {
      // Filters by reference, not equals: the same object sent again is dropped, a distinct but
      // equal object passes, and null always passes.
      if (data == null || data != lastData) {
        lastData = data;
        setValue(data);
      }
    }
  };
}
