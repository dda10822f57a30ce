/*
 * Describes a request to the Jobs path that carries only a job key. It shares that path with the
 * create and modify classes, and its Bean has no fields.
 */
package com.zy.cdx.http.api;

import com.hjq.http.config.IRequestApi;

public final class DeleteTaskApi implements IRequestApi {

  /**
   * 参数
   */
  private String jobKeyId;

  public DeleteTaskApi setJobKeyId(String jobKeyId) {
    this.jobKeyId = jobKeyId;
    return this;
  }

  @Override
  public String getApi() {
    return "Jobs";
  }

  public final static class Bean {

  }

}
