/*
 * Converts dp sizes to pixels for the current screen.
 */
package com.fenrora.cellar.util;

import com.fenrora.cellar.base.AppBase;

public class DensityUtils {

    /** dp to whole pixels at the screen's density, e.g. 8dp at density 2 is 16px. */
    public static int dipToPx(double dip) {
        float density = AppBase.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 makes the cast round: 3dp at density 1.5 gives 4.5, so the result is 5.
        return (int) (dip * density + 0.5f);
    }
}
