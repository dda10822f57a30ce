/*
 * Computes the next page number to request from how many items are already loaded.
 */
package com.zy.cdx.net.util;

import java.util.List;

public class PageNum {
    /**
     * 计算当前页
     * @param datalist 当前是数据List
     * @param pageNum 页面数据量
     * @return 要请求的页码
     */
    public static int getNowPageNum(List datalist,int pageNum){

        if (datalist == null)return 1;

        if (datalist.size() == 0)return 1;

        int count = 0;
        for (int i = 0; i < datalist.size(); i++) {
            count++;
        }
        System.out.println("请求得页码：1："+count);

        // A count below pageNum gives 1; otherwise the result is count/pageNum plus one, e.g. 25
        // items at 10 per page gives 3, and 20 items also gives 3. A pageNum of 0 throws
        // ArithmeticException.
        int number = count/pageNum;
        if (number==0){
            return 1;
        }else if (count%pageNum>0){
            return number+1;
        }
        return number+1;
    }
}
