// Stand-in for the app's modified CityPicker: a dialog listing cities, then the picked city's districts.
package com.zaaach.citypicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.List;

public class CityPicker {
    static final String TAG = "CityPicker";
    private final FragmentManager manager;
    private final CityPickerDialogFragment dialog = new CityPickerDialogFragment();

    private CityPicker(FragmentActivity activity) {
        manager = activity.getSupportFragmentManager();
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        dialog.enableAnim = enable;
        return this;
    }

    public CityPicker setAnimationStyle(int style) {
        dialog.animStyle = style;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        dialog.located = city;
        return this;
    }

    public CityPicker setHotCities(List<City> cities) {
        dialog.hot = cities;
        return this;
    }

    public CityPicker setAllCities(List<City> cities) {
        dialog.all = cities;
        return this;
    }

    public CityPicker setAllQues(List<City> districts) {
        dialog.ques = districts;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        dialog.listener = listener;
        return this;
    }

    public void show() {
        Fragment old = manager.findFragmentByTag(TAG);
        if (old != null) {
            manager.beginTransaction().remove(old).commitNow();
        }
        dialog.show(manager, TAG);
    }

    /** Hands the shown picker the located city (state: LocateState). */
    public void locateComplete(LocatedCity city, int state) {
        Fragment shown = manager.findFragmentByTag(TAG);
        if (shown instanceof CityPickerDialogFragment) {
            ((CityPickerDialogFragment) shown).locateComplete(city, state);
        }
    }
}
