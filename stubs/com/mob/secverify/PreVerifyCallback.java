// Stands in for SecVerify's PreVerifyCallback (the carrier one-tap login needs MobTech's and the carriers' servers).
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

public abstract class PreVerifyCallback {

    public abstract void onComplete(Void data);

    public abstract void onFailure(VerifyException e);
}
