// Stand-in for an Android 16 class that Robolectric's wallpaper shadow names in its method
// signatures; the SDK 35 jar lacks it, and WallpaperManager cannot load without it.
package android.app.wallpaper;

/**
 * Declares no members; only its name is needed.
 */
public class WallpaperDescription {
}
