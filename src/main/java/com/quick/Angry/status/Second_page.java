/*
 * Shows one status, decoded from the JSON in the "intentData" extra, and toggles whether it is a
 * favourite. PreferenceHelper holds the favourites. The screen asks it afresh, both when created
 * and on each tap, instead of keeping its own flag, so the button's label and the stored list stay
 * in step.
 */
package com.quick.Angry.status;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.entities.Datum;
import com.google.gson.Gson;

/**
 * Shows the status passed as JSON under "intentData" and adds it to or removes it from the
 * favourites. The button's word tells which state it is in.
 */
public class Second_page extends AppCompatActivity {
    Datum datum;
    Button favourite;
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_page);
        preferenceHelper = new PreferenceHelper(this);
        // The launching intent must carry "intentData"; in FavouritesTest it is the intent that a
        // tap on a list row starts.
        datum = new Gson().fromJson(getIntent().getStringExtra("intentData"), Datum.class);
        TextView text = findViewById(R.id.status_text);
        text.setText(datum.getShayari());
        favourite = findViewById(R.id.favourite);
        // A status already saved opens with the button offering removal.
        showFavourite(preferenceHelper.checkfavourite(this, datum));
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked against storage on every tap, so a change made by another screen holding
                // the same status is seen; matching relies on Datum equality, which compares
                // texts.
                if (preferenceHelper.checkfavourite(Second_page.this, datum)) {
                    preferenceHelper.removeFavorite(Second_page.this, datum);
                    Toast.makeText(Second_page.this, "Removed from Favourites", Toast.LENGTH_SHORT).show();
                    showFavourite(false);
                } else {
                    preferenceHelper.addFavorite(Second_page.this, datum);
                    Toast.makeText(Second_page.this, "Added to Favourites", Toast.LENGTH_SHORT).show();
                    showFavourite(true);
                }
            }
        });
    }

    private void showFavourite(boolean isfavourite) {
        favourite.setText(isfavourite ? "Remove from Favourites" : "Add to Favourites");
    }
}
