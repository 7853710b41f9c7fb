/*
 * Parses server-sent numeric text, falling back to 0 rather than throwing.
 */
package com.fenrora.cellar.util;

/**
 * 数字转换：服务器的金额、编号多以文本给出
 */
public class NumberUtils {

    /** Text to double; null or text that is not a number gives 0. */
    public static double toDouble(String text) {
        try {
            // trim lets padded text such as " 12.5 " parse; null fails here and lands in the
            // catch.
            return Double.parseDouble(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /** Text to long; null or text that is not a whole number gives 0. */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /** A payment order id that may come as decimal text ("3136683.0") to its whole number. */
    public static long parsePaymentId(String id) {
        // The cast drops the fraction toward zero: "3136683.0" gives 3136683 and "12.9" gives 12.
        return (long) toDouble(id);
    }
}
