/*
 * Application subclass that stores itself in a static field and, at start-up, lists the
 * assets/image folder into imageNames. The gallery adapter and the viewer share data through these
 * statics rather than through intents.
 */
package com.cyvolio.headshot.others;

import android.app.Application;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The application. Keeps the gallery's image names and the index of the image being viewed.
 */
public class AppController extends Application {

    private static AppController instance;

    /**
     * File names under assets/image/, in the order the gallery shows them.
     */
    public static List<String> imageNames = new ArrayList<>();
    /**
     * Position in imageNames, written by a gallery tap and read by the viewer, as GalleryExitTest
     * checks.
     */
    public static int selectedIndex;

    public List<String> adList;

    /**
     * Returns null until onCreate has run.
     */
    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            // The list is replaced with a mutable copy in the order AssetManager returns. On
            // IOException the earlier list, empty at first, is kept.
            imageNames = new ArrayList<>(Arrays.asList(getAssets().list("image")));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
