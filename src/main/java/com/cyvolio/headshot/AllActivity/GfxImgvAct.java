/*
 * Shows the gallery image selected by AppController.selectedIndex from the app's image asset
 * folder and sets it as the home or lock screen wallpaper. Each setter looks up the asset name
 * again when tapped, so the index must still point into imageNames at that time.
 */
package com.cyvolio.headshot.AllActivity;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvolio.headshot.others.AppController;
import com.cyvolio.seisitivity.headshottools.R;

import java.io.IOException;
import java.io.InputStream;

public class GfxImgvAct extends AppCompatActivity {
    private WallpaperManager wallpaperManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        setContentView(R.layout.gfx_activity_image_view);

        ImageView image = findViewById(R.id.imageView);
        Glide.with(this).load("file:///android_asset/image/" + AppController.imageNames.get(AppController.selectedIndex)).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).into(image);
    }

    public void homeScreen(View view) throws IOException {

        // Any IOException from opening the asset or setting the wallpaper propagates. The toast
        // only appears on success. The stream is closed either way.
        try (InputStream inputStream = getAssets().open("image/" + AppController.imageNames.get(AppController.selectedIndex))) {
            wallpaperManager.setStream(inputStream);
        }
        Toast.makeText(GfxImgvAct.this, "home screen Background changed", Toast.LENGTH_SHORT).show();

    }

    /**
     * The null crop hint, allowBackup true and FLAG_LOCK make this change only the lock screen. As
     * in homeScreen, an IOException propagates and the toast is skipped.
     */
    public void lockScreenBackground(View view) throws IOException {

        try (InputStream inputStream = getAssets().open("image/" + AppController.imageNames.get(AppController.selectedIndex))) {
            wallpaperManager.setStream(inputStream, null, true, WallpaperManager.FLAG_LOCK);
        }
        Toast.makeText(GfxImgvAct.this, "lock Screen Background changed", Toast.LENGTH_SHORT).show();

    }
}
