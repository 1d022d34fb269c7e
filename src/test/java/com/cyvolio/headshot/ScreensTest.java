/*
 * Exercises the hub, graphics settings, device details, sensitivity, how-to and more-games
 * screens, one test each. The tests use AppTestBase's helpers to start an activity and advance the
 * main looper through its timed overlays. They then check the intents its buttons send, the
 * statics they write and the drawables they show. GfxgfxAct's selections are process-wide statics,
 * so a test that reads them sets them first.
 */
package com.cyvolio.headshot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvolio.headshot.AllActivity.GfxDeviceDetails;
import com.cyvolio.headshot.AllActivity.GfxHowToAct;
import com.cyvolio.headshot.AllActivity.GfxMainAct;
import com.cyvolio.headshot.AllActivity.GfxSensAct;
import com.cyvolio.headshot.AllActivity.GfxStartActivity;
import com.cyvolio.headshot.AllActivity.GfxgfxAct;
import com.cyvolio.headshot.AllActivity.MoreGameActivity;
import com.cyvolio.seisitivity.headshottools.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppTestBase {

    /**
     * Package of the game that the start buttons look for; install registers it so the launch path
     * can be checked.
     */
    private static final String GAME = "com.dts.freefireth";

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void hubListsFetchedAppsAndItsButtonsOpenTheirScreens() {
        // The hub builds its list from AdManager.appList, filled here from parsed JSON instead of
        // a network call.
        AdManager.appList.addAll(response("{\"apps\":[{\"appName\":\"One\",\"packageName\":\"com.example.one\"},"
                + "{\"appName\":\"Two\",\"packageName\":\"com.example.two\"}]}").getApps());
        GfxMainAct hub = start(GfxMainAct.class);
        RecyclerView grid = hub.findViewById(R.id.listmore);
        assertEquals(2, grid.getChildCount());
        View cell = grid.getChildAt(1);
        assertEquals("Two", ((TextView) cell.findViewById(R.id.txtAppname)).getText().toString());
        cell.findViewById(R.id.txtInstall).performClick();
        // Robolectric resolves the market: link, so the first tap sends it unchanged.
        assertViewing("market://details?id=com.example.two");
        onlyBrowserInstalled();
        cell.findViewById(R.id.txtInstall).performClick();
        // Once only https links resolve, the same tap falls back to the web store page.
        assertViewing(STORE + "com.example.two");

        click(hub, R.id.gfx);
        assertOpened(GfxgfxAct.class);
        click(hub, R.id.devices);
        assertOpened(GfxDeviceDetails.class);
        click(hub, R.id.btnBack);
        assertOpened(GfxStartActivity.class);
    }

    @Test
    public void gfxSpinnersStoreTheChoiceHighlightItAndShowItOnReturn() {
        GfxgfxAct gfx = start(GfxgfxAct.class);
        int[] spinners = {R.id.spin1, R.id.spin2, R.id.spin3};
        for (int i = 0; i < spinners.length; i++) {
            Spinner spinner = gfx.findViewById(spinners[i]);
            // Position 2 is picked on each spinner in turn, and idling lets the selection callback
            // run before the stored value is read.
            spinner.setSelection(2);
            idle(100);
            // Picks the static that belongs to spinner i: resolution, then fps, then quality.
            int stored = new int[]{GfxgfxAct.selectedResolution, GfxgfxAct.selectedFps, GfxgfxAct.selectedQuality}[i];
            assertEquals(2, stored);
            for (int row = 0; row < 3; row++) {
                View view = spinner.getAdapter().getDropDownView(row, null, spinner);
                // Only the selected row, 2, gets the slectspin background; rows 0 and 1 get
                // unselectspinbg.
                assertEquals(row == 2 ? R.drawable.slectspin : R.drawable.unselectspinbg,
                        shadowOf(view.getBackground()).getCreatedFromResId());
            }
        }
        assertEquals("90 FPS", ((Spinner) gfx.findViewById(R.id.spin2)).getSelectedItem());

        // Opened again, each spinner shows the stored choice, and a callback without a row view
        // (as after a restore) still stores the position.
        gfx.finish();
        // A new instance must show the choices kept in the statics, so the selections outlive the
        // screen.
        gfx = start(GfxgfxAct.class);
        idle(100);
        for (int id : spinners) {
            Spinner spinner = gfx.findViewById(id);
            assertEquals(2, spinner.getSelectedItemPosition());
            // A null row view with position 1 and id 1 mimics a callback after a restore;
            // afterwards all three statics must be 1.
            spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        }
        assertArrayEquals(new int[]{1, 1, 1}, new int[]{GfxgfxAct.selectedResolution, GfxgfxAct.selectedFps, GfxgfxAct.selectedQuality});
    }

    @Test
    public void gfxTogglesFlipBackgroundTextColourAndTagOnEveryTap() {
        GfxgfxAct gfx = start(GfxgfxAct.class);
        for (int id : new int[]{R.id.toggle1, R.id.toggle2, R.id.toggle3, R.id.toggle4}) {
            Button toggle = gfx.findViewById(id);
            for (int tap = 0; tap < 2; tap++) {
                // The tag holds 0 or 1, read through String.valueOf so either a number or a string
                // works.
                boolean wasOn = Integer.parseInt(String.valueOf(toggle.getTag())) != 0;
                toggle.performClick();
                // changeBackground1 (the second toggle) has the two looks the other way round.
                boolean white = wasOn != (id == R.id.toggle2);
                assertEquals(white ? R.drawable.whitebg : R.drawable.bg_spinner, shadowOf(toggle.getBackground()).getCreatedFromResId());
                assertEquals(white ? Color.BLACK : Color.WHITE, toggle.getCurrentTextColor());
                // Every tap flips the tag, 1 to 0 or 0 to 1, whichever look is shown.
                assertEquals(wasOn ? 0 : 1, Integer.parseInt(String.valueOf(toggle.getTag())));
            }
        }
    }

    /** After the wait, start opens the game's store page, or the game itself once installed. */
    private static void assertStartLaunches(Button start) {
        assertEquals("Start Game(AD)", start.getText().toString());
        start.performClick();
        // Without the game installed the tap sends its web store page; after install the same tap
        // launches the game's own activity.
        assertViewing(STORE + GAME);
        install(GAME);
        start.performClick();
        assertEquals(GAME, sent().getComponent().getPackageName());
    }

    @Test
    public void gfxStartShowsOverlayForFiveSecondsThenLaunches() {
        GfxgfxAct gfx = start(GfxgfxAct.class);
        Button start = gfx.findViewById(R.id.start);
        View overlay = gfx.findViewById(R.id.loading_view);
        assertEquals(View.GONE, overlay.getVisibility());
        start.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // While the overlay shows, the start button cannot be tapped again.
        assertFalse(start.isClickable());
        // At 4.5 seconds the overlay is still up and nothing has started; by 5.5 seconds it is
        // gone, which bounds the wait between those two points.
        idle(4500);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle(1000);
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(start.isClickable());
        assertStartLaunches(start);
    }

    @Test
    public void deviceDetailsFillAfterFiveSecondsAndButtonsNavigate() {
        GfxDeviceDetails details = start(GfxDeviceDetails.class);
        TextView api = details.findViewById(R.id.apiLevel);
        idle(4500);
        // Fields stay empty until the same five-second wait ends.
        assertEquals("", api.getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.loading_view).getVisibility());
        idle(1000);
        // Expected values come from the SDK level and device model that Robolectric is configured
        // with.
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), api.getText().toString());
        assertEquals(Build.MODEL, ((TextView) details.findViewById(R.id.model)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.loading_view).getVisibility());

        click(details, R.id.sensitivity);
        assertOpened(GfxSensAct.class);
        click(details, R.id.howto);
        assertOpened(GfxHowToAct.class);
        click(details, R.id.btnBack);
        assertOpened(GfxMainAct.class);
    }

    @Test
    public void sensitivitySlidersEchoAndStartWorksOnlyAfterTheOverlay() {
        GfxSensAct sens = start(GfxSensAct.class);
        int[] bars = {R.id.SeekBarId, R.id.SeekBarId2, R.id.SeekBarId3, R.id.SeekBarId4, R.id.SeekBarId5};
        int[] texts = {R.id.textView, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5};
        // Each bar gets a distinct value, 40 to 44, so a label wired to the wrong bar would fail.
        for (int i = 0; i < bars.length; i++) {
            ((SeekBar) sens.findViewById(bars[i])).setProgress(40 + i);
            assertEquals(String.valueOf(40 + i), ((TextView) sens.findViewById(texts[i])).getText().toString());
        }
        Button start = sens.findViewById(R.id.start);
        start.performClick();
        // A tap during the overlay starts nothing; after 5.5 seconds of looper time the button
        // behaves as it does on the graphics screen.
        assertNull(shadowOf(sens).getNextStartedActivity());
        idle(5500);
        assertEquals(View.GONE, sens.findViewById(R.id.loading_view).getVisibility());
        assertStartLaunches(start);

        click(sens, R.id.btnBack);
        assertOpened(GfxDeviceDetails.class);
        click(sens, R.id.howto);
        assertOpened(GfxHowToAct.class);
    }

    @Test
    public void howToShowsItsBannerImageAndGoesBack() {
        GfxHowToAct howTo = start(GfxHowToAct.class);
        assertEquals(R.drawable.banner2, shownRes(howTo.findViewById(R.id.imgAD)));
        click(howTo, R.id.btnBack);
        assertOpened(GfxMainAct.class);
    }

    @Test
    public void moreGamesGridShowsTheSevenGamesAndOpensGamezop() {
        MoreGameActivity more = start(MoreGameActivity.class);
        RecyclerView grid = more.findViewById(R.id.list);
        // The adapter count is checked rather than the children, since only cells that are laid
        // out become children.
        assertEquals(7, grid.getAdapter().getItemCount());
        // Each cell is itself an ImageView; the first shows game1 and opens the games page in a
        // custom tab.
        ImageView first = (ImageView) grid.getChildAt(0);
        assertEquals(R.drawable.game1, shownRes(first));
        first.performClick();
        assertCustomTab("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
    }
}
