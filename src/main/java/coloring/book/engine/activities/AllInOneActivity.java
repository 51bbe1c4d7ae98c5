/*
 * Runs a coloring app as one activity: the home, gallery, category, images and paint screens are
 * fragments stacked in one container, and a sprite-based mini game runs on an overlay view once
 * painting begins. Fragments call back through onReplace, onPaintReady and onNeedShowInterstitial,
 * and the activity answers with fragment transactions, an ad screen and the game start. When Unity
 * Ads finishes initializing, each placement's stored flag is cleared and set again as that
 * placement loads, and an interstitial is launched only while its flag is true. Results from the
 * ad screen and from permission requests are passed back to the paint fragment when it is on top.
 * A static block loads the native library behind the three native methods declared here.
 */
package coloring.book.engine.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import balloongame.BalloonsSoundManager;
import balloongame.GameController;

import coloring.book.engine.util.PermissionUtils;
import coloring.book.engine.util.RateUs;
import coloring.book.engine.util.SettingsHelper;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.List;

import sage.BodyType;
import sage.GameEngine;
import sage.Sprite;
import sage.StandardGameView;
import sage.sound.SoundManager;

import unicorn.coloring.bestphotoapps.R;

public class AllInOneActivity extends AppCompatActivity implements OnReplaceFragment, View.OnTouchListener, IUnityAdsInitializationListener {

