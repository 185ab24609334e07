/*
 * Wraps one private SharedPreferences file named after the app_name string, holding the two ad
 * ids, a "more" string and the favourites. Favourites are kept as one Gson JSON array under
 * FAVORITES. Each add or remove reads the whole array, changes it and writes it back with a
 * synchronous commit. The string getters return "" for keys never set.
 */
package com.quick.Angry.status;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.entities.Datum;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferenceHelper {

    public final static String FAVORITES = "ListViewItem_Favorite";
    private final String LOCAL_LANGUAGE = "local";
    private final String FONT_SIZE = "font_size";
    public final static String MORE = "more";
    public final static String AD1 = "ad1";
    public final static String AD2 = "ad2";
    private SharedPreferences app_prefs;
    private Context context;

    public PreferenceHelper(Context context) {
        app_prefs = context.getSharedPreferences(
                context.getString(R.string.app_name), Context.MODE_PRIVATE);
        this.context = context;
    }

    public void putMore(String name) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(MORE, name);
        edit.commit();
    }

    public String getMore() {
        return app_prefs.getString(MORE, "");
    }

    public void putAd1(String name) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(AD1, name);
        edit.commit();
    }

    public String getAd1() {
        return app_prefs.getString(AD1, "");
    }

    public void putAd2(String name) {
        SharedPreferences.Editor edit = app_prefs.edit();
        edit.putString(AD2, name);
        edit.commit();
    }

    public String getAd2() {
        return app_prefs.getString(AD2, "");
    }

    public void saveFavorites(Context context, List<Datum> favorites) {
        SharedPreferences.Editor editor = app_prefs.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        editor.putString(FAVORITES, jsonFavorites);
        Log.d("save",jsonFavorites);
        editor.commit();

    }

    public boolean addFavorite(Context context, Datum data) {
        List<Datum> favorites = getFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<Datum>();
        // List.contains compares with Datum's equals; the method returns true only when the item
        // was newly added and saved.
        boolean alreadyFavorite = favorites.contains(data);
        if (!alreadyFavorite) {
            favorites.add(data);
            saveFavorites(context, favorites);
        }
        return !alreadyFavorite;
    }

    public void removeFavorite(Context context, Datum datum) {
        ArrayList<Datum> favorites = getFavorites(context);
        if (favorites != null) {
            // Removes only the first equal element. The list is saved again even when nothing
            // matched, but nothing is written when no favourites were ever stored.
            favorites.remove(datum);
            saveFavorites(context, favorites);
        }
    }

    /**
     * Returns null when the key was never written, and an empty list once the last favourite has
     * been removed and "[]" saved; callers check both cases.
     */
    public ArrayList<Datum> getFavorites(Context context) {
        if (app_prefs.contains(FAVORITES)) {
            String jsonFavorites = app_prefs.getString(FAVORITES, null);
            Log.d("getfavorites",jsonFavorites);
            Gson gson = new Gson();
            Datum[] favoriteItems = gson.fromJson(jsonFavorites,
                    Datum[].class);
            ArrayList<Datum> finalfavourite=new ArrayList<>(Arrays.asList(favoriteItems));
            Log.d("finalfavourites",finalfavourite+"");
            return finalfavourite;
        } else
            return null;

    }


    public boolean checkfavourite(Context context, Datum post) {
        List<Datum> favorites = getFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        // False when nothing is stored, because the null case is replaced with an empty list.
        return favorites.contains(post);
    }


}
