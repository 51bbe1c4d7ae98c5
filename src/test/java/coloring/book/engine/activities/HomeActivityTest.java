package coloring.book.engine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import coloring.book.engine.util.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unicorn.coloring.bestphotoapps.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private AllInOneActivity start() {
        AllInOneActivity activity = Robolectric.buildActivity(AllInOneActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent click(AllInOneActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void playOpensTheCategoriesWhenAdsAreHidden() {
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
        assertEquals(activity.getString(R.string.rate_url), rate.getDataString());
        Intent privacy = click(activity, R.id.btnPrivacyPolicy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), privacy.getDataString());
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
        AllInOneActivity activity = start();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        click(activity, R.id.btnSound);
        assertFalse(preferences.getBoolean("sounds.boolean", true));
        assertFalse(preferences.getBoolean("music.boolean", true));
        assertEquals(R.drawable.btn_volume_mute, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.btnSound)).getDrawable()).getCreatedFromResId());
        click(activity, R.id.btnSound);
        assertTrue(preferences.getBoolean("sounds.boolean", false));
        assertTrue(preferences.getBoolean("music.boolean", false));
        assertEquals(R.drawable.btn_volume, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.btnSound)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aDeniedPermissionIsTold() {
        AllInOneActivity activity = start();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(AllInOneActivity.REQUEST_SHARE, new String[]{"p"}, denied);
        assertEquals("Did not get the necessary authority", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ShadowToast.reset();
        activity.onRequestPermissionsResult(99, new String[]{"p"}, denied);
        assertNull(ShadowToast.getLatestToast());

        // the home screen's own request also closes the app when denied
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        home.onRequestPermissionsResult(10, new String[]{"p"}, new int[0]);
        assertEquals("Did not get the necessary authority", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
