/*
 * Each call builds a new DecimalFormat with the default locale's symbols. "0.00" has no grouping,
 * so 1234.5 gives "1234.50".
 */
package com.fenrora.cellar.manager;

import java.text.DecimalFormat;

/**
 * 价格格式：两位小数，如 12.5 → "12.50"
 */
public class PriceFormatter {

    public static DecimalFormat getFormat() {
        return new DecimalFormat("0.00");
    }
}
