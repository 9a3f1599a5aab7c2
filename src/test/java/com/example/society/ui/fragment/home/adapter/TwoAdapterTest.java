/*
 * Checks TwoAdapter inside a RecyclerView laid out by vlayout's VirtualLayoutManager, with a
 * VlayoutAdapter holding only that sub-adapter and labels from a string array. It confirms the
 * four cells sit in one row at even quarter widths, show their labels, and show the icon meant for
 * each position. It also checks that two back-to-back taps on one cell reach the listener once,
 * while a tap on another cell is still reported with its position.
 */
package com.example.society.ui.fragment.home.adapter;

import static com.example.society.ui.activity.certification.CertTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.example.society.R;
import com.example.society.databinding.ItemHomeTwoBinding;
import com.purewhite.ywc.purewhitelibrary.adapter.vlayout.VlayoutAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TwoAdapterTest {

    @Test
    public void fourLabelledIconsInOneRowAndATapReachesTheListenerOnce() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        VirtualLayoutManager manager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        VlayoutAdapter vlayoutAdapter = new VlayoutAdapter(manager);
        recyclerView.setAdapter(vlayoutAdapter);
        List<String> labels = Arrays.asList(activity.getResources().getStringArray(R.array.tab_homefragment_two));
        TwoAdapter two = new TwoAdapter(labels);
        List<Integer> taps = new ArrayList<>();
        two.setOnItemListener((adapter, view, position, isVirtual) -> taps.add(position));
        vlayoutAdapter.setAdapters(Collections.singletonList(two));
        activity.setContentView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int[] icons = {R.mipmap.home_zixun, R.mipmap.home_yanglao, R.mipmap.home_gongshang, R.mipmap.home_gsshenhe};
        ItemHomeTwoBinding[] cells = new ItemHomeTwoBinding[4];
        for (int i = 0; i < 4; i++) {
            // Runs pending layout work so the cell at position i exists before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            View cell = manager.findViewByPosition(i);
            cells[i] = DataBindingUtil.getBinding(cell);
            assertEquals(labels.get(i), cells[i].tvHomeTwo.getText().toString());
            // Every cell shares cell 0's top edge, so all four are in one row.
            assertEquals(manager.findViewByPosition(0).getTop(), cell.getTop());
            // Cell i starts i quarters across, within 1 px: for a width of 320 the left edges are
            // 0, 80, 160 and 240.
            assertEquals(recyclerView.getWidth() * i / 4, cell.getLeft(), 1);
        }
        for (int i = 0; i < 4; i++) {
            ImageView img = cells[i].img;
            // The icon may be set after binding, so the test waits for it.
            waitFor(() -> img.getDrawable() != null);
            int shown = centre(cells[i].img.getDrawable());
            assertEquals(centre(activity.getDrawable(icons[i])), shown);
            // Comparing with the next position's icon too makes the test fail if the icons are
            // shifted by one.
            assertNotEquals(centre(activity.getDrawable(icons[(i + 1) % 4])), shown);
        }

        cells[2].llItemTwoZi.performClick();
        // The second, immediate tap on the same cell is not reported, so the list still holds one
        // entry.
        cells[2].llItemTwoZi.performClick();
        assertEquals(Collections.singletonList(2), taps);
        // performClick returns true because a click listener handled the tap.
        assertTrue(cells[1].llItemTwoZi.performClick());
        assertEquals(Arrays.asList(2, 1), taps);
    }

    /**
     * Draws the drawable into an 8×8 bitmap and returns the ARGB pixel at (4, 4) as a cheap
     * fingerprint of the icon.
     */
    private static int centre(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }
}
