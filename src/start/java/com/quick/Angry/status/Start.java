package com.quick.Angry.status;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, run by the README's start command and not by the test run: serves the sample
 * statuses (or the file named by -Dstatuses) with the stand-in API, opens the manifest's launcher
 * activity under Robolectric, lets page 1 load and prints the rows that its list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        TestApp.serve();
        MainActivity activity = TestApp.launch();
        RecyclerView list = activity.findViewById(R.id.sayri_recycler_view);
        int rows = list.getAdapter().getItemCount();
        System.out.println(activity.getTitle() + ": page 1, " + rows + " rows");
        for (int i = 0; i < rows; i++) {
            System.out.println((i + 1) + ". " + TestApp.rowText(list, i));
        }
    }
}
