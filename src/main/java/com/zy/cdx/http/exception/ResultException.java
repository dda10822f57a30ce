/*
 * An HttpException subclass that keeps the HttpData object it was created with, so a handler can
 * read it back through getHttpData.
 */
package com.zy.cdx.http.exception;

import com.hjq.http.exception.HttpException;
import com.zy.cdx.http.model.HttpData;

/**
 * 接口返回的数据期望和实际不相符
 */
public final class ResultException extends HttpException {

  // 请求数据
  private final HttpData<?> mData;

  public ResultException(String detailMessage, HttpData<?> httpData) {
    super(detailMessage);
    mData = httpData;
  }

  /**
   * Works like the two-argument constructor but also keeps the causing Throwable.
   */
  public ResultException(String detailMessage, Throwable throwable, HttpData<?> httpData) {
    super(detailMessage, throwable);
    mData = httpData;
  }

  /**
   * Returns the object passed to the constructor; this is null if the caller passed null.
   */
  public HttpData<?> getHttpData() {
    return mData;
  }
}
