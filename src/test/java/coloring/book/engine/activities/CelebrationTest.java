/*
 * Robolectric tests of the celebration effects, with ads bought off. Accepting the completion
 * dialog starts the congratulation animations and a balloon game on gameView, which hides itself
 * when no balloon is left. The tests also check pooled touch visuals capped at ten, balloon pops
 * whose sound depends on "sounds.boolean", and background music that follows pause and resume. On
 * the paint screen they check confetti bursts, their shades, shapes and position. Frames are read
 * as pixels: opaque pixels mark balloons and a middle alpha band marks touch visuals.
 */
package coloring.book.engine.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import coloring.book.engine.VectorShape;
import coloring.book.engine.ZoomView;
import coloring.book.engine.util.SettingsHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import unicorn.coloring.bestphotoapps.R;

@RunWith(RobolectricTestRunner.class)
public class CelebrationTest {
    /**
     * Filled by the create listener only when start(true) installs it.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<AllInOneActivity> controller;
    private AllInOneActivity activity;
    private View gameView;

    @Before
    public void setUp() {
        SettingsHelper.setBoolean(RuntimeEnvironment.getApplication(), "remove_ads", true);
    }

    private void start(boolean withSounds) {
        if (withSounds) {
            // Gives every source a 2000 ms duration and no preparation delay so players can
            // prepare and play under Robolectric; both hooks are static, so they must be set
            // before the activity creates its players.
            ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
            ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        }
        controller = Robolectric.buildActivity(AllInOneActivity.class).setup();
        activity = controller.get();
        gameView = activity.findViewById(R.id.gameView);
        // Zero milliseconds runs what is due now without moving the clock.
        idle(0);
    }

    private static void idle(long millis) {
        // idleFor moves the fake clock and runs every task due within it; the game's timing
        // depends on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private MediaPlayer player(boolean looping) {
        // Music loops and the pop effect does not; the first player matching the looping state is
        // returned.
        for (MediaPlayer p : players) if (p.isLooping() == looping) return p;
        throw new AssertionError("no player");
    }

    private Bitmap shot() {
        Bitmap b = Bitmap.createBitmap(gameView.getWidth(), gameView.getHeight(), Bitmap.Config.ARGB_8888);
        gameView.draw(new Canvas(b));
        return b;
    }

    /** The topmost balloon pixel (balloons are opaque, touch visuals are not), or null. */
    private static int[] topBalloon(Bitmap b) {
        // Scans row by row, so the first opaque pixel is the topmost one, and the leftmost among
        // ties.
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (Color.alpha(b.getPixel(x, y)) == 255) return new int[]{x, y};
        return null;
    }

    private static boolean touchVisualAt(Bitmap b, int x, int y) {
        int a = Color.alpha(b.getPixel(x, y));
        // Alpha strictly between 150 and 190 counts as a touch visual, apart from opaque balloons
        // and the clear background.
        return a > 150 && a < 190;
    }

    private void touch(float x, float y) {
        // One ACTION_DOWN at the current uptime, recycled once it has been dispatched.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
        gameView.dispatchTouchEvent(e);
        e.recycle();
    }

    private PaintActivity openPaint() {
        activity.onReplace("paint", "sd/1.png");
        // 100 ms lets the paint screen load its picture.
        idle(100);
        return (PaintActivity) activity.getSupportFragmentManager().findFragmentByTag("paint");
    }

    @Test
    public void acceptingCompletionShowsCongratulationsAndRunsBalloonGame() {
        start(false);
        PaintActivity paint = openPaint();
        paint.onColoringNearComplete(96);
        idle(0);
        // Accepting the dialog starts the celebration.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRateUsYes).performClick();
        idle(20);

        assertNotNull(activity.findViewById(R.id.ivCongratulations).getAnimation());
        assertNotNull(activity.findViewById(R.id.ivShadow).getAnimation());
        assertEquals(View.VISIBLE, gameView.getVisibility());
        assertTrue(gameView.getWidth() > 0);

        idle(500);
        int[] first = topBalloon(shot());
        assertNotNull("a balloon is on screen", first);
        // After 500 ms a balloon shows in the lower half; 500 ms later its top must be more than
        // 20 px higher.
        assertTrue("it enters at the bottom", first[1] > gameView.getHeight() / 2);
        idle(500);
        assertTrue("it rises", topBalloon(shot())[1] < first[1] - 20);

        // Twelve seconds lets every balloon leave, after which the view is GONE.
        idle(12000);
        assertEquals("no balloon left: the game stops", View.GONE, gameView.getVisibility());

        // The same picture completing again starts nothing.
        activity.onPaintReady();
        idle(500);
        assertEquals(View.GONE, gameView.getVisibility());
    }

    @Test
    public void touchShowsShortLivedVisualsAtMostTenAtOnce() {
        start(false);
        activity.onPaintReady();
        idle(20);
        List<int[]> spots = new ArrayList<>();
        // Twelve spots on a 4 by 3 grid, x = 40 + (i % 4) * 80 and y = 40 + (i / 4) * 70; i = 5
        // gives (120, 110).
        for (int i = 0; i < 12; i++) spots.add(new int[]{40 + (i % 4) * 80, 40 + (i / 4) * 70});
        for (int[] s : spots) touch(s[0], s[1]);
        idle(20);
        Bitmap b = shot();
        for (int i = 0; i < 12; i++)
            assertEquals("touch " + i, i < 10, touchVisualAt(b, spots.get(i)[0], spots.get(i)[1]));

        idle(300);
        assertFalse("visuals expire", touchVisualAt(shot(), 40, 40));
        // Expired visuals return to the pool and serve the next touch.
        touch(120, 110);
        idle(20);
        assertTrue(touchVisualAt(shot(), 120, 110));
    }

