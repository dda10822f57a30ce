/*
 * A request type with no parameters, whose Bean response type has no fields.
 */
package com.zy.cdx.http.api;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {

  @Override
  public String getApi() {
    return "";
  }

  public final static class Bean {

  }

}
