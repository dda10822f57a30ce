/*
 * Mediator that follows one LiveData at a time and emits mapFunction of each value; switching
 * sources detaches the old one.
 */
package com.zy.cdx.net.util.network;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Like SingleSourceLiveData, but maps each value of the current source before emitting it.
 */
public class SingleSourceMapLiveData<S, T> extends MediatorLiveData<T> {
  private final Function<S, T> mapFunction;
  private LiveData<S> lastSource;

  public SingleSourceMapLiveData(Function<S, T> mapFunction) {
    this.mapFunction = mapFunction;
  }

  public void setSource(LiveData<S> source) {
    // Skipping the same source avoids adding it twice, which MediatorLiveData rejects when the
    // observer differs.
    if (lastSource == source) {
      return;
    }
    if (lastSource != null) {
      removeSource(lastSource);
    }
    lastSource = source;
    // MediatorLiveData delivers source changes on the main thread, where setValue must run; a null
    // value is mapped like any other.
    addSource(source, data -> setValue(mapFunction.apply(data)));
  }
}
