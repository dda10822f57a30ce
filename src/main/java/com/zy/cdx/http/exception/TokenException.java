/*
 * An HttpException subclass that takes either a message or a message with a cause, and holds no
 * fields of its own.
 */
package com.zy.cdx.http.exception;

import com.hjq.http.exception.HttpException;

/**
 * 无效的 Token
 */
public final class TokenException extends HttpException {

  public TokenException(String detailMessage) {
    super(detailMessage);
  }

  public TokenException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }
}
