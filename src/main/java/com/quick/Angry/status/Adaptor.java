/*
 * Binds a list of Datum items into a RecyclerView and shows each item's shayari text in a bold
 * font loaded from assets. Tapping a row opens Second_page with the item as JSON. When an
 * interstitial ad is loaded, the ad is shown first, and the detail screen opens only from
 * onAdClosed, using the shared pos field to know which row was tapped. When no ad is ready, the
 * screen opens at once with extra index and count extras. setFilter swaps in a new list wholesale.
 */
package com.quick.Angry.status;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.entities.Datum;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Adaptor extends RecyclerView.Adapter<Adaptor.AdaptorViewHolder> {

    public static String listAdapter="";
    /**
     * Static, so every adapter instance shares it; each direct row click clears it and adds
     * exactly one entry before it is sent as an extra.
     */
    public static ArrayList<String> itemsList = new ArrayList<>();
    /**
     * One-based index of the last row opened directly, static and so shared across adapters; the
     * ad path never sets it.
     */
    static int detailpos;
    PreferenceHelper preferenceHelper;
    public AdRequest adRequest;
    InterstitialAd interstitial;
    int detailposition1;
    int detailposition2;
    /**
     * Index of the most recently tapped row. onAdClosed reads it at close time, so the ad path
     * opens whichever row was tapped last.
     */
    int pos;
    private List<Datum> data;
    private int rowLayout;
    private Context context;

    public Adaptor(List<Datum> data, int rowLayout, Context context) {
        this.data = data;
        this.rowLayout = rowLayout;
        this.context = context;
        preferenceHelper=new PreferenceHelper(context);
    }


    @Override
    @NonNull
    public Adaptor.AdaptorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        // Runs on every holder creation, passing the stored ad2 string from PreferenceHelper.
        MobileAds.initialize(context, preferenceHelper.getAd2());
        adRequest = new AdRequest.Builder().build();
        // Each new holder replaces this field. Click listeners read the field when tapped, so they
        // all use the newest interstitial and not the one made with their own holder.
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(preferenceHelper.getAd2());
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reads pos, not a captured position, because one listener serves every row; only
                // the JSON item and "from" are sent on this path.
                Datum intentdata = data.get(pos);
                Log.d("pos>>--",data.get(pos)+"");
                Intent sayriitem = new Intent(context.getApplicationContext(), Second_page.class);
                String myJson = new Gson().toJson(intentdata);
                sayriitem.putExtra("intentData", myJson);
                Log.d("intentData", myJson);
                sayriitem.putExtra("from", "main");
                // A new-task flag is required because MainActivity passes an application context,
                // and starting an activity from a non-Activity context needs it.
                sayriitem.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(sayriitem);

            }
        });
        return new AdaptorViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final AdaptorViewHolder holder, final int position) {
        holder.titles.setText(data.get(position).getShayari());
        Log.d("title1",holder.titles.getText().toString());
        // Requests another ad on every bind, always on the current interstitial field.
        interstitial.loadAd(adRequest);
        holder.sayrilayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before show() so that onAdClosed can find the tapped row later.
                pos = position;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    Datum intentdata = data.get(position);
                    Intent sayriitem = new Intent(context.getApplicationContext(), Second_page.class);
                    String myJson = new Gson().toJson(intentdata);
                    sayriitem.putExtra("intentData", myJson);
                    // One-based, while currentindex carries the zero-based pos: tapping row 0
                    // sends index 1 and currentindex 0.
                    detailpos = position + 1;
                    sayriitem.putExtra("index", detailpos);
                    itemsList.clear();
                    // Adds a single string, the whole list's toString, and not one entry per item.
                    itemsList.add(String.valueOf(data));
                    sayriitem.putExtra("itemList", itemsList);
                    sayriitem.putExtra("total", data.size());
                    sayriitem.putExtra("currentindex", pos);
                    sayriitem.putExtra("from", "main");
                    sayriitem.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(sayriitem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Looks up the row's views once per holder, makes the card background transparent and applies
     * the asset font in bold.
     */
    public static class AdaptorViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout sayrilayout;
        Button btnprev1, btnnext1;
        TextView titles;
        CardView cardView;
        boolean status;


        public AdaptorViewHolder(View itemView) {
            super(itemView);
            sayrilayout = itemView.findViewById(R.id.sayri_layout);
            titles = itemView.findViewById(R.id.title);
            btnprev1 = itemView.findViewById(R.id.btnprev1);
            btnnext1 = itemView.findViewById(R.id.btnnext1);
            cardView = itemView.findViewById(R.id.ids);
            cardView.setCardBackgroundColor(Color.TRANSPARENT);
            Typeface myFont = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/" + "gbb.ttf");
            titles.setTypeface(myFont, Typeface.BOLD);

        }

    }

    /**
     * Copies newList into a fresh list. The adapter then stops sharing the caller's list, so later
     * additions to that list show only once they are passed in here too.
     */
    public void setFilter(ArrayList<Datum> newList) {
        data = new ArrayList<>();
        data.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Gives each position its own view type, so no holder is reused for another position.
     * onCreateViewHolder, with its new interstitial, runs for each new position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
