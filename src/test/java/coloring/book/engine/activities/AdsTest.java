/*
 * Robolectric tests of the ad flow. At startup AllInOneActivity marks every placement as loaded
 * and adds one banner. Play, save, share and back-after-rating each start LoadingAdsActivity for a
 * result, carrying a placement extra, and the action goes on only once that result arrives.
 * LoadingAdsActivity answers 100, 101 or 102 depending on the placement flag and the ad service's
 * state. Buying remove_ads drops both the banner and the loading screen. The helpers idle the main
 * looper because work the activities post runs only when a test does so.
 */
package coloring.book.engine.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import coloring.book.engine.util.SettingsHelper;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import unicorn.coloring.bestphotoapps.R;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Runs every main-looper task that is due now without moving the clock; the activities post
     * work, so assertions after a click need this first.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() drives create, start and resume; the idle then runs what startup posted, so
     * placement flags and the banner exist before any assertion.
     */
    private static AllInOneActivity start() {
        AllInOneActivity a = Robolectric.buildActivity(AllInOneActivity.class).setup().get();
        idle();
        return a;
    }

    /** The loading screen asked for last, checked for its placement. */
    private static IntentForResult loadingScreen(AllInOneActivity a, String placement) {
        // Takes the next recorded start-for-result, so two calls check two different launches; if
        // none was recorded, r is null and the next line fails.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoadingAdsActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(placement, r.intent.getStringExtra("interstitialId"));
        return r;
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), because background work posts its visibility
     * change later than a single idle can catch; a timeout shows up as the final mismatch.
     */
    private static void waitFor(View v, int visibility) throws InterruptedException {
        for (int i = 0; i < 500 && v.getVisibility() != visibility; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(visibility, v.getVisibility());
    }

    /**
     * The paint view turns visible only once the picture has loaded, hence the wait before the
     * fragment is handed back.
     */
    private static PaintActivity paint(AllInOneActivity a) throws InterruptedException {
        a.onReplace("paint", "sd/1.png");
        idle();
        PaintActivity p = (PaintActivity) a.getSupportFragmentManager().findFragmentByTag("paint");
        waitFor(p.getView().findViewById(R.id.paint_view), View.VISIBLE);
        return p;
    }

    @Test
    public void startupLoadsPlacementsAndBanner() {
        AllInOneActivity a = start();
        // Each placement's flag is stored under the placement's own name, and startup sets every
        // one of them to true.
        for (String placement : new String[]{"video", "back", "save", "share", "coloring", "homescreen"})
            assertTrue(placement, SettingsHelper.getBoolean(a, placement, false));
        ViewGroup container = a.findViewById(R.id.adViewContainer);
        assertEquals(1, container.getChildCount());
        assertEquals("Banner_Android", ((BannerView) container.getChildAt(0)).getPlacementId());

        // The interstitial request records a loading-screen start with ADS_REQUEST and the
        // placement passed in.
        a.onNeedShowInterstitial("coloring");
        assertEquals(AllInOneActivity.ADS_REQUEST, loadingScreen(a, "coloring").requestCode);
    }

    @Test
    public void playGoesThroughLoadingScreenThenOpensCategories() {
        AllInOneActivity a = start();
        a.findViewById(R.id.btnPlay).performClick();
        idle();
        IntentForResult r = loadingScreen(a, "video");
        // Categories must not open before the loading screen answers.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("category"));

        // Result 101 (ad service not initialised, per the later test) still lets navigation
        // continue to the category screen.
        shadowOf(a).receiveResult(r.intent, 101, null);
        idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("category"));
    }

    @Test
    public void saveShareAndBackGoThroughLoadingScreen() throws InterruptedException {
        AllInOneActivity a = start();
        PaintActivity p = paint(a);
        View saving = p.getView().findViewById(R.id.savingDialog);
        // Each row holds the button id, the expected placement and the expected request code.
        for (Object[] action : new Object[][]{{R.id.btnSave, "save", AllInOneActivity.REQUEST_ADS_SAVE},
                {R.id.btnShare, "share", AllInOneActivity.REQUEST_ADS_SHARE}}) {
            p.getView().findViewById((Integer) action[0]).performClick();
            idle();
            IntentForResult r = loadingScreen(a, (String) action[1]);
            assertEquals(action[2], r.requestCode);
            // Saving waits for the loading screen, so the dialog stays hidden until a result comes
            // back.
            assertEquals(View.INVISIBLE, saving.getVisibility());
            shadowOf(a).receiveResult(r.intent, 102, null);
            // receiveResult delivers the result at once, so the dialog is visible before any idle;
            // it hides when saving finishes.
            assertEquals(View.VISIBLE, saving.getVisibility());
            waitFor(saving, View.INVISIBLE);
        }

        p.getView().findViewById(R.id.btnBack).performClick();
        idle();
        // Back first asks the rating dialog; answering yes leads to the loading screen with the
        // "video" placement.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRateUsYes).performClick();
        idle();
        IntentForResult r = loadingScreen(a, "video");
        assertEquals(AllInOneActivity.REQUEST_ADS_BACK, r.requestCode);
        // The paint screen stays on top until the result arrives; only then does home replace it.
        assertSame(p, a.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        shadowOf(a).receiveResult(r.intent, 102, null);
        waitFor(saving, View.INVISIBLE);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeActivity);
    }

    private static LoadingAdsActivity loading(String placement) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingAdsActivity.class);
        // Uses the same extra key that AllInOneActivity's launches carry.
        intent.putExtra("interstitialId", placement);
        LoadingAdsActivity a = Robolectric.buildActivity(LoadingAdsActivity.class, intent).setup().get();
        idle();
        return a;
    }

    @Test
    public void loadingScreenAnswersOffFailureOrFinished() throws Exception {
        // 100: the placement has not loaded
        LoadingAdsActivity off = loading("save");
        // With the "save" flag not yet set, the screen finishes straight away during setup.
        assertTrue(off.isFinishing());
        assertEquals(100, shadowOf(off).getResultCode());

        // 102: the ad shows after three seconds and finishes
        UnityAds.initialize(RuntimeEnvironment.getApplication(), "1234567", true, null);
        idle();
        SettingsHelper.setBoolean(RuntimeEnvironment.getApplication(), "save", true);
        LoadingAdsActivity shown = loading("save");
        assertFalse(shown.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shown.isFinishing());
        assertEquals(102, shadowOf(shown).getResultCode());

        // left during the wait: no ad shows for the closed screen
        ActivityController<LoadingAdsActivity> left = Robolectric.buildActivity(LoadingAdsActivity.class, shown.getIntent()).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // RESULT_CANCELED means the delayed step never set a result for the closed screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left.get()).getResultCode());

        // 101: the ad service is not initialised
        Field initialized = UnityAds.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        LoadingAdsActivity failed = loading("save");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(failed.isFinishing());
        assertEquals(101, shadowOf(failed).getResultCode());
    }

    @Test
    public void boughtRemoveAdsSkipsBannerAndLoadingScreen() throws InterruptedException {
        // Set before start so that startup reads it.
        SettingsHelper.setBoolean(RuntimeEnvironment.getApplication(), "remove_ads", true);
        AllInOneActivity a = start();
        // Placements are still marked loaded; only the banner is skipped.
        assertTrue(SettingsHelper.getBoolean(a, "video", false));
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.adViewContainer)).getChildCount());

        a.onNeedShowInterstitial("video");
        PaintActivity p = paint(a);
        p.getView().findViewById(R.id.btnSave).performClick();
        // Without a loading screen, save shows the dialog at once, with no idle needed.
        assertEquals(View.VISIBLE, p.getView().findViewById(R.id.savingDialog).getVisibility());
        // Null covers both the interstitial request and the save: neither recorded a start.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        waitFor(p.getView().findViewById(R.id.savingDialog), View.INVISIBLE);
    }
}
