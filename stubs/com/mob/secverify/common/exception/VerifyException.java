// Stands in for SecVerify's VerifyException (the carrier one-tap login needs MobTech's and the carriers' servers).
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {

    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
