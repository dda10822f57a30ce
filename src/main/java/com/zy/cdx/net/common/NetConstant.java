/*
 * Two string keys that name where cookies are stored and the entry they are stored under.
 */
package com.zy.cdx.net.common;

public class NetConstant {
    /**サーバーは{@value}という名前を使い、cookieをヘッダを記録".*/
    public static final String API_SP_KEY_NET_COOKIE_SET = "cookie_set";
    /**{@value}クッキーストレージ名.*/
    public static final String API_SP_NAME_NET = "net";
}
