// Stand-in for the CityPicker's pick callback.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    /** position: the picked city's index in the all-cities list; data: the picked district. */
    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
