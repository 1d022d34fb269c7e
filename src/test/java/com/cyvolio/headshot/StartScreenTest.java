/*
 * Drives the start screen and a help screen under Robolectric by clicking views by id, then reads
 * back the started intents, dialogs and drawer state. Static AppActions fields decide whether the
 * download dialog appears when the screen starts. Drawer slides are stepped by hand through
 * frames, since no frames are drawn. The house-ad test calls the AdManager singleton directly to
 * check the rotation order and where each image leads. The last test checks the banner container,
 * which is filled by the stub BannerView.
 */
package com.cyvolio.headshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cyvolio.headshot.AllActivity.GfxHowToAct;
import com.cyvolio.headshot.AllActivity.GfxMainAct;
import com.cyvolio.headshot.AllActivity.GfxStartActivity;
import com.cyvolio.headshot.AllActivity.MoreGameActivity;
import com.cyvolio.headshot.others.AppActions;
import com.cyvolio.seisitivity.headshottools.R;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartScreenTest extends AppTestBase {

    /**
     * Pages the house ads open in a custom tab; PACKAGE is the application id used in the store
     * links.
     */
    private static final String QUREKA = "http://your-qureka-id.win.qureka.com";
    private static final String GAMEZOP = "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID";
    private static final String PACKAGE = "com.cyvolio.seisitivity.headshottools";

    @Test
    public void downloadDialogShowsOnlyForTrueAndOpensTheLink() {
        AppActions.downloadDialogFlag = "true";
        AppActions.linkUrl = "https://example.com/new";
        start(GfxStartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back or an outside tap cannot close it and only its buttons can.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.down).performClick();
        assertViewing("https://example.com/new");

        // "True" with a capital letter, "false" and null all bring no dialog, so only the exact,
        // case-sensitive string "true" shows it, and null is handled.
        for (String flag : new String[]{"True", "false", null}) {
            AppActions.downloadDialogFlag = flag;
            start(GfxStartActivity.class);
            // The latest dialog is still the first one, so none of these starts created a dialog.
            assertSame(dialog, ShadowDialog.getLatestDialog());
        }
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped as each frame would. */
    private static void frames(DrawerLayout drawer) {
        // Thirty steps of 16 ms cover about half a second, which the tests rely on as enough for
        // the slide to finish; each computeScroll moves the drawer one step.
        for (int i = 0; i < 30; i++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    /**
     * Opens the drawer with the menu button, taps the given item, and checks that the item also
     * closed the drawer.
     */
    private static void tapInDrawer(GfxStartActivity screen, int item) {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        screen.findViewById(R.id.drawer_menu).performClick();
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        screen.findViewById(item).performClick();
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerItemsActAndCloseItAndMenuOrBackClosesIt() {
        GfxStartActivity screen = start(GfxStartActivity.class);
        tapInDrawer(screen, R.id.sharenav);
        assertEquals(Intent.ACTION_SEND, sent().getAction());
        tapInDrawer(screen, R.id.ratenav);
        assertViewing("market://details?id=" + PACKAGE);
        tapInDrawer(screen, R.id.privacynav);
        // Dismissed here so that the later check on the latest dialog does not see this one still
        // open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        tapInDrawer(screen, R.id.homenav);
        // Home only closes the drawer and starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        screen.findViewById(R.id.drawer_menu).performClick();
        frames(drawer);
        screen.findViewById(R.id.morenav).performClick();
        assertOpened(MoreGameActivity.class);
        // With the drawer open, back closes the drawer and raises no exit dialog: the latest
        // dialog is still the dismissed privacy one.
        screen.onBackPressed();
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.drawer_menu).performClick();
        frames(drawer);
        // A second tap on the menu button closes the drawer, so the button toggles it.
        screen.findViewById(R.id.drawer_menu).performClick();
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void shareRateAndGiftSendTheirIntents() {
        GfxStartActivity screen = start(GfxStartActivity.class);
        screen.findViewById(R.id.share).performClick();
        Intent share = sent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the store address followed by the package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + PACKAGE));
        screen.findViewById(R.id.gift).performClick();
        assertViewing("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");

        // The rate button is checked only after onlyBrowserInstalled, and then it opens the web
        // store address.
        onlyBrowserInstalled();
        screen.findViewById(R.id.rate).performClick();
        assertViewing(STORE + PACKAGE);
    }

    @Test
    public void privacyDialogLoadsPolicyWithBannerAndCloses() {
        GfxStartActivity screen = start(GfxStartActivity.class);
        screen.findViewById(R.id.privacy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(R.id.webView1);
        assertEquals("https://privacy.example/policy/home", shadowOf(web).getLastLoadedUrl());
        // banner2 is the first image of the rotation, as the house-ad test shows.
        assertEquals(R.drawable.banner2, shownRes(dialog.findViewById(R.id.imgad)));
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startOpensHubAndBackAsksBeforeExit() {
        GfxStartActivity screen = start(GfxStartActivity.class);
        screen.findViewById(R.id.start).performClick();
        assertOpened(GfxMainAct.class);

        // Back raises an exit dialog instead of finishing, and that dialog hides its home button.
        screen.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, exit.findViewById(R.id.home).getVisibility());
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        // Choosing no closes the dialog and keeps the screen open; a second back and yes finishes
        // it.
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void houseAdsRotateFromElementOneWrapAndOpenTheirPages() {
        // A plain Activity is enough to serve as the context for AdManager.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager ads = AdManager.getInstance(activity);
        ImageView image = new ImageView(activity);
        // Eight calls on seven banners: the rotation begins at banner2, element one of a list
        // headed by banner1, runs to banner7, wraps to banner1, then gives banner2 again.
        int[] banners = {R.drawable.banner2, R.drawable.banner3, R.drawable.banner4, R.drawable.banner5,
                R.drawable.banner6, R.drawable.banner7, R.drawable.banner1, R.drawable.banner2};
        for (int banner : banners) {
            ads.setBannerImage(image);
            assertEquals(banner, shownRes(image));
        }
        image.performClick();
        assertCustomTab(QUREKA);

        ads.setNativeImage(image);
        // Native images also begin at element one, native2.
        assertEquals(R.drawable.native2, shownRes(image));
        image.performClick();
        assertCustomTab(QUREKA);
        // Only the click target of the round image is checked, not which image it shows.
        ads.setRoundImage(image);
        image.performClick();
        assertCustomTab(QUREKA);
        ads.setGameImage(image);
        assertEquals(R.drawable.game2, shownRes(image));
        image.performClick();
        assertCustomTab(GAMEZOP);
    }

    @Test
    public void bannerFillsContainerAndNextScreenGetsThePreloadedOne() {
        GfxHowToAct first = start(GfxHowToAct.class);
        LinearLayout box = first.findViewById(R.id.llContainer);
        assertTrue(box.getChildAt(0) instanceof BannerView);
        // The stub banner reports itself loaded as soon as load is called, so the placeholder text
        // is hidden at once.
        assertEquals(View.GONE, first.findViewById(R.id.txtSpaceForAd).getVisibility());

        GfxHowToAct second = start(GfxHowToAct.class);
        LinearLayout nextBox = second.findViewById(R.id.llContainer);
        // The second screen's banner has the first activity as its context, so it is the banner
        // the first screen loaded ahead, moved across, not a new one.
        assertSame(first, nextBox.getChildAt(0).getContext());
    }
}
