// Stand-in for the CityPicker's dialog: located, hot and all cities (flag 1), then one city's districts (flag 2).
package com.zaaach.citypicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityPickerDialogFragment extends DialogFragment {
    boolean enableAnim;
    int animStyle;
    City located;
    List<City> hot = Collections.emptyList();
    List<City> all = Collections.emptyList();
    List<City> ques = Collections.emptyList();
    OnPickListener listener;

    private final List<City> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView title;
    private int cityIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(getContext());
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(rows.get(position)));
        root.addView(title);
        root.addView(cancel);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        showCities();
        if (listener != null) {
            listener.onLocate();
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With enableAnimation(true) but no setAnimationStyle, animStyle stays 0 here, so no
        // window animation is set; the public CityPicker instead falls back to its own default
        // animation style.
        if (enableAnim && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(animStyle);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * The state argument is ignored in this stub, and the passed city simply becomes the located
     * row. The public CityPicker passes the state on to its list, which shows a locating or failed
     * hint in the located row.
     */
    void locateComplete(LocatedCity city, int state) {
        located = city;
        if (cityIndex < 0) {
            showCities();
        }
    }

    private void showCities() {
        title.setText("选择城市");
        rows.clear();
        List<String> names = new ArrayList<>();
        if (located != null) {
            rows.add(located);
            names.add("定位：" + located.getName());
        }
        for (City c : hot) {
            rows.add(c);
            names.add("热门：" + c.getName());
        }
        for (City c : all) {
            rows.add(c);
            names.add(c.getName());
        }
        fill(names);
    }

    private void fill(List<String> names) {
        adapter.clear();
        adapter.addAll(names);
    }

    private void pick(City c) {
        if (c.getFlag() == 2) {
            dismiss();
            listener.onPick(cityIndex, c);
            return;
        }
        if (c.getFlag() != 1) {
            return;
        }
        int i = indexOf(c.getName());
        if (i < 0) {
            // a located district: pick it in its city
            for (City q : ques) {
                if (q.getName().equals(c.getName()) && indexOf(q.getBelongCity()) >= 0) {
                    choose(indexOf(q.getBelongCity()));
                    pick(q);
                    return;
                }
            }
            return;
        }
        choose(i);
        title.setText(all.get(i).getName());
        rows.clear();
        List<String> names = new ArrayList<>();
        for (City q : ques) {
            if (all.get(i).getName().equals(q.getBelongCity())) {
                rows.add(q);
                names.add(q.getName());
            }
        }
        fill(names);
    }

    private void choose(int i) {
        cityIndex = i;
        SpUtils.builder(true).put("city", all.get(i).getName()).put("cityId", all.get(i).getCode()).build(true);
    }

    private int indexOf(String name) {
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
