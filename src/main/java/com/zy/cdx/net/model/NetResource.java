/*
 * Immutable result of a network call: a NetStatus, an optional payload, a numeric code and a
 * message, all final and set once in the constructor. The loading, success and error factories
 * each fix the status. Loading also fixes code 0 and a set message, while success and error print
 * code and message to standard output before building. equals compares all four fields, and
 * compares data through its own equals.
 */
package com.zy.cdx.net.model;

public class NetResource<T> {

    public final NetStatus status;
    public final T data;
    public final int code;
    public final String message;

    public NetResource(NetStatus status, T data, int code, String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        // Null becomes an empty string, so message is non-null on every instance and toString
        // never prints null for it.
        this.message = message == null ? "" : message;
    }

    public static <T> NetResource<T> loading(T data) {
        return new NetResource<>(NetStatus.LOADING, data, 0, "加载中");
    }

    public static <T> NetResource<T> success(T data, int code, String msg) {
        System.out.println("当前数据解析5："+code+"   "+msg);
        if (msg == null) msg = "";
        return new NetResource<>(NetStatus.SUCCESS, data, code, msg);
    }

    public static <T> NetResource<T> error(T data, int code, String msg) {
        System.out.println("当前数据解析6："+code+"   "+msg);
        if (msg == null) msg = "";
        return new NetResource<>(NetStatus.ERROR, data, code, msg);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null) return false;
        if (o instanceof NetResource) {
            NetResource resource = (NetResource) o;
            if (status != resource.status) return false;
            if (code != resource.code) return false;
            if (message != null ? !message.equals(resource.message) : resource.message != null)
                return false;
            return data != null ? data.equals(resource.data) : resource.data == null;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Code is left out of the hash, but equal objects still hash alike because equals checks
        // status, message and data too. For example, success(d, 200, "ok") and success(d, 201,
        // "ok") are unequal yet share one hash.
        int result = status.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
