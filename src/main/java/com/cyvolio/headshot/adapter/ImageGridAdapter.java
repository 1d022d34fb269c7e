/*
 * Supplies one ImageView cell per name in AppController.imageNames, reading that shared static
 * list on every call so the count, the items and the views always agree with it. Glide loads each
 * cell's picture from the app's assets by that name.
 */
package com.cyvolio.headshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvolio.headshot.others.AppController;
import com.cyvolio.seisitivity.headshottools.R;

/**
 * Gallery cells, one per image in assets/image/. Each cell carries its position as tag and calls
 * the activity's showImage when tapped.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context context;

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return AppController.imageNames.size();
    }

    @Override
    public Object getItem(int position) {
        return AppController.imageNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when the grid passes one; otherwise item_gallery is inflated,
        // and its root must be an ImageView or the cast fails.
        ImageView image = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
        // The tag is rewritten on every bind because a recycled cell still holds the position it
        // showed before.
        image.setTag(position);
        Glide.with(context).load("file:///android_asset/image/" + AppController.imageNames.get(position)).into(image);
        return image;
    }
}
