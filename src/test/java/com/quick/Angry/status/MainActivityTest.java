/*
 * Drives MainActivity under Robolectric against the local status server. It covers the listing of
 * page 1, paging by touch scrolling, the back-to-top button, search, the banner slot, a refused
 * login, and the share, more-apps and back actions. Most tests call TestApp.launch, which waits
 * for rows. The @Before starts the server with the credentials MainActivity sends, and a test that
 * changes them puts them back in a finally block.
 */
package com.quick.Angry.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The catalog address that both the More Apps menu item and the back dialog's More Apps button
     * open.
     */
    private static final String CATALOG = "http://catalog.example/api/appform.php";

    @Before
    public void serve() throws Exception {
        TestApp.serve();
    }

    @Test
    public void startListsPageOneOfAngryStatus() throws Exception {
        MainActivity activity = TestApp.launch();
        RecyclerView list = activity.findViewById(R.id.sayri_recycler_view);
        // One page holds StatusServer.PAGE_SIZE, 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Don't mistake my silence for weakness; I am just choosing my words carefully.", TestApp.rowText(list, 0));
        // The sample's second line, of another type, is not listed.
        assertEquals("I am not angry, I am just done explaining myself to people who never listen.", TestApp.rowText(list, 1));
        // Launching also asks for permission to read external storage.
        assertEquals(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void touchScrollToTheBottomLoadsTheNextPageUntilTheLast() throws Exception {
        MainActivity activity = TestApp.launch();
        RecyclerView list = activity.findViewById(R.id.sayri_recycler_view);
        // The listed type has 25 statuses, so pages 1 to 3 bring the list to 10, 20 and 25 rows;
        // each wait drags only while the list can still scroll down, until the next page is in.
        for (int rows : new int[]{20, 25}) {
            TestApp.waitFor(() -> {
                if (list.canScrollVertically(1)) {
                    TestApp.drag(list);
                }
                return list.getAdapter().getItemCount() == rows;
            });
        }
        // Past the last page, further drags to the bottom must send no request.
        for (int i = 0; i < 3; i++) {
            TestApp.drag(list);
        }
        // The pause lets a request, if one went out, reach the server thread before the count is
        // read.
        Thread.sleep(200);
        TestApp.idle();
        // Three requests, one per page, bringing 10 + 10 + 5 rows.
        assertEquals(3, TestApp.server.requests.get());
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void roundButtonShowsAwayFromTheTopAndScrollsBack() throws Exception {
        MainActivity activity = TestApp.launch();
        RecyclerView list = activity.findViewById(R.id.sayri_recycler_view);
        View fab = activity.findViewById(R.id.fab);
        // The button stays hidden while the list is at its top.
        assertEquals(View.GONE, fab.getVisibility());
        list.scrollBy(0, 200);
        TestApp.idle();
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        TestApp.idle();
        // After the click the list is back at row 0 and the button is hidden again.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        assertEquals(View.GONE, fab.getVisibility());
    }

    @Test
    public void searchFiltersTheLoadedRowsIgnoringCase() throws Exception {
        MainActivity activity = TestApp.launch();
        RecyclerView list = activity.findViewById(R.id.sayri_recycler_view);
        SearchView search = (SearchView) MenuItemCompat.getActionView(TestApp.menu(activity).findItem(R.id.search));
        // Upper-case "CALM" still matches "calm", which only one row of page 1 holds.
        search.setQuery("CALM", false);
        TestApp.idle();
        assertEquals("Keep calm? I tried that yesterday and nobody noticed.", TestApp.rowText(list, 0));
        // The one row left fills no screen, so page 2 loads, and its match joins the search.
        TestApp.waitFor(() -> TestApp.server.requests.get() == 2 && list.getAdapter().getItemCount() == 2);
        assertEquals("Behind my calm face there is a storm you don't want to meet.", TestApp.rowText(list, 1));
        // An empty query gives back every loaded row; MainActivity.data holds them all: the 10 of
        // page 1 and also those of page 2, which the search caused to load.
        search.setQuery("", false);
        assertEquals(MainActivity.data.size(), list.getAdapter().getItemCount());
        assertTrue(MainActivity.data.size() >= 10);
    }

    @Test
    public void bannerSlotIsGoneWithoutAnAdUnitAndShownWithOne() throws Exception {
        // With no banner ad unit stored, the slot stays hidden.
        assertEquals(View.GONE, TestApp.launch().findViewById(R.id.adMobView).getVisibility());
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putAd1("banner-unit");
        View slot = TestApp.launch().findViewById(R.id.adMobView);
        assertEquals(View.VISIBLE, slot.getVisibility());
        // AdView measures nothing until its load succeeds, so a non-zero height shows the ad
        // loaded.
        assertTrue(slot.getHeight() > 0);
    }

    @Test
    public void refusedCredentialsLeaveTheListEmptyAndSaySo() throws Exception {
        // Restarted with other credentials, the server answers 401 to the app's Authorization
        // header.
        TestApp.serve("someone", "else");
        try {
            // launch would wait for rows that never come.
            MainActivity activity = TestApp.launchWithoutWaiting();
            TestApp.waitFor(() -> TestApp.server.requests.get() == 1);
            // The sleep and idle let the failed call's callback reach the main looper before the
            // screen is checked.
            Thread.sleep(200);
            TestApp.idle();
            // When the only page is refused, no adapter is ever set and the shared data stays
            // empty.
            assertNull(((RecyclerView) activity.findViewById(R.id.sayri_recycler_view)).getAdapter());
            assertTrue(MainActivity.data.isEmpty());
            assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
            assertEquals("Could not load statuses", ShadowToast.getTextOfLatestToast());
        } finally {
            // Puts back the usual credentials even when an assertion fails, as the server and its
            // port carry over to later tests.
            TestApp.serve();
        }
    }

    @Test
    public void shareAppOpensAChooserWithTheStoreLink() throws Exception {
        MainActivity activity = TestApp.launch();
        // The menu handler reports the item as handled.
        assertTrue(activity.onOptionsItemSelected(TestApp.menu(activity).findItem(R.id.action_shareapp)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
        // The text names the app's store page by its package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.quick.Angry.status"));
    }

    @Test
    public void moreAppsOpensTheCatalog() throws Exception {
        MainActivity activity = TestApp.launch();
        assertTrue(activity.onOptionsItemSelected(TestApp.menu(activity).findItem(R.id.action_moreapp)));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(CATALOG, intent.getDataString());
    }

    @Test
    public void backAsksToRateWithExitMoreAppsAndRateUs() throws Exception {
        MainActivity activity = TestApp.launch();
        // Back does not close the screen at once; it opens a rating dialog with three buttons.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Rate Us", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        Button moreApps = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("More Apps", moreApps.getText().toString());
        assertEquals("Would You Like To Rate Us !!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        moreApps.performClick();
        // Lets the click's work run before the started screen is read.
        TestApp.idle();
        assertEquals(CATALOG, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
