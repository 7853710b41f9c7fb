/*
 * Opens a list dialog of bank names taken from resources and writes the tapped name into the bank
 * info screen's bank name row.
 */
package com.fenrora.cellar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.dradetro.app.R;

/**
 * Bank name is picked from the list R.array.bank_names.
 */
class BankNameClickListener implements View.OnClickListener {

    final BankInfoActivity activity;

    BankNameClickListener(BankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The array is final so the inner dialog listener can index it by the tapped position.
        final String[] names = activity.getResources().getStringArray(R.array.bank_names);
        new AlertDialog.Builder(activity).setTitle("开户银行")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index into names, so it always falls within
                        // this array.
                        activity.bankNameRow.setValueText(names[which]);
                    }
                }).show();
    }
}
