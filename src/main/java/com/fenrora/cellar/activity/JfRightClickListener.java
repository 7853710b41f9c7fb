/*
 * Opens a date picker preset to JfActivity's current year and month; the choice comes back through
 * its dateSetListener.
 */
package com.fenrora.cellar.activity;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * Opens the month picker on the month shown.
 */
class JfRightClickListener implements View.OnClickListener {
    final JfActivity activity;

    JfRightClickListener(JfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // month is counted from 1 here, so 1 is subtracted for the picker; the day is fixed at 1.
        new DatePickerDialog(activity, activity.dateSetListener, activity.year, activity.month - 1, 1).show();
    }
}
