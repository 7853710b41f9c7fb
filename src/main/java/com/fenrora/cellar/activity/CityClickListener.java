/*
 * Opens a list dialog of bank cities taken from resources and writes the tapped city into the bank
 * info screen's city row.
 */
package com.fenrora.cellar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.dradetro.app.R;

/**
 * The bank's city is picked from the list R.array.bank_cities.
 */
class CityClickListener implements View.OnClickListener {

    final BankInfoActivity activity;

    CityClickListener(BankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The array is final so the inner dialog listener can index it by the tapped position.
        final String[] cities = activity.getResources().getStringArray(R.array.bank_cities);
        new AlertDialog.Builder(activity).setTitle("开户城市")
                .setItems(cities, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index into cities, so it always falls within
                        // this array.
                        activity.cityRow.setValueText(cities[which]);
                    }
                }).show();
    }
}
