/*
 * Robolectric tests of the home screen shown in AllInOneActivity's fragment container. Each test
 * builds the activity with start() and presses buttons with click(), which clicks, drains the main
 * looper and returns the next started intent or null. The tests then check the started intents,
 * the shown fragment, preferences, media players or toasts. Covered: play with ads removed, the
 * rate and privacy links, a more-apps tile, the sound toggle and permission denials.
 */
package coloring.book.engine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import coloring.book.engine.util.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unicorn.coloring.bestphotoapps.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Idling after setup lets posted work such as fragment transactions run before a test reads
     * views.
     */
    private AllInOneActivity start() {
        AllInOneActivity activity = Robolectric.buildActivity(AllInOneActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent click(AllInOneActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each click sees only intents
        // started after the previous read.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void playOpensTheCategoriesWhenAdsAreHidden() {
        // remove_ads is stored before the activity is built so it is already set when the screen
        // starts; play must then swap fragments rather than start an activity.
        SettingsHelper.setBoolean(RuntimeEnvironment.getApplication(), "remove_ads", true);
        AllInOneActivity activity = start();
        assertNull(click(activity, R.id.btnPlay));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CategoryActivity);
    }

    @Test
    public void rateAndPrivacyPolicyOpenTheirLinks() {
        AllInOneActivity activity = start();
        Intent rate = click(activity, R.id.btnRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Both URLs come from string resources, so the test follows whatever the resources hold.
        assertEquals(activity.getString(R.string.rate_url), rate.getDataString());
        Intent privacy = click(activity, R.id.btnPrivacyPolicy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), privacy.getDataString());

        // with no app for the rating page the button does nothing
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity fail for an intent nothing resolves, so no
        // intent is recorded and the click must not crash.
        assertNull(click(activity, R.id.btnRate));
    }

    @Test
    public void aMoreAppsTileOpensItsLink() {
        AllInOneActivity activity = start();
        ViewGroup panel = activity.findViewById(R.id.moreAppsPanel);
        String[] links = activity.getResources().getStringArray(R.array.homescreen_app_links);
        // tiles are added in front of each other, so the first tile is the last link
        panel.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(links[links.length - 1], shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theSoundButtonFlipsSoundsAndMusic() {
        final List<MediaPlayer> players = new ArrayList<>();
        // Every data source reports a 2000 ms duration and no preparation delay, so players can
        // prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Collects each MediaPlayer as it is created, giving the test the activity's own players.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AllInOneActivity activity = start();
        // The looping player is the music, whichever of the first two was created first.
        MediaPlayer music = players.get(0).isLooping() ? players.get(0) : players.get(1);
        ImageView button = activity.findViewById(R.id.btnSound);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertTrue(music.isPlaying());

        // One click turns both sound and music off. The getBoolean defaults are the opposite of
        // the expected values, so a key that was never written fails the check.
        click(activity, R.id.btnSound);
        assertFalse(preferences.getBoolean("sounds.boolean", true));
        assertFalse(preferences.getBoolean("music.boolean", true));
        assertEquals(R.drawable.btn_volume_mute, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertFalse(music.isPlaying());

        // A second click restores both flags, the volume icon and playback.
        click(activity, R.id.btnSound);
        assertTrue(preferences.getBoolean("sounds.boolean", false));
        assertTrue(preferences.getBoolean("music.boolean", false));
        assertEquals(R.drawable.btn_volume, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertTrue(music.isPlaying());
    }

    @Test
    public void aDeniedPermissionIsTold() {
        AllInOneActivity activity = start();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Denial of REQUEST_SHARE shows the toast but leaves the activity running.
        activity.onRequestPermissionsResult(AllInOneActivity.REQUEST_SHARE, new String[]{"p"}, denied);
        assertEquals("Did not get the necessary authority", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ShadowToast.reset();
        // An unrecognised request code such as 99 gets no toast.
        activity.onRequestPermissionsResult(99, new String[]{"p"}, denied);
        assertNull(ShadowToast.getLatestToast());

        // the home screen's own request also closes the app when denied
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // An empty results array counts as a denial for request code 10 too, and here the activity
        // finishes as well.
        home.onRequestPermissionsResult(10, new String[]{"p"}, new int[0]);
        assertEquals("Did not get the necessary authority", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
