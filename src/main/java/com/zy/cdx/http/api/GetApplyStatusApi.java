/*
 * Describes a request to Jobs/apply/status for one job key, and its Bean holds the reply: an int
 * status and a refusal note. The request uses a chaining setter, while the Bean uses plain getters
 * and setters.
 */
package com.zy.cdx.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetApplyStatusApi implements IRequestApi {

  /**
   * 参数
   */
  private String jobKeyId;

  public GetApplyStatusApi setJobKeyId(String jobKeyId) {
    this.jobKeyId = jobKeyId;
    return this;
  }

  @Override
  public String getApi() {
    return "Jobs/apply/status";
  }

  public final static class Bean {

    /**
     * 返回值
     */
    private int status;
    /**
     * Null until setRefuseNote is called.
     */
    private String refuseNote;

    public int getStatus() {
      return status;
    }

    public void setStatus(int status) {
      this.status = status;
    }

    public String getRefuseNote() {
      return refuseNote;
    }

    public void setRefuseNote(String refuseNote) {
      this.refuseNote = refuseNote;
    }

  }

}
