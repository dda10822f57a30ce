/*
 * Describes a request to Jobs/apply that carries only a job key, set through a chaining setter.
 * Its Bean response type has no fields.
 */
package com.zy.cdx.http.api;

import com.hjq.http.config.IRequestApi;

public final class ApplyCustomOrderApi implements IRequestApi {

  /**
   * 参数
   */
  private String jobKeyId;

  public ApplyCustomOrderApi setJobKeyId(String jobKeyId) {
    this.jobKeyId = jobKeyId;
    return this;
  }

  @Override
  public String getApi() {
    return "Jobs/apply";
  }

  public final static class Bean {

  }

}
