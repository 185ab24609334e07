/*
 * Shows a paged, searchable list of "Angry Status" entries fetched from the backend, with a banner
 * ad, a scroll-to-top button and a link to a favourites screen. onCreate sets up the views and
 * requests page 1. Each successful response appends to the static data list, attaches or refreshes
 * the Adaptor, reapplies any active search and advances CURRENT_PAGE. After a touch drag,
 * scrolling to the last row asks for the next page while HAS_MORE_ITEMS holds. Back shows an exit
 * and rate dialog instead of closing the screen.
 */
package com.quick.Angry.status;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.entities.Datum;
import com.entities.Sayri;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.servieces.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    RecyclerView recyclerView;
    ArrayList<Datum> filter;
    Adaptor adaptor;
    /**
     * Starts true and is cleared each time a page load is triggered, so one drag asks for at most
     * one page; only a new touch drag sets it again.
     */
    private boolean userScrolled = true;
    LinearLayoutManager linearLayoutManager;
    /**
     * True until the first successful response, which decides whether the adapter gets attached.
     */
    private boolean firstget = true;
    int myLastVisiblePos;
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    Toolbar toolbar;
    FloatingActionButton fab;
    /**
     * The next page to request, one-based; it advances only after a successful response.
     */
    private int CURRENT_PAGE = 1;
    /**
     * Overwritten from each response's page field, which is treated as the total number of pages.
     */
    private int TOTAL_PAGES = 1;
    private boolean HAS_MORE_ITEMS = true;
    /**
     * The adapter shares this list, so addAll followed by notifyDataSetChanged shows the new rows.
     * Once a search has run, the adapter holds a filtered copy, and each new page is filtered in.
     */
    public static ArrayList<Datum> data;
    SearchView.OnQueryTextListener queryListener;
    /**
     * Last search text, null until the search box first changes. Clearing the box leaves it as "",
     * so later pages are still refiltered, and "" matches every item.
     */
    String query;
    ProgressBar progressBar;
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        preferenceHelper=new PreferenceHelper(this);
        final RelativeLayout adContainer = findViewById(R.id.adMobView);
        // Write permission is checked or requested only when read is already granted. On a first
        // run only the read prompt appears, and write waits for a later onCreate.
        if (isReadStoragePermissionGranted()) {
            isWriteStoragePermissionGranted();
        }
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(preferenceHelper.getAd1());
        adContainer.addView(mAdView);
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);
        // The banner container is hidden when the ad fails and shown once an ad loads.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                adContainer.setVisibility(View.GONE);
            }
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adContainer.setVisibility(View.VISIBLE);

            }
        });
        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.sayri_recycler_view);
        linearLayoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // data is static, so this resets the shared list on every onCreate, and the adapter here
        // wraps that same instance.
        data = new ArrayList<>();
        // Built but not attached; the RecyclerView gets an adapter only in onResponse.
        adaptor = new Adaptor(data, R.layout.list_item, getApplicationContext());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        progressBar.setVisibility(View.VISIBLE);
        loadNextPage();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This constant and RecyclerView's dragging state share the value 1, so the check
                // passes on a touch drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Hide the scroll-to-top button while the first item is fully visible
                int vis = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int visibility = View.VISIBLE;
                if (vis == 0) {
                    visibility = View.GONE;
                }
                fab.setVisibility(visibility);
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = linearLayoutManager.getChildCount();
                Log.v("scr", visibleItemCount + "");
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                // Example: with 10 items, first visible position 6 and 4 visible children, 6 + 4
                // == 10, so one page is requested and userScrolled is cleared.
                if (userScrolled && visibleItemCount + pastVisiblesItems == totalItemCount) {
                    userScrolled = false;
                    if (HAS_MORE_ITEMS) {
                        loadNextPage();
                    }
                }
            }
        });
    }

    /**
     * Returns true below API 23, where storage permissions are granted at install time. Otherwise
     * it returns whether the permission is held and shows the prompt with request code 3 when it
     * is not; the write check uses code 2.
     */
    public boolean isReadStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                return false;
            }
        } else {
            return true;
        }
    }

    public boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return false;
            }
        } else {
            return true;
        }
    }


    public void loadNextPage() {
        // Both strings are non-empty, so ServiceGenerator adds Basic authentication to the shared
        // client.
        interfaces service = ServiceGenerator.createService(interfaces.class, "YOUR_API_USER", "YOUR_API_PASSWORD");
        HashMap<String, String> map = new HashMap<>();
        // Sent as query values through getStatuses: the fixed category and the current page
        // number.
        map.put("type", "Angry Status");
        map.put("page", String.valueOf(CURRENT_PAGE));
        Call<Sayri> call = service.getStatuses(map);
        call.enqueue(new Callback<Sayri>() {
            @Override
            public void onResponse(@NonNull Call<Sayri> call, @NonNull Response<Sayri> response) {
                Log.d("response>>--",response.message());
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                    // Appends to the static list the unfiltered adapter shares; once a search has
                    // run, only the refilter below makes new items visible.
                    data.addAll(response.body().getData());
                    Sayri result = response.body();
                    // A page value that is not a number throws NumberFormatException inside this
                    // callback.
                    TOTAL_PAGES = Integer.parseInt(result.getPage());
                    // If the first page is empty, the adapter stays unattached and only gets
                    // notified; a later non-empty page attaches it through the null-adapter
                    // branch.
                    if (firstget) {
                        firstget = false;
                        if (data.size() > 0) {
                            adaptor = new Adaptor(data, R.layout.list_item, getApplicationContext());
                            recyclerView.setAdapter(adaptor);
                        } else {
                            adaptor.notifyDataSetChanged();
                        }
                    } else {
                        if (recyclerView.getAdapter() == null) {
                            adaptor = new Adaptor(data, R.layout.list_item, getApplicationContext());
                            recyclerView.setAdapter(adaptor);
                        } else {
                            adaptor.notifyDataSetChanged();
                        }
                    }
                    // Query can be non-null only after search() has set queryListener, so this
                    // call has a listener to run.
                    if (query != null) {
                        queryListener.onQueryTextChange(query);
                    }
                    // Example: on page 1 with 3 total pages, HAS_MORE_ITEMS stays true and
                    // CURRENT_PAGE becomes 2; on page 3 it becomes false and CURRENT_PAGE becomes
                    // 4.
                    if (TOTAL_PAGES > CURRENT_PAGE) {
                        HAS_MORE_ITEMS = true;
                        CURRENT_PAGE = CURRENT_PAGE + 1;
                    } else {
                        HAS_MORE_ITEMS = false;
                        CURRENT_PAGE = CURRENT_PAGE + 1;
                    }
                } else {
                    // A non-2xx response takes the failure path, so CURRENT_PAGE and
                    // HAS_MORE_ITEMS stay as they were and the next drag to the bottom asks for
                    // the same page again.
                    onFailure(call, new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Sayri> call, @NonNull Throwable t) {
                // Hides the spinner and shows a toast; no counters change, so a later scroll can
                // retry.
                Log.e(TAG, t.toString());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, "Could not load statuses", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Installs the search listener and stores it in queryListener, which onResponse uses to
        // refilter.
        search(searchView);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemThatWasSelected = item.getItemId();
        // Opens the favourites screen only when a non-empty list is stored. This branch does not
        // return, so it ends in the superclass call.
        if (menuItemThatWasSelected == R.id.menu_favorites) {
            if (preferenceHelper.getFavorites(this) == null || preferenceHelper.getFavorites(this).size() < 1)
                Toast.makeText(this, "Favourite List is Empty!", Toast.LENGTH_SHORT).show();
            else
                startActivity(new Intent(this, MyFavorites.class));
        }
        if (menuItemThatWasSelected == R.id.action_shareapp) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, " Alone Status");
            String sAux = "\nLet me recommend you this application\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
            return true;
        }
        if (menuItemThatWasSelected == R.id.action_moreapp) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://catalog.example/api/appform.php"));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returns false so the SearchView handles submit itself; filtering happens as the
                // text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.d("searchstring",newText);
                query = newText;
                // The match is a case-insensitive substring: "Rage" matches an entry containing
                // "so much rage", and an empty query keeps every item.
                String userInput = newText.toLowerCase();
                ArrayList<Datum> newList = new ArrayList<>();
                // Filters the full data list, not the adapter's current copy, so widening the
                // query brings back items that an earlier, narrower query hid.
                for (Datum object : data) {
                    if (object.getShayari().toLowerCase().contains(userInput)) {
                        newList.add(object);
                    }
                }
                adaptor.setFilter(newList);
                return true;
            }
        });
    }

    public void exitdialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Ends the whole process at once, not just this activity.
                        System.exit(0);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        // "More Apps" opens the catalog page in a browser.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://catalog.example/api/appform.php"));
                        startActivity(intent);
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        // The market: scheme needs an app that handles it; without one, say so.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainActivity.this, "No app found to open the store", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Would You Like To Rate Us !!").setPositiveButton("Exit", dialogClickListener)
                .setTitle("").setNegativeButton("More Apps", dialogClickListener)
                .setNeutralButton("Rate Us", dialogClickListener).show();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the activity directly; the dialog decides.
        exitdialog();
    }
}
