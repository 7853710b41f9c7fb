/*
 * Date picker handler for JfActivity that stores the chosen year and month and reloads; the day is
 * ignored.
 */
package com.fenrora.cellar.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * The picked month becomes the one shown, and its figures are loaded.
 */
class JfDateSetListener implements DatePickerDialog.OnDateSetListener {
    final JfActivity activity;

    JfDateSetListener(JfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        // The picker counts months from zero, e.g. 0 for January, so 1 is added to keep month in
        // the range 1 to 12.
        activity.month = monthOfYear + 1;
        activity.loadData();
    }
}
