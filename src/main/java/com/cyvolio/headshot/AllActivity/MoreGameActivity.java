/*
 * Shows AdManager's gameImages in a two-column grid. The adapter's item count is that array's
 * length, and each position binds the image at the same index. Every tile calls
 * AdManager.openGamezop, whatever its position. onResume refreshes the banner each time the screen
 * comes back.
 */
package com.cyvolio.headshot.AllActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolio.headshot.AdManager;
import com.cyvolio.seisitivity.headshottools.R;

public class MoreGameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_game);
        RecyclerView rv = findViewById(R.id.list);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.setAdapter(new MoreGameAdapter());
    }

    protected void onResume() {
        super.onResume();
        //===========================BANNER==================
        AdManager.getInstance(MoreGameActivity.this).showBanner(findViewById(R.id.llContainer), findViewById(R.id.txtSpaceForAd));
    }

    /**
     * An inner, non-static class, so it can reach MoreGameActivity.this to obtain the AdManager
     * instance.
     */
    public class MoreGameAdapter extends RecyclerView.Adapter<MoreGameAdapter.GameViewHolder> {

        @Override
        public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the item view itself. The parent
            // is passed only so the layout params are resolved.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_game, parent, false);
            return new GameViewHolder(v);
        }

        private void onGameClicked(View v) {
            AdManager.getInstance(MoreGameActivity.this).openGamezop();
        }

        @Override
        public void onBindViewHolder(GameViewHolder holder, int position) {
            // position runs from 0 to getItemCount() - 1, which is the same gameImages array's
            // length, so each index selects one image.
            holder.gameImage.setImageResource(AdManager.getInstance(MoreGameActivity.this).gameImages[position]);

            holder.gameImage.setOnClickListener(this::
                    onGameClicked);
        }

        @Override
        public int getItemCount() {
            return AdManager.getInstance(MoreGameActivity.this).gameImages.length;
        }

        private class GameViewHolder extends RecyclerView.ViewHolder {
            ImageView gameImage;

            public GameViewHolder(View v) {
                super(v);
                gameImage = v.findViewById(R.id.imgGame);
            }
        }
    }
}