    @Test
    public void touchedBalloonPopsWithSoundOnlyWhenSoundsOn() {
        start(true);
        MediaPlayer pop = player(false);
        // Turned off before the game starts.
        SettingsHelper.setBoolean(activity, "sounds.boolean", false);
        activity.onPaintReady();

        idle(1000);
        int[] top = topBalloon(shot());
        // 25 px below the topmost pixel lands inside the balloon's body.
        touch(top[0], top[1] + 25);
        idle(20);
        assertTrue("popped: the touch visual shows through", touchVisualAt(shot(), top[0], top[1] + 25));
        assertFalse("no pop sound with sounds off", pop.isPlaying());

        // The wait lets the first visuals expire; the flag is then turned on mid-game, so it is
        // read when a pop happens, not at start.
        idle(300);
        SettingsHelper.setBoolean(activity, "sounds.boolean", true);
        top = topBalloon(shot());
        touch(top[0], top[1] + 25);
        idle(20);
        assertTrue(pop.isPlaying());
    }

    @Test
    public void musicPlaysInFrontAndStaysOffWithSoundsOff() {
        start(true);
        MediaPlayer music = player(true);
        // The looping player was created from the background_music resource.
        assertEquals("background_music", activity.getResources().getResourceEntryName(shadowOf(music).getSourceResId()));
        assertTrue(music.isPlaying());
        controller.pause();
        assertFalse(music.isPlaying());
        controller.resume();
        assertTrue(music.isPlaying());

        SettingsHelper.setBoolean(activity, "sounds.boolean", false);
        // Resume checks the flag, so with sounds off the music stays stopped.
        controller.pause().resume();
        assertFalse(music.isPlaying());
    }

    @Test
    public void fillBurstsConfettiInShadesOfTheColourWithShapesInTurn() throws Exception {
        start(false);
        PaintActivity paint = openPaint();
        int color = Color.rgb(40, 120, 200);
        // Three fills give three particle systems, one per fill.
        for (int i = 0; i < 3; i++) paint.onFill(100, 100, color);
        List<ParticleSystem> systems = ((KonfettiView) paint.getView().findViewById(R.id.konfettiView)).getActiveSystems();
        assertEquals(3, systems.size());

        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        // Shapes come in turn, in fill order: circle, heart, star.
        int[] shapes = {R.drawable.ic_circle, R.drawable.ic_heart, R.drawable.ic_star};
        for (int i = 0; i < 3; i++) {
            // Reads the private colors and shapes fields of each system by reflection.
            int[] colors = (int[]) field(systems.get(i), "colors");
            for (int c : colors) {
                float[] shade = new float[3];
                ColorUtils.colorToHSL(c, shade);
                // Every colour keeps the fill's hue to within 2 degrees; colors[9] also needs at
                // least ten entries.
                assertEquals(hsl[0], shade[0], 2f);
            }
            assertNotEquals("shades, not one colour", colors[0], colors[9]);
            Object[] shape = (Object[]) field(systems.get(i), "shapes");
            Bitmap drawn = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            Paint p = new Paint();
            p.setColor(Color.BLUE);
            ((VectorShape) shape[0]).draw(new Canvas(drawn), p, 48);
            Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), shapes[i]);
            // Samples every third pixel; coverage is compared at alpha above 128, and colour is
            // compared ignoring alpha by forcing it to full.
            for (int y = 0; y < 48; y += 3) {
                for (int x = 0; x < 48; x += 3) {
                    boolean inShape = Color.alpha(expected.getPixel(x, y)) > 128;
                    assertEquals(inShape, Color.alpha(drawn.getPixel(x, y)) > 128);
                    if (inShape) assertEquals(Color.BLUE, drawn.getPixel(x, y) | 0xFF000000);
                }
            }
        }
    }

    @Test
    public void confettiBurstsUnderTheFingerWhenZoomed() throws Exception {
        start(false);
        PaintActivity paint = openPaint();
        View paintView = paint.getView().findViewById(R.id.paint_view);
        // Waits up to 300 rounds for the paint view to turn visible.
        for (int i = 0; i < 300 && paintView.getVisibility() != View.VISIBLE; i++) {
            idle(20);
            Thread.sleep(10);
        }
        ZoomView zoom = paint.getView().findViewById(R.id.zoomView);
        float cx = zoom.getWidth() / 2f, cy = zoom.getHeight() / 2f;
        zoom.smoothZoomTo(2.6f, cx, cy);
        idle(1000);
        assertEquals(2.6f, paintView.getScaleX(), 0.01f);
        // A point 40 px right and 30 px below the zoom centre, in the zoom view's own coordinates.
        float x = cx + 40, y = cy + 30;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        KonfettiView konfetti = paint.getView().findViewById(R.id.konfettiView);
        Object location = field(konfetti.getActiveSystems().get(0), "location");
        int[] zoomAt = new int[2], konfettiAt = new int[2];
        zoom.getLocationInWindow(zoomAt);
        konfetti.getLocationInWindow(konfettiAt);
        // The middle of the emitter's min and max location, in the confetti view's coordinates and
        // shifted by that view's window offset, must match the touch point in the window to within
        // 1 px.
        assertEquals(zoomAt[0] + x, konfettiAt[0] + ((float) field(location, "minX") + (Float) field(location, "maxX")) / 2, 1);
        assertEquals(zoomAt[1] + y, konfettiAt[1] + ((float) field(location, "minY") + (Float) field(location, "maxY")) / 2, 1);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
