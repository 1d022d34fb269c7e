/*
 * Covers the gallery, the image viewer, the exit screen and the thank-you screen. Each test drives
 * the activity in Robolectric and checks the intents it starts, the statics it writes, and the
 * wallpapers and toasts it produces. Native graphics mode is needed so asset images decode into
 * real bitmaps that can be compared pixel for pixel.
 */
package com.cyvolio.headshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyvolio.headshot.AllActivity.GfxGalleryAct;
import com.cyvolio.headshot.AllActivity.GfxImgvAct;
import com.cyvolio.headshot.AllActivity.GfxMainAct;
import com.cyvolio.headshot.AllActivity.GfxStartActivity;
import com.cyvolio.headshot.AllActivity.GfxThankYou;
import com.cyvolio.headshot.others.AppController;
import com.cyvolio.seisitivity.headshottools.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryExitTest extends AppTestBase {

    /**
     * Expected target of both the more-apps button and the gift on the thank-you screen.
     */
    private static final String MORE_APPS = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID";

    private static void assertStartScreenFromExit() {
        Intent intent = sent();
        assertEquals(GfxStartActivity.class.getName(), intent.getComponent().getClassName());
        // Leaving through exit or thank-you must set this extra to true on the start screen's
        // intent; a missing extra reads as false and fails.
        assertTrue(intent.getBooleanExtra("my_boolean_key", false));
    }

    @Test
    public void galleryShowsEveryAssetImageAndTapOpensTheViewer() throws Exception {
        String[] assets = RuntimeEnvironment.getApplication().getAssets().list("image");
        // AppController must list the same names in the same order as AssetManager, since the
        // gallery and the viewer index into that list.
        assertEquals(Arrays.asList(assets), AppController.imageNames);
        GfxGalleryAct gallery = start(GfxGalleryAct.class);
        GridView grid = gallery.findViewById(R.id.grid_view);
        // Every image must get a laid-out child, and the tap on index 2 needs at least three
        // assets.
        assertEquals(assets.length, grid.getChildCount());
        grid.getChildAt(2).performClick();
        // The tap stores its position in the shared static rather than in the intent.
        assertEquals(2, AppController.selectedIndex);
        assertOpened(GfxImgvAct.class);

        gallery.findViewById(R.id.gift).performClick();
        // sent consumes intents in order, so the viewer start has already been taken above and
        // this one is the gift's.
        assertCustomTab("http://your-qureka-id.win.qureka.com");
        gallery.findViewById(R.id.btnBack).performClick();
        assertOpened(GfxMainAct.class);
    }

    private static Bitmap asset(int index) throws Exception {
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets()
                .open("image/" + AppController.imageNames.get(index)));
    }

    @Test
    public void viewerShowsTheChosenImageAndSetsHomeOrLockWallpaper() throws Exception {
        // The viewer reads the shared index when it is created, so the index must be set before
        // start.
        AppController.selectedIndex = 1;
        GfxImgvAct viewer = start(GfxImgvAct.class);
        ImageView image = viewer.findViewById(R.id.imageView);
        // Glide loads off the main thread, so the test alternates real sleeps with looper time, up
        // to about 10 seconds of each, until a drawable appears.
        for (int i = 0; i < 1000 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertNotNull(image.getDrawable());

        viewer.findViewById(R.id.homeScreen).performClick();
        assertEquals("home screen Background changed", ShadowToast.getTextOfLatestToast());
        // Changing the index after creation checks that the lock button reads the index at tap
        // time rather than the one the viewer opened with.
        AppController.selectedIndex = 2;
        viewer.findViewById(R.id.lockScreen).performClick();
        assertEquals("lock Screen Background changed", ShadowToast.getTextOfLatestToast());

        WallpaperManager wallpapers = WallpaperManager.getInstance(viewer);
        // sameAs compares size and pixels, so each wallpaper must be the decoded asset, unscaled
        // and unchanged.
        assertTrue(asset(1).sameAs(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        assertTrue(asset(2).sameAs(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK)));
    }

    @Test
    public void exitScreenGoesHomeOrAsksBeforeTheThankYouScreen() {
        ExitActivity exit = start(ExitActivity.class);
        exit.findViewById(R.id.home).performClick();
        assertStartScreenFromExit();

        // Back opens a confirmation dialog instead of leaving; each round reopens it and tries one
        // of its three buttons.
        exit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.home).performClick();
        assertFalse(dialog.isShowing());
        assertStartScreenFromExit();

        exit.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        // Choosing no only closes the dialog: nothing is started and the exit screen keeps
        // running.
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertFalse(exit.isFinishing());

        exit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Only yes moves on, to the thank-you screen.
        assertOpened(GfxThankYou.class);
    }

    @Test
    public void thankYouEndsTheTaskOrReturnsAndOffersRateShareMore() {
        GfxThankYou thanks = start(GfxThankYou.class);
        thanks.findViewById(R.id.rate).performClick();
        // Without onlyBrowserInstalled the market: link resolves, so no fallback to the web page
        // happens here.
        assertViewing("market://details?id=com.cyvolio.seisitivity.headshottools");
        thanks.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_SEND, sent().getAction());
        thanks.findViewById(R.id.more).performClick();
        assertViewing(MORE_APPS);
        thanks.findViewById(R.id.giftthank).performClick();
        // The thank-you gift opens the more-apps page, unlike the gallery's gift, which opens a
        // custom tab.
        assertViewing(MORE_APPS);
        // No returns to the start screen without finishing; yes, below, finishes the thank-you
        // screen.
        thanks.findViewById(R.id.no).performClick();
        assertStartScreenFromExit();
        assertFalse(thanks.isFinishing());

        thanks.findViewById(R.id.yes).performClick();
        assertTrue(thanks.isFinishing());
        GfxThankYou again = start(GfxThankYou.class);
        // Back on a fresh thank-you screen finishes it as well.
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
