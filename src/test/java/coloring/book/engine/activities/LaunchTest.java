/*
 * Launch tests that start SplashActivity, wait for it to hand off to the next activity and check
 * what it prepared on the way. runSplash idles the main looper in a polling loop, sleeping 10 ms
 * between rounds so work off the main looper has time to post back. It returns the first started
 * intent. screenshot renders an activity's decor view at 480x800 into a PNG. The tests check the
 * hand-off to AllInOneActivity and its home buttons, that assets are copied to external files only
 * when needed, and that a failed copy is reported and then retried.
 */
package coloring.book.engine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import coloring.book.engine.util.SettingsHelper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unicorn.coloring.bestphotoapps.R;

/**
 * Starts the app as its launcher does. Also the README's start command: each screen reached is
 * written as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Runs the splash until it starts the next activity, which is returned. */
    static Intent runSplash() throws InterruptedException {
        // setup() alone doesn't reach the hand-off; the loop allows up to 500 rounds, at least 5 s
        // of sleeping, before failing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screenshot(splash, "1-splash");
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                // The splash must finish itself once it has started the next screen.
                assertTrue(splash.isFinishing());
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the splash started nothing");
    }

    static void screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs at a fixed 480x800 make the drawing independent of the emulated window
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, made absolute so the printed location is
        // usable.
        File file = new File("screens", name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Any write failure becomes a test failure rather than a skipped screenshot.
            throw new AssertionError(e);
        }
        System.out.println("Screenshot: " + file);
    }

    @Test
    public void splashOpensTheHomeScreen() throws Exception {
        Intent next = runSplash();
        assertEquals(AllInOneActivity.class.getName(), next.getComponent().getClassName());
        // The splash's own intent is passed on, so the home activity starts as the launch would
        // start it.
        AllInOneActivity activity = Robolectric.buildActivity(AllInOneActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(activity, "2-home");

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeActivity);
        for (int id : new int[]{R.id.btnPlay, R.id.btnRate, R.id.btnPrivacyPolicy, R.id.btnSound})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        // Four more-apps tiles are expected in the panel.
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.moreAppsPanel)).getChildCount());
    }

    @Test
    public void firstLaunchCopiesTheAssetsAndTheNextOneSkipsIt() throws Exception {
        // One copied promo file serves as the marker of the first-launch copy.
        File copied = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "sd/promo/3_rateus.png");
        runSplash();
        assertTrue(copied.exists());
        // Two levels up from sd/promo is the external files root, where the stickers folder must
        // also exist.
        assertTrue(new File(copied.getParentFile().getParentFile(), "stickers/sticker_star.png").exists());

        assertTrue(copied.delete());
        runSplash();
        // After deleting one copied file, the second launch must not restore it, since that copy
        // already ran.
        assertFalse(copied.exists());
    }

    @Test
    public void anUpdateCutShortCopiesAgainAtTheNextLaunch() throws Exception {
        File copied = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "sd/1.png");
        // Built but not set up, so onCreate never runs; the instance only serves to write settings
        // and call isNewVersion.
        SplashActivity killed = Robolectric.buildActivity(SplashActivity.class).get();
        SettingsHelper.setString(killed, "last_version", "0.9");
        // the splash sees the update, then the app dies before the copy ends
        assertTrue(killed.isNewVersion());
        // Even after isNewVersion has reported the update, the next full launch still copies
        // sd/1.png.
        runSplash();
        assertTrue(copied.exists());
    }

    @Test
    public void aFailedCopyIsToldAndTriedAgainAtTheNextLaunch() throws Exception {
        File external = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File blocker = new File(external, "sd");
        // A plain file named sd stands where the sd directory must go, so the copy fails.
        assertTrue(blocker.createNewFile());
        // The splash still moves on after a failed copy, and reports it in a toast.
        assertNotNull(runSplash());
        assertEquals("free disk space, please!", ShadowToast.getTextOfLatestToast());

        assertTrue(blocker.delete());
        runSplash();
        // With the blocker gone, the next launch retries and the copy completes.
        assertTrue(new File(external, "sd/1.png").exists());
    }
}
