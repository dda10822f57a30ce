package com.zy.cdx.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The custom-task publishing fee for a city (GET Jobs/price?city=...). A price above 0 means the
 * task must be paid for.
 */
public final class GetCustomOrderPriceApi implements IRequestApi {

  /**
   * 参数
   */
  private String city;

  public GetCustomOrderPriceApi setCity(String city) {
    this.city = city;
    return this;
  }

  @Override
  public String getApi() {
    return "Jobs/price";
  }

  public final static class Bean {

    /**
     * 返回值: the text shown, and the price in fen
     */
    private String title;
    private int price;

    public String getTitle() { return title; }
    public int getPrice() { return price; }
  }

}
