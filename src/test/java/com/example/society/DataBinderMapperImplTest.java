/*
 * Checks the generated data-binding mapper against every layout in R.layout under Robolectric. For
 * each layout the mapper knows by the tag "layout/<name>_0", it checks the returned id. It also
 * checks that inflating through DataBindingUtil gives a class named after the layout in camel case
 * plus BindingImpl, and that this binding is attached to its root. A plain view tagged with a "_1"
 * suffix must be refused. Finally it pins the number of bound layouts and checks that an unknown
 * tag maps to 0.
 */
package com.example.society;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();
    private LayoutInflater inflater;
    private FrameLayout parent;

    @Before
    public void setUp() {
        // The inflater and parent come from a created Activity, so layouts inflate with its
        // context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        inflater = LayoutInflater.from(activity);
        parent = new FrameLayout(activity);
    }

    @Test
    public void eachLayoutBindsToItsOwnClassAndRefusesAForeignTag() throws Exception {
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            int id = field.getInt(null);
            // Layouts without data binding map to 0 and are skipped, so only bound layouts are
            // counted.
            if (mapper.getLayoutId("layout/" + name + "_0") == 0) continue;
            count++;
            assertEquals(name, id, mapper.getLayoutId("layout/" + name + "_0"));

            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, parent, false);
            assertEquals(name, camel(name) + "BindingImpl", binding.getClass().getSimpleName());
            // getBinding on the root returns the same object, which shows the binding is attached
            // to its root view.
            assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));

            View plain = inflater.inflate(id, parent, false);
            // A suffix other than _0 is not accepted for this layout, so getDataBinder must throw
            // with exactly the message below.
            plain.setTag("layout/" + name + "_1");
            try {
                mapper.getDataBinder(null, plain, id);
                fail(name + " took a foreign tag");
            } catch (IllegalArgumentException expected) {
                assertEquals("The tag for " + name + " is invalid. Received: layout/" + name + "_1", expected.getMessage());
            }
        }
        // 94 is the number of bound layouts, so adding or removing one means changing this count.
        assertEquals(94, count);
        assertEquals(0, mapper.getLayoutId("layout/no_such_layout_0"));
    }

    /**
     * Joins the underscore-separated parts with each first letter upper-cased, so "activity_main"
     * becomes "ActivityMain"; empty parts from doubled underscores are skipped.
     */
    private static String camel(String name) {
        StringBuilder b = new StringBuilder();
        for (String part : name.split("_")) {
            if (!part.isEmpty()) b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return b.toString();
    }
}
