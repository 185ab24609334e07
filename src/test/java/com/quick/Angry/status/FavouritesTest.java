/*
 * Checks under Robolectric how a status travels from a list row to Second_page and in and out of
 * the favourites. tap() clicks a row and returns the intent it started, and open() builds
 * Second_page from that intent. The favourites menu of MainActivity and the MyFavorites list are
 * then read back after each change. Each test first starts the local status server, so
 * MainActivity lists page 1 of the sample data.
 */
package com.quick.Angry.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * Text that row 2, the third, of that first page shows.
     */
    private static final String SECOND = "Keep calm? I tried that yesterday and nobody noticed.";

    @Before
    public void serve() throws Exception {
        TestApp.serve();
    }

    /** Taps row i of the activity's list and returns the screen that the tap starts. */
    private static Intent tap(Activity activity, int id, int i) {
        RecyclerView list = activity.findViewById(id);
        // The row must already be laid out, or the holder lookup returns null and the test fails
        // here.
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.sayri_layout).performClick();
        // Lets the main looper run posted work, such as ad callbacks, before the started screen is
        // read.
        TestApp.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Second_page open(Intent intent) {
        // Fails early if the tap started some other screen.
        assertEquals(Second_page.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Second_page.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingARowOpensItAfterTheInterstitialWhenOneLoaded() throws Exception {
        assertEquals(SECOND, text(open(tap(TestApp.launch(), R.id.sayri_recycler_view, 2)), R.id.status_text));

        // With an interstitial ad unit stored, the next launch has an ad to show before the row
        // opens.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putAd2("interstitial-unit");
        MainActivity activity = TestApp.launch();
        RecyclerView list = activity.findViewById(R.id.sayri_recycler_view);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.sayri_layout).performClick();
        // Nothing has started yet: the loaded ad is shown first, and its close callback arrives
        // only from the main looper.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestApp.idle();
        Intent afterAd = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The screen started after the ad carries "main" under "from".
        assertEquals("main", afterAd.getStringExtra("from"));
        assertEquals(SECOND, text(open(afterAd), R.id.status_text));
    }

    @Test
    public void favouriteButtonAddsAndRemovesTheStatus() throws Exception {
        Intent intent = tap(TestApp.launch(), R.id.sayri_recycler_view, 2);
        Second_page page = open(intent);
        Button favourite = page.findViewById(R.id.favourite);
        assertEquals("Add to Favourites", favourite.getText().toString());
        favourite.performClick();
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        // Favourites start empty in each test, so the one just added is at index 0.
        assertEquals(SECOND, new PreferenceHelper(page).getFavorites(page).get(0).getShayari());

        // A new page built from the same intent reads the stored state, so its button now offers
        // removal.
        favourite = open(intent).findViewById(R.id.favourite);
        assertEquals("Remove from Favourites", favourite.getText().toString());
        favourite.performClick();
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        // The label changes at once, without reopening the page.
        assertEquals("Add to Favourites", favourite.getText().toString());
        assertTrue(new PreferenceHelper(page).getFavorites(page).isEmpty());
    }

    @Test
    public void favouritesMenuListsThemOrSaysTheListIsEmpty() throws Exception {
        MainActivity activity = TestApp.launch();
        // With no favourites stored, the menu item only shows a toast and starts nothing.
        activity.onOptionsItemSelected(TestApp.menu(activity).findItem(R.id.menu_favorites));
        assertEquals("Favourite List is Empty!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        open(tap(activity, R.id.sayri_recycler_view, 2)).findViewById(R.id.favourite).performClick();
        activity.onOptionsItemSelected(TestApp.menu(activity).findItem(R.id.menu_favorites));
        Intent favourites = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyFavorites.class.getName(), favourites.getComponent().getClassName());
        MyFavorites screen = Robolectric.buildActivity(MyFavorites.class, favourites).setup().get();
        // Lets MyFavorites fill its list before the row count is read.
        TestApp.idle();
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyclefvrt)).getAdapter().getItemCount());
        Second_page page = open(tap(screen, R.id.recyclefvrt, 0));
        assertEquals(SECOND, text(page, R.id.status_text));

        // Removing the status here empties the stored list, and the earlier activity's menu sees
        // this on its next selection.
        page.findViewById(R.id.favourite).performClick();
        activity.onOptionsItemSelected(TestApp.menu(activity).findItem(R.id.menu_favorites));
        assertEquals("Favourite List is Empty!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
