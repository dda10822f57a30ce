// Stands in for SecVerify's VerifyCallback (the carrier one-tap login needs MobTech's and the carriers' servers).
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

public abstract class VerifyCallback {

    public abstract void onOtherLogin();

    public abstract void onUserCanceled();

    public abstract void onComplete(VerifyResult data);

    public abstract void onFailure(VerifyException e);
}
