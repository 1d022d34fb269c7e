/*
 * Main menu with rotating house images, a banner requested on each resume, buttons that pass
 * through an interstitial to the graphics and device screens, and a three-column grid of other
 * apps. The grid's adapter reads AdManager.appList directly for every count and bind and keeps no
 * copy, so it shows whatever the splash fetched. Tapping an item's install text opens that app's
 * store listing.
 */
package com.cyvolio.headshot.AllActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvolio.headshot.AdManager;
import com.cyvolio.seisitivity.headshottools.R;

public class GfxMainAct extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gfx_activity_main);
        AdManager.getInstance(this).setRoundImage(findViewById(R.id.gift));
        AdManager.getInstance(this).setBannerImage(findViewById(R.id.imgAD));

        RecyclerView moreAppsList = findViewById(R.id.listmore);
        // Three columns per row; the number of items comes from the shared list.
        moreAppsList.setLayoutManager(new GridLayoutManager(this, 3));
        moreAppsList.setAdapter(new MoreAppsAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance(this).showBanner(findViewById(R.id.llContainer), findViewById(R.id.txtSpaceForAd));
    }

    public void back(View view) {
        startActivity(new Intent(GfxMainAct.this, GfxStartActivity.class));
    }

    public void openGFX(View view) {
        AdManager.getInstance(GfxMainAct.this).runWithInterstitial(this::openGfxActivity);
    }

    public void openHeadShot(View view) {
        AdManager.getInstance(GfxMainAct.this).runWithInterstitial(this::openDeviceDetails);
    }

    private void openGfxActivity() {
        startActivity(new Intent(GfxMainAct.this, GfxgfxAct.class));
    }

    private void openDeviceDetails() {
        startActivity(new Intent(GfxMainAct.this, GfxDeviceDetails.class));
    }

    public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppViewHolder> {


        private class MoreAppViewHolder extends RecyclerView.ViewHolder {

            ImageView loaderImage, appIcon;
            TextView installText, nameText;

            public MoreAppViewHolder(View itemView) {
                super(itemView);

                loaderImage = itemView.findViewById(R.id.imgLoader);
                appIcon = itemView.findViewById(R.id.imgAppicon);
                installText = itemView.findViewById(R.id.txtInstall);
                nameText = itemView.findViewById(R.id.txtAppname);

            }
        }

        @Override
        public int getItemCount() {
            // Stays 0 when the fetch failed or returned no body and the list was never filled,
            // which leaves the grid empty.
            return AdManager.appList.size();
        }

        @Override
        public MoreAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
            return new MoreAppViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MoreAppViewHolder myViewHolder, final int position) {
            myViewHolder.nameText.setSelected(true);
            myViewHolder.nameText.setText(AdManager.appList.get(position).getAppName());

            // The loader drawable and the remote icon go into separate views, and both loads are
            // requested again on every bind, including recycled rows.
            Glide.with(GfxMainAct.this).load(R.drawable.loader).into(myViewHolder.loaderImage);
            Glide.with(GfxMainAct.this).load(AdManager.appList.get(position).getIconUrl()).into(myViewHolder.appIcon);

            // position is captured when the row is bound, and the click later looks up the app at
            // that index.
            myViewHolder.installText.setOnClickListener(view -> openMarket(position, view));
        }

        /**
         * Tries the market: scheme first; when no activity can handle it, it falls back to the web
         * store page. A failure in the fallback is not caught.
         */
        private void openMarket(int pos, View view) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + AdManager.appList.get(pos).getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + AdManager.appList.get(pos).getPackageName())));
            }
        }

    }

}
