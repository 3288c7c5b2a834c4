/*
 * Robolectric tests of the saved-beneficiary screen. Each test points BaseURL's setting at a local
 * BeneficiaryServer and launches Saved_Beneficiary_Activity with sender extras. It then checks the
 * cards, the no-recipient panel or the toast. JUnit builds a fresh instance per test, so each test
 * gets its own server on a free port, which is stopped after the test.
 */
package ka.smartrecharge.Money_Transfers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ka.smartrecharge.BeneficiaryServer;
import ka.smartrecharge.R;

@RunWith(RobolectricTestRunner.class)
public class Saved_benificiary_FragmentTest {

    private final BeneficiaryServer server = new BeneficiaryServer();
    /**
     * Receives tasks captured from the AsyncTask executor in the last test. Once it is non-empty,
     * start() stops waiting, because the fetch runs only when the test runs it.
     */
    private final java.util.List<Runnable> fetch = new java.util.ArrayList<>();
    private org.robolectric.android.controller.ActivityController<Saved_Beneficiary_Activity> screen;
    private Saved_Beneficiary_Activity activity;
    private RecyclerView list;
    private View panel;

    public Saved_benificiary_FragmentTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the launcher activity against the stand-in server and idles until the fetch shows a result or is held (10 s at most). */
    private void start(String sender_number, String beneficiary, boolean online) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Written before launch so that the screen's requests go to this test's server rather than
        // the resource address.
        app.getSharedPreferences("BaseURL", Context.MODE_PRIVATE).edit().putString("base_url", server.url()).commit();
        // A null active network is exactly what DetectConnection treats as offline.
        if (!online) shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen = Robolectric.buildActivity(Saved_Beneficiary_Activity.class, new Intent(app, Saved_Beneficiary_Activity.class)
                .putExtra("sender_number", sender_number).putExtra("beneficiary", beneficiary).putExtra("sender_id", "7")).setup();
        activity = screen.get();
        list = activity.findViewById(R.id.recyclerview_benificiary);
        panel = activity.findViewById(R.id.ll_contain_norecepient_found);
        // Polls in rounds of 50 ms. A set adapter, a visible panel or a held task ends the wait
        // early. When offline, the loop never runs, because no fetch is expected.
        for (int i = 0; i < 200 && online && fetch.isEmpty() && list.getAdapter() == null && panel.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            // Idling runs queued main-looper work, so a result posted back from the background
            // fetch reaches the views.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void assertCard(int position, String name, String bank) {
        // Idles first so the RecyclerView has laid out its children. getChildAt counts laid-out
        // child views, so its index matches the list position only for cards already on screen.
        shadowOf(Looper.getMainLooper()).idle();
        View card = list.getChildAt(position);
        assertEquals(name, ((TextView) card.findViewById(R.id.tv_beneficiary_name)).getText().toString());
        assertEquals(bank, ((TextView) card.findViewById(R.id.tv_bank)).getText().toString());
    }

    @Test
    public void savedBeneficiariesShowAsCards() throws Exception {
        // Only the two entries saved for 9000000001 should appear, in the order they were saved.
        // The third number's entry must not appear, because the server answers per mobile_number.
        server.save("9000000001", "111", "Asha", "SBIN0001", "State Bank", "1", "verified");
        server.save("9000000001", "222", "Ravi", "HDFC0002", "HDFC Bank", "2", "pending");
        server.save("9000000002", "333", "Other", "ICIC0003", "ICICI Bank", "3", "verified");
        start("9000000001", null, true);
        assertCard(0, "Asha", "State Bank");
        assertCard(1, "Ravi", "HDFC Bank");
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void unknownNumberShowsNoRecipientPanel() throws Exception {
        // The server answers 404 for a number with nothing saved. The screen must then show the
        // panel and hide the list container.
        start("9000000009", null, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_contain_listview).getVisibility());
    }

    @Test
    public void noNetworkShowsToastAndFetchesNothing() throws Exception {
        // Offline, the screen shows a toast and never sets an adapter.
        start("9000000001", null, false);
        assertEquals("No Connection", ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());
    }

    @Test
    public void storedBeneficiariesFillTheList() throws Exception {
        // The beneficiary extra carries records that use last_success_name instead of name. The
        // test runs offline so no server fetch competes, calls the fragment's two methods itself,
        // and expects the same two cards.
        start("9000000001", "{\"beneficiary\":[{\"account\":\"111\",\"last_success_name\":\"Asha\",\"ifsc\":\"S1\",\"bank\":\"State Bank\",\"id\":\"1\"},"
                + "{\"account\":\"222\",\"last_success_name\":\"Ravi\",\"ifsc\":\"H2\",\"bank\":\"HDFC Bank\",\"id\":\"2\"}]}", false);
        Saved_benificiary_Fragment fragment = (Saved_benificiary_Fragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        fragment.mGetBeneficiary();
        fragment.ShowBeneficiary();
        assertCard(0, "Asha", "State Bank");
        assertCard(1, "Ravi", "HDFC Bank");
    }

    @Test
    public void leavingWhileLoadingLeavesTheOldScreenAlone() throws Exception {
        // Holds the fetch task instead of running it, so the activity can be destroyed before the
        // 404 result arrives.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(fetch::add);
        start("9000000009", null, true);
        screen.destroy();
        // Running the held fetch after destroy checks that a late result leaves the old screen's
        // panel hidden.
        fetch.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
