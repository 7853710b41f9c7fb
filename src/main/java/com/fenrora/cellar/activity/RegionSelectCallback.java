/*
 * Copies the province, city and district chosen in the region picker into the address editor's
 * three text fields; nothing is saved here, since saving happens through SaveClickListener.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.view.RegionPickerDialog;

/**
 * The region picked in RegionPickerDialog fills the province, city and district.
 */
class RegionSelectCallback implements RegionPickerDialog.RegionSelectListener {

    final AddressMgActivity activity;

    RegionSelectCallback(AddressMgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegionSelected(String province, String city, String district) {
        activity.provinceText.setText(province);
        activity.cityText.setText(city);
        activity.districtText.setText(district);
    }
}
