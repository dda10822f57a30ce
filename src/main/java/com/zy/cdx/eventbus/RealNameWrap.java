package com.zy.cdx.eventbus;

/**
 * The name and ID number the real-name check read, sent on for verification.
 */
public class RealNameWrap {

    public final String name;
    public final String idcardNum;

    public RealNameWrap(String name, String idcardNum) {
        this.name = name;
        this.idcardNum = idcardNum;
    }
}
