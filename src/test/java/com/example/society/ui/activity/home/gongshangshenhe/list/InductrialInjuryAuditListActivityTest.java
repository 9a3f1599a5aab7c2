package com.example.society.ui.activity.home.gongshangshenhe.list;

import static com.example.society.ui.activity.certification.CertTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.example.society.R;
import com.example.society.stub.StubServer;
import com.example.society.ui.activity.certification.CertificateActivity;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

@RunWith(AndroidJUnit4.class)
public class InductrialInjuryAuditListActivityTest {
    static {
        StubServer.shared();
    }

    @Test
    public void listsTheUsersAuditsAndStartsANewOne() {
        StubServer.reset();
        SpUtils.builder(true).put("UserId", "U1").build(true);
        for (String user : new String[]{"U1", "U2"}) {
            Map<String, Object> row = new HashMap<>();
            row.put("userId", user);
            row.put("name", "张三");
            row.put("description", "搬运时摔伤 " + user);
            row.put("STATUS", "0");
            StubServer.rows("injuries").add(row);
        }
        InductrialInjuryAuditListActivity a = Robolectric.buildActivity(InductrialInjuryAuditListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("张三：搬运时摔伤 U1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("审核中", ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());

        a.findViewById(R.id.tv_submit).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CertificateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("home_type"));
    }
}
