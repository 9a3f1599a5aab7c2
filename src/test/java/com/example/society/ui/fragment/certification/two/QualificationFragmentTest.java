/*
 * Robolectric tests for the qualification records list and the record screen it opens, run against
 * StubServer's in-memory rows. Each test starts from a reset stub and a stored user id of U1. The
 * first test seeds rows, hosts the fragment in a bare activity, then checks paging,
 * pull-to-refresh, a delete that leaves another user's copy of the card alone, and the intent a
 * row tap sends. The second builds RecordListActivity directly for an unaudited and an audited
 * card and checks whether the submit entry is offered.
 */
package com.example.society.ui.fragment.certification.two;

import static com.example.society.ui.activity.certification.CertTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.society.R;
import com.example.society.base.qualification.QualificationBean;
import com.example.society.stub.StubServer;
import com.example.society.ui.activity.certification.CertificateActivity;
import com.example.society.ui.activity.recordlist.RecordListActivity;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QualificationFragmentTest {
    static {
        // Runs once at class load, before any setUp calls StubServer.reset().
        StubServer.shared();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        // Stores U1 as the current user; the seeded rows below carry user_id U1 so the fragment
        // lists them.
        SpUtils.builder(true).put("UserId", "U1").build(true);
    }

    private static void frames() {
        // Runs main-looper work due within the next 500 ms of virtual time, so scroll and layout
        // callbacks fire after scrollToPosition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The swipe layout's pull-down: Robolectric draws no frame, so the spinner's animation never reaches the listener. */
    private static void pullDown(View swipe) throws Exception {
        // Reads the private listener by reflection; if the support library renames the field,
        // getDeclaredField throws NoSuchFieldException and the test fails here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void recordsPageReloadDeleteAndOpen() throws Exception {
        List<Map<String, Object>> rows = StubServer.rows("qualifications");
        // Eleven rows for U1; i = 10 appends two digits, so that card number is one character
        // longer than the other ten.
        for (int i = 0; i < 11; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put("id_card", "13010219900101300" + i);
            row.put("user_id", "U1");
            row.put("name", "王" + i);
            row.put("is_audit", 0);
            rows.add(row);
        }
        Map<String, Object> otherUsers = new HashMap<>(rows.get(0)); // another account's record of the same card
        otherUsers.put("user_id", "U2");
        rows.add(otherUsers);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QualificationFragment fragment = new QualificationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        QualificationAdapter adapter = fragment.getAdapter();
        // The first page holds 10 items even though U1 now has more rows in the store.
        waitFor(() -> adapter.getItemCount() == 10);

        list.scrollToPosition(9);
        frames();
        // Scrolling to the last loaded item fetches the next page; the total of 13 counts only
        // U1's rows, so the U2 copy is not listed.
        waitFor(() -> adapter.getItemCount() == 13);

        list.scrollToPosition(0);
        frames();
        // A refresh drops the loaded pages and starts again from a first page of 10.
        pullDown(fragment.getView().findViewById(R.id.swipe_layout));
        waitFor(() -> adapter.getItemCount() == 10);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_del).performClick();
        // The delete is done once the item at position 0 is no longer the card expected first.
        waitFor(() -> !"130102199001011234".equals(adapter.obtainT(0).id_card));
        // The store held 14 rows before the delete, so 13 means exactly one row was removed.
        assertEquals(13, rows.size());
        // The U2 row with a matching card is still stored, so the delete matched on user as well
        // as card.
        assertTrue(rows.contains(otherUsers));

        frames();
        // Tapping the new first row opens RecordListActivity with that record's card number and
        // audit flag as extras.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(RecordListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("130102198505052345", open.getStringExtra("id_card"));
        assertEquals(0, open.getIntExtra("is_audit", -1));
    }

    @Test
    public void unpassedRecordOffersQualificationCertification() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordListActivity.class)
                .putExtra("id_card", "130102198505052345").putExtra("is_audit", 0);
        // An unaudited record (is_audit 0) should make the submit entry visible once its data
        // loads.
        RecordListActivity record = Robolectric.buildActivity(RecordListActivity.class, intent).setup().get();
        View submit = record.findViewById(R.id.tv_submit);
        waitFor(() -> submit.getVisibility() == View.VISIBLE);
        submit.performClick();
        Intent certificate = shadowOf(record).getNextStartedActivity();
        assertEquals(CertificateActivity.class.getName(), certificate.getComponent().getClassName());
        // The certificate screen receives home_type "5" and the serialized record, whose card_url
        // comes from the stub row.
        assertEquals("5", certificate.getStringExtra("home_type"));
        assertEquals("uploadFiles/uploadIdcard/b1.jpg",
                ((QualificationBean.DataBean.ListBean) certificate.getSerializableExtra("qualificationbean")).card_url);

        // Reuses the same intent, overwriting both extras, for a record that has passed audit.
        intent.putExtra("id_card", "130102199001011234").putExtra("is_audit", 1);
        RecordListActivity passed = Robolectric.buildActivity(RecordListActivity.class, intent).setup().get();
        // Waits for the card number to be filled in, so the visibility check runs after the load
        // rather than before it.
        waitFor(() -> passed.<android.widget.TextView>findViewById(R.id.tv_idcard).length() > 0);
        assertFalse(passed.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
    }
}
