package com.zy.cdx.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for money in fen.
 */
public class Arith {

    /**
     * v1 / v2 rounded half up to scale decimals, e.g. div(1250, 100, 2) gives "12.5".
     */
    public static String div(double v1, double v2, int scale) {
        return String.valueOf(BigDecimal.valueOf(v1)
                .divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue());
    }
}
