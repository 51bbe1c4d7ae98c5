/*
 * Builds the home screen as a fragment whose host must implement OnReplaceFragment, the interface
 * it uses to ask for an interstitial on attach, switch screens and pause or resume music. The view
 * shows a "more apps" strip built from two resource arrays, plus rate, privacy policy, sound and
 * play buttons. Play either opens the category screen at once or first starts LoadingAdsActivity
 * for a result, and any result then opens the category screen. The sound button flips the sound
 * and music flags in the default shared preferences, which ImagesActivity reads under the same
 * keys.
 */
package coloring.book.engine.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import coloring.book.engine.util.PermissionUtils;
import coloring.book.engine.util.SettingsHelper;

import com.smsbackupandroid.lib.MarketingHelper;

import unicorn.coloring.bestphotoapps.R;

public class HomeActivity extends Fragment {

    /**
     * Request code for LoadingAdsActivity; onActivityResult opens the category screen for any
     * result code under it, whether the ad was shown, failed or skipped.
     */
    private static final int REQUEST_ADS_CATEGORY = 2100;
    /**
     * Static, so it is shared by every instance: true from onResume until onPause.
     */
    public static boolean isActivityActive = false;
    /**
     * Preference key read by isItemPurchased; a true value hides ads.
     */
    public static final String REMOVE_ADS_PUCHASE_ID = "remove_ads";
    public final static int REQUEST_BUY_SUB = 1100;
    private ViewGroup moreAppsPanel;
    private int[] images;
    public String[] links;
    private ImageView btnSound;
    private ImageButton btnPrivacyPolicy;

    private OnReplaceFragment onReplaceFragment;

    private LayoutInflater inflater;

    private static MarketingHelper marketingHelper;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnReplaceFragment) {
            onReplaceFragment = (OnReplaceFragment) context;
            if (onReplaceFragment != null)
                onReplaceFragment.onNeedShowInterstitial("homescreen");
        } else {
            // The host must implement OnReplaceFragment, so a wrong host fails at attach time
            // rather than on a later click.
            throw new ClassCastException(context.toString() + " must implement OnReplaceFragment");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_home, container, false);
        moreAppsPanel = v.findViewById(R.id.moreAppsPanel);
        // Must run after moreAppsPanel is assigned, because formMoreLinks adds its tiles into that
        // panel.
        formMoreLinks();

        View btnRate = v.findViewById(R.id.btnRate);
        View btnPlay = v.findViewById(R.id.btnPlay);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse(getString(R.string.rate_url)));
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCategoryWithAd();
            }
        });

        btnPrivacyPolicy = v.findViewById(R.id.btnPrivacyPolicy);
        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
            }
        });


        btnSound = v.findViewById(R.id.btnSound);
        btnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags default to true and each is inverted on its own, so if they differ
                // (sounds on, music off) they still differ after the toggle.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                boolean isSoundsActive = sharedPreferences.getBoolean("sounds.boolean", true);
                boolean isMusicsActive = sharedPreferences.getBoolean("music.boolean", true);
                // commit writes synchronously, so updateSoundButton below already reads the new
                // sound flag.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("sounds.boolean", !isSoundsActive).commit();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("music.boolean", !isMusicsActive).commit();

                // Decided from the old music value: music that was off is resumed, music that was
                // on is paused.
                if (onReplaceFragment != null)
                    if (!isMusicsActive) {
                        onReplaceFragment.onResumeMusic();
                    } else {

                        onReplaceFragment.onPauseMusic();
                    }
                updateSoundButton();
            }
        });
        updateSoundButton();

        return v;
    }


    private void startCategory() {
        if (onReplaceFragment != null)
            onReplaceFragment.onReplace("category", null);
    }

    private void startCategoryWithAd() {
        // getActivity is null once the fragment is detached, and everything below needs it.
        if (getActivity() == null)
            return;
        // Goes straight on when ads are hidden or the "video" setting is false; otherwise the ad
        // screen is given placement "video", the same key it checks again itself.
        if (isAdsHidden() || !SettingsHelper.getBoolean(getActivity(), "video", false)) {
            startCategory();
        } else {
            Intent intent = new Intent(getActivity(), LoadingAdsActivity.class);
            intent.putExtra("interstitialId", "video");
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult.
            startActivityForResult(intent, REQUEST_ADS_CATEGORY);
        }
    }

    private void updateSoundButton() {
        // The icon follows only the sound flag, which defaults to true.
        boolean isSoundsActive = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("sounds.boolean", true);
        if (isSoundsActive) {
            btnSound.setImageResource(R.drawable.btn_volume);
        } else {
            btnSound.setImageResource(R.drawable.btn_volume_mute);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MarketingHelper.reportRetantion(getActivity(), null);
    }

    @Override
    public void onResume() {
        isActivityActive = true;
        updateSoundButton();
        super.onResume();
    }

    public boolean isAdsHidden() {
        // A false show_ads resource hides ads whatever has been bought.
        if (!getResources().getBoolean(R.bool.show_ads))
            return true;
        return isFullVersion()
                || isItemPurchased(getActivity(), REMOVE_ADS_PUCHASE_ID);
    }

    private boolean isFullVersion() {
        // Any package name containing "full" counts, e.g. "x.full.app"; getActivity must be
        // non-null here.
        return getActivity().getPackageName().contains("full");
    }

    /**
     * Static so it works without a fragment; an unknown sku reads as false.
     */
    public static boolean isItemPurchased(Context context, String sku) {
        return SettingsHelper.getBoolean(context, sku, false);
    }

    @Override
    public void onPause() {
        isActivityActive = false;
        super.onPause();
    }

    private void formMoreLinks() {
        inflater = getLayoutInflater();
        String[] imageFiles = getResources().getStringArray(R.array.homescreen_app_images);
        // getIdentifier returns 0 for a name with no matching drawable.
        images = new int[imageFiles.length];
        //добавление картинок
        for (int i = 0; i < imageFiles.length; i++) {
            images[i] = getResources().getIdentifier(imageFiles[i], "drawable", getActivity().getPackageName());
        }

        //добавление ссылок
        links = getResources().getStringArray(R.array.homescreen_app_links);

        //формирование зоны "More apps" 
        for (int i = 0; i < links.length; i++) {
            ViewGroup flipper = (ViewGroup) inflater.inflate(R.layout.item_more_apps_pager_image,
                    moreAppsPanel, false);
            ImageView image = flipper.findViewById(R.id.image);


            // A final copy of i for the listener, so each tile opens its own link.
            final int position = i;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse(links[position]));
                    startActivity(marketIntent);
                }
            });
            image.setImageResource(images[i]);
            // Adding at index 0 prepends, so tiles appear in reverse order: with three links the
            // panel shows 2, 1, 0.
            moreAppsPanel.addView(flipper, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only whether the request code is 10 is passed on; the Runnable shows a toast and
        // finishes the host activity when PermissionUtils runs it.
        PermissionUtils.onRequestPermissionsResult(requestCode == 10, grantResults, null, new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Did not get the necessary authority", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result code lands here, including 100, 101 and 102 from LoadingAdsActivity and a
        // cancel, so the user always reaches the categories.
        if (requestCode == REQUEST_ADS_CATEGORY){
            startCategory();
        }

    }
}
