/*
 * Drives a load that reads the local copy first and then goes to the network, and exposes its
 * progress as one LiveData of NetResource. On construction it moves to the main thread, emits
 * loading and reads the local copy once. shouldFetch, given that copy, chooses between emitting
 * the local data as success and calling createCall. While the request runs, local data is
 * re-emitted as loading. A NetResult with code 0 goes through processResponse and saveCallResult
 * on a worker thread, and a fresh local read then supplies the success value; any other code, a
 * non-NetResult or null gives an error.
 */
package com.zy.cdx.net.util.network;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zy.cdx.net.common.ThreadManager;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetResult;

import java.util.Objects;

public abstract class NetworkBoundResource<ResultType, RequestType> {
  private final MediatorLiveData<NetResource<ResultType>> result =
      new MediatorLiveData<>();
  private final ThreadManager threadManager = ThreadManager.getInstance();

  /**
   * MediatorLiveData must be used on the main thread, so a construction on another thread posts
   * init to the UI thread.
   */
  public NetworkBoundResource() {
    if (threadManager.isInMainThread()) {
      init();
    } else {
      threadManager.runOnUIThread(() -> init());
    }
  }

  /**
   * 此方法在{@link #NetworkBoundResource()}中于主线程，也就是UI线程调用。
   */
  private void init() {
    // 这里先使用一个占位的value
    result.setValue(NetResource.loading(null));

    // 不管什么情况，首次都要先从本地获取一次数据，然后在判断要不要执行请求，因为用到了数据源对象，所以要对此对象进行保留。
    final LiveData<ResultType> dbSource = safeLoadFromDb();
    result.addSource(dbSource, resultType -> {
      // 本地数据返回后再判断是否需要请求网络
      result.removeSource(dbSource);
      if (shouldFetch(resultType)) {
        // 处理从本地数据源中获取的数据，判定不满足，需要重新执行请求获取
        fetchFromNetwork(dbSource);
      } else {
        // 否则，直接从本地数据源中获取数据即可，在内部更新result
        result.addSource(dbSource, resultTypeInner ->
            setValue(NetResource.success(resultTypeInner, 200, "成功")));
      }
    });
  }


  private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
    final LiveData<RequestType> apiResponse;
    apiResponse = createCall();

    // Until the response arrives, each value from the local source is emitted as loading data.
    result.addSource(dbSource, resultType -> {
      // 请求期间先以加载状态发出本地数据
      setValue(NetResource.loading(resultType));
    });

    // 从网络获取数据
    result.addSource(apiResponse, requestType -> {
      // Both sources are dropped on the first response, so the call is consumed once and dbSource
      // can be re-added below with a new observer.
      result.removeSource(apiResponse);
      result.removeSource(dbSource);
      //noinspection ConstantConditions
      if (requestType != null) {
        if (requestType instanceof NetResult) {
          NetResult RequestTypeTemp = (NetResult) requestType;
          int code = RequestTypeTemp.code;
          String message = RequestTypeTemp.message;

          // Only code 0 counts as success; any other code emits an error with null data and the
          // server's code and message when dbSource delivers a value.
          if (code != 0) {
            onFetchFailed();
            result.addSource(dbSource, newData -> setValue(NetResource.<ResultType>error(null,
                    code, message)));
          } else {
            // The save runs off the main thread; a failed save is only logged and the reload still
            // runs, so observers get whatever the local store then holds.
            threadManager.runOnWorkThread(() -> {
              try {
                saveCallResult(processResponse(requestType));
              } catch (Exception e) {
                Log.e("httpNet", "saveCallResult failed:" + e.toString());
              }

              // A new loadFromDb call is made after the save, so the success value is read after
              // saveCallResult finishes.
              threadManager.runOnUIThread(() -> // 重新从本地加载数据并发出
                  result.addSource(safeLoadFromDb(),
                      newData -> setValue(NetResource.success(newData, code, message))));
            });
          }
        } else { // 否则接口协议部分发生异常
          result.addSource(dbSource,
              newData -> setValue(NetResource.<ResultType>error(null,
                  0, "resultType!=Result")));
        }
      } else { // 否则网络层发生异常
        onFetchFailed();
        result.addSource(dbSource,
            newData -> setValue(NetResource.<ResultType>error(null,
                0, "resultType==null")));
      }
    });
  }

  /**
   * If loadFromDb throws, the fallback holds null, so observers still get one null value and the
   * flow goes on, e.g. to shouldFetch(null).
   */
  private LiveData<ResultType> safeLoadFromDb() {
    LiveData<ResultType> dbSource;
    try {
      dbSource = loadFromDb();
    } catch (Exception e) {
      Log.e("httpNet", "loadFromDb failed:" + e.toString());
      dbSource = new MutableLiveData<>(null);
    }
    return dbSource;
  }

  /**
   * A value equal to the current one by Objects.equals is dropped, so NetResource's equality
   * decides whether a repeat is emitted.
   */
  final void setValue(NetResource<ResultType> newValue) {
    if (!Objects.equals(result.getValue(), newValue)) {
      result.setValue(newValue);
    }
  }

  protected void onFetchFailed() {
  }

  /**
   * 处理网络返回结果
   */
  protected RequestType processResponse(RequestType resultType) {
    return resultType;
  }

  /**
   * 是否执行网络请获取数据，如果是true则请求数据并将其存在本地，如果是false，则直接从本地获取数据而不进行网络请求
   */
  protected boolean shouldFetch(ResultType data) {
    // Defaults to true, so without an override every load goes to the network.
    return true;
  }

  /**
   * 执行实际获取网络数据的逻辑，一般是联网get等
   */
  protected abstract LiveData<RequestType> createCall();

  /**
   * 将接收到的远程数据通过此方法缓存到本地
   */
  protected abstract void saveCallResult(RequestType item);

  /**
   * 从本地获取缓存数据
   */
  protected abstract LiveData<ResultType> loadFromDb();

  /**
   * 获取LiveData，以此获取此处理器观察者数据
   */
  public LiveData<NetResource<ResultType>> asLiveData() {
    return result;
  }
}
