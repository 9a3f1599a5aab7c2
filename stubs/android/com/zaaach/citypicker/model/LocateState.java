// Stand-in for the CityPicker's locate states.
package com.zaaach.citypicker.model;

/**
 * Unlike the CityPicker library, this stub has no LOCATING state.
 */
public class LocateState {
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;
}
