/*
 * Describes a request to Jobs/pay for one job key and an int pay type. Its Bean holds the reply:
 * an int type plus a PayResultBean. The request setters chain by returning this, while the Bean
 * uses plain getters and setters.
 */
package com.zy.cdx.http.api;

import com.hjq.http.config.IRequestApi;
import com.zy.cdx.net.beans.common.PayResultBean;

public final class PayApi implements IRequestApi {

  /**
   * 参数
   */
  private String jobKeyId;
  /**
   * Stays 0 if setPayType is never called.
   */
  private int payType;

  public PayApi setJobKeyId(String jobKeyId) {
    this.jobKeyId = jobKeyId;
    return this;
  }

  public PayApi setPayType(int payType) {
    this.payType = payType;
    return this;
  }

  @Override
  public String getApi() {
    return "Jobs/pay";
  }

  public final static class Bean {

    /**
     * 返回值
     */
    private int type;
    /**
     * Null until setPayResultBean is called.
     */
    private PayResultBean payResultBean;

    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    public PayResultBean getPayResultBean() {
      return payResultBean;
    }

    public void setPayResultBean(PayResultBean payResultBean) {
      this.payResultBean = payResultBean;
    }

  }

}