    /**
     * Request code used when LoadingAdsActivity is started from onNeedShowInterstitial; with the
     * shown values, no branch of onActivityResult matches 2000, so that result only reaches super.
     */
    public final static int ADS_REQUEST = 2000;
    /**
     * Static flag that is true between onResume and onPause, so other code can check it without
     * holding the activity.
     */
    public static boolean active;
    /**
     * REQUEST_SAVE and REQUEST_SHARE are compared in onRequestPermissionsResult, and the three
     * REQUEST_ADS_* codes in onActivityResult.
     */
    public static int REQUEST_SAVE = 10;
    public static int REQUEST_SHARE = 20;
    public static int REQUEST_ADS_SHARE = 30;
    public static int REQUEST_ADS_BACK = 40;
    public static int REQUEST_ADS_SAVE = 50;
    /**
     * Caps how many touch sprites can be on screen at once, because onTouch only takes sprites
     * from the pool and each one returns when removed.
     */
    private static final int DUMMY_OBJECT_POOL_SIZE = 10;
    public GameEngine mGameEngine;
    private StandardGameView gameView;
    private GameController gameController;
    private SoundManager mSoundManager;
    /**
     * Sprites leave this list in onTouch and come back in DummyObject.onRemovedFromGameEngine;
     * prepareAndStartGame refills it for each new engine run.
     */
    private List<DummyObject> mDummyObjectPool = new ArrayList<>();
    private BannerView banner;
    private View bannerView;
    /**
     * Reset when a paint fragment opens, so onPaintReady starts the game once per paint screen;
     * onTouch also ignores touches while it is false.
     */
    private boolean gameStarted = false;
    private boolean stopped = false;
    /**
     * Kept so onReplace can remove the previous listener before adding a new one.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;
    /**
     * Only logs banner events; loading, failure and clicks change no state.
     */
    private BannerView.IListener bannerListener = new BannerView.IListener() {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            Log.v("UnityAdsBanner", "onBannerLoaded: " + bannerAdView.getPlacementId());
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
            Log.e("UnityAdsBanner", "Unity Ads failed to load banner for " + bannerAdView.getPlacementId() + " with error: [" + errorInfo.errorCode + "] " + errorInfo.errorMessage);
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
            Log.v("UnityAdsBanner", "onBannerClick: " + bannerAdView.getPlacementId());
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
            Log.v("UnityAdsBanner", "onBannerLeftApplication: " + bannerView.getPlacementId());
        }
    };

    static {
        // Error is caught, so a missing native library does not stop the activity class from
        // loading; only calls to the native methods would then fail, with UnsatisfiedLinkError.
        try {
            System.loadLibrary("processing");
        } catch (java.lang.Error error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Tied to this activity's lifecycle; when a paint fragment is on top, the exit dialog
        // decides whether that fragment's confirm-go-back dialog is shown with true or false.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof PaintActivity) {

                    RateUs.showExitDialog(AllInOneActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            ((PaintActivity) fragment).showConfirmGoBackDialog(true);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            ((PaintActivity) fragment).showConfirmGoBackDialog(false);
                        }
                    });
                } else {
                    // Disabling this callback first lets the re-dispatched back press reach the
                    // default handling instead of re-entering this same callback in a loop;
                    // enabling it again keeps it for the next back press.
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        });


        // Privacy metadata is committed here, before UnityAds.initialize further down, so it is in
        // place when the SDK starts.
        String privacyMode = "app"; // Default privacy mode
        MetaData metaData = new MetaData(this);
        metaData.set("privacy.mode", privacyMode);
        metaData.commit();

        setContentView(R.layout.activity_allinone);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);



        initImageLoader(getApplicationContext());
        mSoundManager = createSoundManager();
        gameView = findViewById(R.id.gameView);
        // The engine is built in a posted runnable so the game view has been attached first; until
        // it runs, mGameEngine is null, which is why onDestroy checks it.
        gameView.post(new Runnable() {
            @Override
            public void run() {
                mGameEngine = new GameEngine(AllInOneActivity.this, gameView, 4);
                mGameEngine.setSoundManager(mSoundManager);
            }
        });

        // Create a new Fragment to be placed in the activity layout
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The home fragment is added without addToBackStack, so it stays as the base screen
        // beneath everything onReplace stacks on top.
        FragmentTransaction tr = fragmentManager.beginTransaction();
        HomeActivity firstFragment = new HomeActivity();
        tr.add(R.id.fragment_container, firstFragment, "home");
        tr.commitAllowingStateLoss();

        // Passing this as listener leads to onInitializationComplete or onInitializationFailed
        // below.
        UnityAds.initialize(this, getString(R.string.adUnityGameId), getResources().getBoolean(R.bool.test_unity_ads), this);

        // When ads are hidden, no banner is created and the banner field stays null.
        if (!IsAdsHidden()) {
            banner = new BannerView(self(), "Banner_Android", new UnityBannerSize(320, 50));
            banner.setListener(bannerListener);
            RelativeLayout adContainer = findViewById(R.id.adViewContainer);
            LoadBannerAd(banner, adContainer);
        }
    }


    /**
     * Protected factory, so a subclass can supply a different sound manager before the engine
     * receives it.
     */
    protected SoundManager createSoundManager() {
        return new BalloonsSoundManager(getApplicationContext());
    }

    public static void initImageLoader(Context context) {
        // Lower thread priority, a single cached size per image in memory, MD5-based disk file
        // names and LIFO order, so the most recently requested images load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .writeDebugLogs()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    public void onResumeMusic() {
        // Null check guards calls made before onCreate has assigned the sound manager.
        if (mSoundManager != null) mSoundManager.resumeBgMusic();
    }

    public void onPauseMusic() {
        if (mSoundManager != null) mSoundManager.pauseBgMusic();
    }


    public void onBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Skipping the pop once state is saved avoids the IllegalStateException the fragment
        // manager throws for back-stack changes after onSaveInstanceState.
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Every branch adds a new fragment on top of the current one rather than replacing it, and the
     * transaction goes on the back stack, so a back press removes the new screen and shows the one
     * below again.
     */
    @Override
    public void onReplace(String fragmentTag, String param) {

        final FragmentManager fragmentManager = getSupportFragmentManager();

        // The listener of the previous call is replaced, so the gallery reloads once per change.
        fragmentManager.removeOnBackStackChangedListener(backStackListener);
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                // After any back-stack change, a visible gallery reloads; for example, popping a
                // paint screen back to the gallery shows newly saved pictures.
                Fragment galleryFragment = fragmentManager.findFragmentByTag("gallery");
                if (galleryFragment != null && galleryFragment.isVisible()) {
                    ((GalleryActivity) galleryFragment).updateGallery();
                }
            }
        };
        fragmentManager.addOnBackStackChangedListener(backStackListener);

        FragmentTransaction tr = fragmentManager.beginTransaction();
        if (fragmentTag.equals("home")) {
            HomeActivity firstFragment = new HomeActivity();
            tr.add(R.id.fragment_container, firstFragment, "home");
        } else if (fragmentTag.equals("gallery")) {
            GalleryActivity galleryActivity = new GalleryActivity();
            tr.add(R.id.fragment_container, galleryActivity, "gallery");
        } else if (fragmentTag.equals("category")) {
            CategoryActivity categoryActivity = new CategoryActivity();
            tr.add(R.id.fragment_container, categoryActivity, "category");
        } else if (fragmentTag.equals("images")) {
            // A param of "7" gives category 7; a non-numeric string, or null (parseInt throws
            // NumberFormatException for it too), leaves -1 for the images screen.
            int categoryId = -1;
            try {
                categoryId = Integer.parseInt(param);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            ImagesActivity imagesActivity = ImagesActivity.newInstance(categoryId);
            tr.add(R.id.fragment_container, imagesActivity, "images");
        } else if (fragmentTag.equals("paint")) {
            // Clearing the flag lets the next onPaintReady show the coloring interstitial and
            // start a fresh game.
            gameStarted = false;
            PaintActivity paintActivity = PaintActivity.newInstance(param);
            tr.add(R.id.fragment_container, paintActivity, "paint");
        } else if (fragmentTag.equals("recreate_paint")) {
            // The pop is queued before this commit, so the current paint entry is removed and a
            // new paint screen takes its place, keeping the back-stack depth the same; gameStarted
            // is left as is, so the game is not restarted.
            fragmentManager.popBackStack();
            PaintActivity paintActivity = PaintActivity.newInstance(param);
            tr.add(R.id.fragment_container, paintActivity, "paint");
        }

        tr.addToBackStack(null);
        tr.commitAllowingStateLoss();
    }

    @Override
    public void onNeedShowInterstitial(String interstitialId) {
        // Needs ads shown and the placement's flag set, which happens only after the load listener
        // in onInitializationComplete reports that placement loaded.
        if (!IsAdsHidden() && SettingsHelper.getBoolean(this, interstitialId, false)) {
            SettingsHelper.setBoolean(self(), interstitialId, true);
            Intent intent = new Intent(this, LoadingAdsActivity.class);
            intent.putExtra("interstitialId", interstitialId);
            startActivityForResult(intent, ADS_REQUEST);
        }
    }

    @Override
    public void onPaintReady() {
        // Runs at most once per paint screen: the flag is only cleared again by onReplace with the
        // paint tag.
        if (!gameStarted) {
            onNeedShowInterstitial("coloring");
            gameStarted = true;
            showCustomToast();
            prepareAndStartGame();
        }
    }

    @Override
    public void onResume() {
        active = true;
        // Music resumes only when the sounds preference is on, with on as its default, while
        // onPause always pauses it.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sounds.boolean", true))
            mSoundManager.resumeBgMusic();
        super.onResume();
    }

    @Override
    public void onPause() {
        active = false;
        mSoundManager.pauseBgMusic();
        super.onPause();
    }

    private void prepareAndStartGame() {
        // The old controller is removed first so two controllers never drive the same engine after
        // a second paint screen.
        if (gameController != null) {
            gameController.removeFromGameEngine(mGameEngine);
        }
        gameController = new GameController(mGameEngine);
        gameController.addToGameEngine(mGameEngine, 2);
        // The stop work is posted to the UI thread because it changes view visibility, which must
        // happen on that thread.
        gameController.setOnStopGame(new GameController.OnStopGame() {
            @Override
            public void onStop() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopped = true;
                        mGameEngine.stopGame();
                        gameView.setVisibility(View.GONE);
                    }
                });
            }
        });
        mGameEngine.startGame();

        gameView.setVisibility(View.VISIBLE);
        gameView.postInvalidate();

        // The pool is rebuilt with fresh sprites tied to the current engine, so all ten are
        // available for the new run.
        mDummyObjectPool.clear();
        for (int i = 0; i < DUMMY_OBJECT_POOL_SIZE; i++) {
            mDummyObjectPool.add(new DummyObject(mGameEngine));
        }
        findViewById(R.id.gameView).setOnTouchListener(this);
    }

    /**
     * Fades the congratulation image and its shadow in over 800 ms; when that ends, both get a
     * fade-out that waits 1500 ms (the in-animation's start offset is 0) and then lasts 800 ms,
     * about 3.1 s in all.
     */
    public void showCustomToast() {
        final View ivCongratulations = findViewById(R.id.ivCongratulations);
        final View ivShadow = findViewById(R.id.ivShadow);

        final AlphaAnimation in = new AlphaAnimation(0.1f, 1);
        final AlphaAnimation out = new AlphaAnimation(1, 0);
        in.setDuration(800);
        // Fill-after keeps each view at its final alpha, so the images stay hidden after the
        // fade-out instead of snapping back.
        in.setFillAfter(true);
        out.setDuration(800);
        out.setFillAfter(true);
        out.setStartOffset(in.getStartOffset() + 1500);

        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivCongratulations.setAnimation(out);
                ivShadow.setAnimation(out);
            }
        });

        ivCongratulations.clearAnimation();
        ivCongratulations.setAnimation(in);

        ivShadow.clearAnimation();
        ivShadow.setAnimation(in);
    }


    @Override
    public synchronized boolean onTouch(View v, final MotionEvent event) {
        if (!gameStarted) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            if (!mDummyObjectPool.isEmpty()) {
                DummyObject sprite = mDummyObjectPool.remove(0);
                sprite.init(event);
                sprite.addToGameEngine(mGameEngine, 0);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onInitializationComplete() {
        // Each placement that loads sets its own stored flag to true; a failed load leaves it
        // false, so onNeedShowInterstitial skips that placement.
        IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                SettingsHelper.setBoolean(self(), placementId, true);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

            }
        };
        // Flags are cleared before loading starts, so a flag left from an earlier session cannot
        // launch an ad that has not loaded in this one.
        SettingsHelper.setBoolean(self(), "video", false);
        SettingsHelper.setBoolean(self(), "back", false);
        SettingsHelper.setBoolean(self(), "save", false);
        SettingsHelper.setBoolean(self(), "share", false);
        SettingsHelper.setBoolean(self(), "coloring", false);
        SettingsHelper.setBoolean(self(), "homescreen", false);

        UnityAds.load("video", loadListener);
        UnityAds.load("back", loadListener);
        UnityAds.load("save", loadListener);
        UnityAds.load("share", loadListener);
        UnityAds.load("coloring", loadListener);
        UnityAds.load("homescreen", loadListener);

    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

    }

    protected void onDestroy() {
        // The engine may still be null if the activity is destroyed before the posted runnable in
        // onCreate has run.
        if (mGameEngine != null) mGameEngine.stopGame();
        super.onDestroy();
    }

    /*
     * native method implemented by 'processing' library
     */
    public static native int[] processing1(Context context, int[] bufIn, long len, long key);

    /**
     * Bound at run time to the library loaded in the static block.
     */
    public static native byte[] processing2(Context context, int[] bufIn, long len, long key);

    public static native float[] processing3(Context context, int w, int h, float cx, float cy, int width, int height);

    public Activity self() {
        return this;
    }
    /**
     * Ads are hidden when the show_ads resource is false, the package name contains "full", or the
     * remove_ads flag is stored; for example, show_ads true, a package without "full" and no
     * purchase gives false, so ads show.
     */
    public boolean IsAdsHidden() {
        boolean show_the_ads = getResources().getBoolean(R.bool.show_ads);
        boolean is_premium = !show_the_ads;
        if (!is_premium) is_premium = isFullVersion();
        return is_premium || isItemPurchased(this, "remove_ads");
    }

    /**
     * A purchase is only a stored boolean under the product id, false when nothing has been
     * stored.
     */
    public static boolean isItemPurchased(Context context, String productId) {
        return SettingsHelper.getBoolean(context, productId, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on the request code alone, not resultCode, so share, back or save runs after the ad
        // screen closes however it closed, but only if a paint fragment is on top.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (requestCode == REQUEST_ADS_SHARE) {
            if (fragment instanceof PaintActivity) {
                ((PaintActivity) fragment).performShare();
            }
        } else if (requestCode == REQUEST_ADS_BACK) {
            if (fragment instanceof PaintActivity) {
                ((PaintActivity) fragment).performBack();
            }
        } else if (requestCode == REQUEST_ADS_SAVE) {
            if (fragment instanceof PaintActivity) {
                ((PaintActivity) fragment).performSave();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first boolean is true when the result belongs to the save request, the second when
        // it belongs to the share request; one runnable re-runs the paint fragment's save or share
        // click, the other shows a toast.
        PermissionUtils.onRequestPermissionsResult(requestCode == REQUEST_SAVE, grantResults, new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof PaintActivity) {
                    ((PaintActivity) fragment).saveClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AllInOneActivity.this, "Did not get the necessary authority", Toast.LENGTH_SHORT).show();
            }
        });
        PermissionUtils.onRequestPermissionsResult(requestCode == REQUEST_SHARE, grantResults, new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof PaintActivity) {
                    ((PaintActivity) fragment).shareClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AllInOneActivity.this, "Did not get the necessary authority", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isFullVersion() {
        // A plain substring check: any package name containing "full" anywhere counts as the full
        // version.
        return getPackageName().contains("full");
    }

    public void LoadBannerAd(final BannerView banner, final RelativeLayout adContainer) {
        // Loading starts before the view is added; the banner appears in the container once the ad
        // arrives, and failures are only logged by bannerListener.
        banner.load();
        adContainer.addView(banner);
    }

    /**
     * Short-lived touch marker that removes itself after just over 200 ms of engine time and then
     * returns to the pool for reuse.
     */
    public class DummyObject extends Sprite {
        private long mTotalMilis;

        public DummyObject(GameEngine e) {
            super(e, R.drawable.touch_visual, BodyType.Circular);
        }

        @Override
        public void onRemovedFromGameEngine() {
            super.onRemovedFromGameEngine();
            // Putting the sprite back here, when the engine removes it, is what lets onTouch reuse
            // it.
            mDummyObjectPool.add(this);
        }

        @Override
        public void onUpdate(long elapsedMillis, GameEngine e) {
            // With 16 ms updates the total reaches 208 after 13 frames, which is above 200, so the
            // sprite is removed then.
            mTotalMilis += elapsedMillis;
            if (mTotalMilis > 200) {
                e.removeGameObject(this);
            }
        }

        @Override
        public void startGame(GameEngine e) {

        }

        public void init(MotionEvent motionEvent) {
            // Using the action index places the sprite under the finger that just went down,
            // including a second finger in a pointer-down event; resetting the timer gives a
            // reused sprite its full lifetime.
            mX = motionEvent.getX(motionEvent.getActionIndex());
            mY = motionEvent.getY(motionEvent.getActionIndex());
            mTotalMilis = 0;
        }
    }
}
