/*
 * Grid of gallery images backed by ImageGridAdapter, plus a gift image that hands off to
 * AppActions.openGift. showImage stores the tapped view's tag as AppController.selectedIndex and
 * opens the viewer, which reads that index to choose its asset.
 */
package com.cyvolio.headshot.AllActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.cyvolio.headshot.adapter.ImageGridAdapter;
import com.cyvolio.headshot.others.AppActions;
import com.cyvolio.headshot.others.AppController;
import com.cyvolio.seisitivity.headshottools.R;

public class GfxGalleryAct extends Activity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gfx_activity_gallery);
        GridView gridView = findViewById(R.id.grid_view);
        ImageGridAdapter adapter = new ImageGridAdapter(this);
        gridView.setAdapter(adapter);

        findViewById(R.id.gift).setOnClickListener(this::onGiftClicked);
    }

    public void back(View view) {

        startActivity(new Intent(GfxGalleryAct.this,GfxMainAct.class));
    }

    public void showImage(View view) {

        // The tag is parsed through its string form, so an Integer or a numeric String both work.
        // A null or non-numeric tag throws NumberFormatException.
        AppController.selectedIndex=Integer.parseInt(String.valueOf(view.getTag()));
        startActivity(new Intent(GfxGalleryAct.this,GfxImgvAct.class));
    }

    private void onGiftClicked(View v) {
        AppActions.openGift(GfxGalleryAct.this);
    }
}
