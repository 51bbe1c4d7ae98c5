/*
 * Full-screen activity that shows a spinner, waits three seconds and then shows a Unity Ads
 * placement, reporting the outcome as its result code. It returns 100 at once when the setting
 * keyed by the placement is false, 101 when the SDK is not initialised or the show fails, and 102
 * when the show completes. The placement comes from the "interstitialId" extra, or from a string
 * resource when the extra is missing or empty.
 */
package coloring.book.engine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import coloring.book.engine.util.SettingsHelper;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import unicorn.coloring.bestphotoapps.R;

public class LoadingAdsActivity extends AppCompatActivity {
    private String interstitialId;
    /**
     * Makes showAd act only once.
     */
    private boolean showAttempted = false;
    private TextView tvAppear;
    /**
     * Bound to the main looper so showAd runs on the UI thread; its callbacks are dropped in
     * onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            setResult(101);
            finish();
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {

        }

        @Override
        public void onUnityAdsShowClick(String placementId) {

        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            // Any completion state, skipped included, gives 102.
            setResult(102);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.loading_screen);

        View loading = findViewById(R.id.splash_loading);
        tvAppear = findViewById(R.id.tvAppear);
        // Looked up by name; 0 means the animation resource is missing and no spinner animation
        // runs.
        int resID = getResources().getIdentifier("progress_anim",
                "anim", getPackageName());
        if (resID != 0 && loading != null) {
            Animation rotation = AnimationUtils.loadAnimation(this, resID);
            // One turn lasts 800 ms, replacing the resource's own duration.
            rotation.setDuration(800L);
            loading.startAnimation(rotation);
        }

        Intent intent = getIntent();
        interstitialId = intent != null ? intent.getStringExtra("interstitialId") : null;
        if (interstitialId == null || interstitialId.isEmpty())
            interstitialId = getString(R.string.adUnitIdInterstitial);
        // Default false, so a placement with no stored setting returns 100 without waiting.
        if (!SettingsHelper.getBoolean(this, interstitialId, false)) {
            setResult(100);
            finish();

        } else {
            // The spinner shows for 3000 ms before showAd.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAd();
                }
            }, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        // A screen left during the wait shows no ad; a recreated one posts its own wait.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showAd() {
        if (showAttempted)
            return;
        showAttempted = true;
        // Returns 101 without calling show when the SDK is not ready.
        if (!UnityAds.isInitialized()) {
            setResult(101);
            finish();
            return;

        }
        UnityAds.show(this, interstitialId, new UnityAdsShowOptions(), showListener);
    }
}
