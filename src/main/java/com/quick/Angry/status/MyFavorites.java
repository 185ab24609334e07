/*
 * Shows the favourites stored by PreferenceHelper in a one-column grid, using the same Adaptor as
 * the main list, so tapping a row opens the detail screen, possibly after an interstitial. When
 * nothing is stored, whether the key is absent (null) or the saved list is empty, it shows a toast
 * and leaves the RecyclerView without an adapter.
 */
package com.quick.Angry.status;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.entities.Datum;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MyFavorites extends AppCompatActivity {
    ArrayList<Datum> favorites;
    RecyclerView favoriteList;
    Adaptor adapter;
    Context context;
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorites);
        Intent intent = getIntent();
        preferenceHelper = new PreferenceHelper(this);
        String intentdata = intent.getStringExtra("intentData");
        Datum datum = new Gson().fromJson(intentdata, Datum.class);
        intent.getStringExtra("from");
        favoriteList = findViewById(R.id.recyclefvrt);
        favoriteList.setLayoutManager(new GridLayoutManager(this, 1));
        // Read once when the activity is created; favourites changed elsewhere show only after it
        // is created again.
        favorites = preferenceHelper.getFavorites(this);
        Log.d("MyFavourites",favorites+"");
        if (favorites == null) {
            Toast.makeText(getApplicationContext(), "no favorites available", Toast.LENGTH_LONG).show();

        } else if (favorites.size() == 0) {
            Toast.makeText(getApplicationContext(), "no favorites available", Toast.LENGTH_LONG).show();

        }
        // Only a non-empty list gets an adapter, here with the activity as context.
        if (favorites != null && favorites.size() > 0) {
            adapter = null;
            adapter = new Adaptor(favorites, R.layout.list_item, this);
            favoriteList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void refresh() {
        Intent intent = new Intent(MyFavorites.this, MyFavorites.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Refreshes the list, if one was shown, before the normal back handling finishes the
        // activity.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onBackPressed();
    }
}
