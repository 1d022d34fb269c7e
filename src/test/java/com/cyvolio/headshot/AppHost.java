/*
 * Drives the real app inside Robolectric the way a device would. It serves stubs/apps.json from a
 * MockWebServer, points ApiClient at it, launches the launcher activity, replays the taps named by
 * -Dtaps, prints the visible texts after each step, and saves a PNG of the final screen. It keeps
 * its own back stack of ActivityControllers: settle advances the main looper, follows the
 * activities the app starts inside its package, and pops finished ones while moving their
 * lifecycles on.
 */
package com.cyvolio.headshot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.headshot.AllActivity.Activity_Splash;
import com.cyvolio.headshot.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Runs the app from its launcher activity, as Android would: mvn test -Dtest=AppHost [-Dtaps=a,b].
 * The app-list server is stubs/apps.json served on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppHost.TaskShadow.class)
public class AppHost {

    /** Marks the task as ended when an activity calls finishAffinity. */
    @Implements(Activity.class)
    public static class TaskShadow extends ShadowActivity {
        /**
         * Static because each shadow belongs to one activity while settle checks the whole task.
         * It is never reset, so once set it stays true for the rest of the run.
         */
        static boolean taskFinished;

        @Implementation
        protected void finishAffinity() {
            taskFinished = true;
            super.finishAffinity();
        }
    }

    /**
     * The top entry, peeked by every helper, is the activity the user would see; its controller
     * drives its lifecycle.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // Read once. The dispatcher returns this same body for every request, whatever its path.
        String apps = new String(Files.readAllBytes(Paths.get("stubs/apps.json")), "UTF-8");
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(apps);
            }
        });
        server.start();
        // Must be set before the first activity builds its Retrofit client, because getClient
        // reads baseUrl at build time.
        ApiClient.baseUrl = server.url("/").toString();

        // -Dlaunch names another activity of the manifest to start instead of the launcher one.
        String first = System.getProperty("launch", Activity_Splash.class.getName());
        stack.push(Robolectric.buildActivity(Class.forName(first).asSubclass(Activity.class),
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup());
        settle();
        print("launch");
        // Example: -Dtaps=start,back gives "start" then "back". An empty property yields one empty
        // name, which is skipped, and taps that come after the app has ended are ignored.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty() || stack.isEmpty())
                continue;
            tap(tap.trim());
            settle();
            print(tap);
        }
        if (!stack.isEmpty())
            screenshot(stack.peek().get());
        server.shutdown();
    }

    /** Runs the main looper past delays and timers, following the activities the app opens. */
    private void settle() throws Exception {
        // Runs at most 30 rounds of 500 ms of looper time, so delayed steps chained up to 15
        // seconds complete. The loop stops early once every activity is gone.
        for (int i = 0; i < 30 && !stack.isEmpty(); i++) {
            // The real sleep gives background threads, such as network calls, time to post their
            // results to the main looper before it is idled.
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            draw(stack.peek().get());
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                ComponentName target = intent.getComponent();
                // Intents with no component, such as store or browser links, or aimed at another
                // package, are only printed and never followed.
                if (target == null || !target.getPackageName().equals(app.getPackageName())) {
                    System.out.println("  sent outside the app: " + intent.toUri(0));
                    continue;
                }
                stack.peek().pause().stop();
                stack.push(Robolectric.buildActivity(Class.forName(target.getClassName())
                        .asSubclass(Activity.class), intent).setup());
            }
            // After finishAffinity every activity on the stack is finished, so removeIf below
            // destroys them all.
            if (TaskShadow.taskFinished)
                stack.forEach(c -> c.get().finish());
            // Captured before removal so that the activity uncovered afterwards can be brought
            // back to the front.
            boolean topFinished = stack.peek().get().isFinishing();
            if (topFinished)
                stack.peek().pause().stop();
            // destroy returns its own controller, so the second operand is always true and only
            // serves to destroy each finishing entry as it is dropped.
            stack.removeIf(c -> c.get().isFinishing() && c.destroy() != null);
            // The activity now on top is restarted and resumed, as when Back returns to it.
            if (topFinished && !stack.isEmpty())
                stack.peek().restart().resume();
        }
    }

    /**
     * Returns the latest dialog only while it is showing and belongs to the top activity;
     * otherwise null, so taps and prints fall back to the activity.
     */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing())
            return null;
        Context owner = dialog.getContext();
        // Unwraps context wrappers, such as a themed context, until it reaches the owning Activity
        // or a context that is not a wrapper.
        while (owner instanceof ContextWrapper && !(owner instanceof Activity))
            owner = ((ContextWrapper) owner).getBaseContext();
        return owner == stack.peek().get() ? dialog : null;
    }

    private void tap(String name) {
        Dialog dialog = dialog();
        // "back" is a reserved name: it presses Back on the open dialog if there is one, otherwise
        // on the top activity.
        if (name.equals("back")) {
            if (dialog != null)
                dialog.onBackPressed();
            else
                stack.peek().get().onBackPressed();
            return;
        }
        // Any other name is an id resource, e.g. "start" finds R.id.start. An unknown name gives
        // 0, no view is found and only a message is printed.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // The dialog is searched first, so its buttons win over views with the same id behind it.
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null)
            view = stack.peek().get().findViewById(id);
        if (view == null)
            System.out.println("  no view named " + name);
        else
            view.performClick();
    }

    private void print(String step) {
        if (stack.isEmpty()) {
            System.out.println("[" + step + "] the app has ended");
            return;
        }
        Activity activity = stack.peek().get();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("[" + step + "] " + activity.getClass().getSimpleName() + ": " + texts);
        Dialog dialog = dialog();
        if (dialog != null) {
            texts.clear();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("  dialog: " + texts);
        }
    }

    private void collectTexts(View view, List<String> texts) {
        // Subtrees that are not shown are skipped, so GONE overlays and their labels leave no
        // text.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Draws a frame of the screen, which also moves its running animations on. */
    private Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps the size valid before layout, while the decor view still measures 0
        // by 0, because createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void screenshot(Activity activity) throws Exception {
        Bitmap screen = draw(activity);
        Dialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(screen);
            // Centres the dialog's window over the screen; for a 1080-wide screen and a 900-wide
            // dialog the x offset is (1080 − 900) / 2 = 90 pixels.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }
}
