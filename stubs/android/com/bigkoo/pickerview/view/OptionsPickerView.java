// Stand-in for Android-PickerView's OptionsPickerView: HomeFragment only declares a field of it.
package com.bigkoo.pickerview.view;

public class OptionsPickerView<T> {
}
