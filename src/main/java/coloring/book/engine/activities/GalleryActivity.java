/*
 * Shows the coloring pictures as an endless, horizontally snapping pager of six-cell pages, with a
 * row of dots marking the current page, and passes a tapped picture to the host through
 * OnReplaceFragment. formImageUrls builds the URL lists from the sd asset folder, using a saved
 * preview file where one exists, and from the numerically sorted sd/promo folder. The adapter maps
 * any adapter position onto a page by taking it modulo the page count, so there must be at least
 * one full page of URLs. The current page is stored in the "gallery" preferences and restored when
 * the view is created. A sound button flips the sound and music flags and tells the host to pause
 * or resume music.
 */
package coloring.book.engine.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import coloring.book.engine.RecyclerViewPageChangeListenerHelper;
import coloring.book.engine.SquareImageView;
import coloring.book.engine.util.SettingsHelper;
import coloring.book.engine.util.TypefaceManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.smsbackupandroid.lib.MarketingHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unicorn.coloring.bestphotoapps.R;

/**
 * A Fragment whose host activity must implement OnReplaceFragment; back presses, opening a picture
 * for painting, and music pause or resume all go through that interface.
 */
public class GalleryActivity extends Fragment {

    public static final int REQUEST_BUY_SUB = 1100;
    /**
     * Key that isItemPurchased looks up through SettingsHelper when isAdsHidden decides whether
     * ads are hidden.
     */
    public static final String REMOVE_ADS_PUCHASE_ID = "remove_ads";
    private View btnBack;
    private ViewGroup categoryCircles;
    private ImageLoader imageLoader;
    /**
     * Asset URL of each png in the sd folder, in listing order, so entry i matches entry i of
     * imagePicturesUrls for every non-promo picture.
     */
    public List<String> assetsPicturesUrls;
    /**
     * URLs the pager displays: sd pictures first (as preview files or assets), then the sorted
     * promo assets; its size divided by picturesOnPageCount gives the page count.
     */
    public List<String> imagePicturesUrls;
    private DisplayImageOptions optionsPictures;
    private RecyclerView picturesPager;
    private PicturesPagerAdapter picturesPagerAdapter;
    private ImageView btnSound;
    private Typeface myTypeface;
    private static MarketingHelper marketingHelper;
    /**
     * The same snap helper makes each fling settle on a whole page and is handed to
     * RecyclerViewPageChangeListenerHelper to report the settled page.
     */
    private SnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Cells per page; it matches the six SquareImageView slots that MyViewHolder fills.
     */
    private int picturesOnPageCount = 6;
    /**
     * Stays false until loadCurrPosition has read the stored index, so saveCurrPosition cannot
     * overwrite it before that.
     */
    private boolean isIndexLoaded = false;
    private OnReplaceFragment onReplaceFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("Lifecycle", "OnAttach");
        // The host must implement OnReplaceFragment; any other host fails at attach time with
        // ClassCastException.
        if (context instanceof OnReplaceFragment) {
            onReplaceFragment = (OnReplaceFragment) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement OnReplaceFragment");
        }
        // Builds the URL lists before any binding; on the first attach categoryCircles and
        // imageLoader are still null, so cache clearing and dot creation are skipped here and
        // happen in onCreateView.
        formImageUrls();
        if (picturesPagerAdapter != null) {
            picturesPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("Lifecycle", "OnCreateView");
        View rootView = inflater.inflate(R.layout.activity_gallery, container, false);

        btnBack = rootView.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onReplaceFragment != null) {
                    onReplaceFragment.onBack();
                }
            }
        });

        imageLoader = ImageLoader.getInstance();
        categoryCircles = rootView.findViewById(R.id.categoryCircles);
        myTypeface = TypefaceManager.createFromAsset(getActivity().getAssets(),
                "fonts/Roboto-Black.ttf");
        picturesPagerAdapter = new PicturesPagerAdapter(getActivity());
        picturesPager = rootView.findViewById(R.id.picturesPager);

        // A horizontal LinearLayoutManager combined with the snap helper turns the RecyclerView
        // into a one-page-at-a-time carousel.
        picturesPager.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(picturesPager);
        picturesPager.setAdapter(picturesPagerAdapter);
        RecyclerViewPageChangeListenerHelper.OnPageChangeListener onPageChangeListener =
                new RecyclerViewPageChangeListenerHelper.OnPageChangeListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the page each time scrolling settles on a new one, then updates the dots.
                saveCurrPosition(position);
                pageSelected(position);
            }
        };
        RecyclerViewPageChangeListenerHelper recyclerViewPageChangeListenerHelper = new
                RecyclerViewPageChangeListenerHelper(snapHelper, onPageChangeListener);
        picturesPager.setOnScrollListener(recyclerViewPageChangeListenerHelper);
        // Run again now that categoryCircles belongs to this view, so the page dots get created
        // for it.
        formImageUrls();

        // Asks the decoder for a sample size of 4 on each side; together with RGB_565,
        // power-of-two scaling and the memory cache this keeps thumbnail bitmaps small.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        // Placeholder drawables cover empty URIs, failed loads and loads in progress, and
        // resetViewBeforeLoading clears a recycled cell before its new image arrives.
        optionsPictures = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error).decodingOptions(options).cacheInMemory(true)
                .showImageOnLoading(R.drawable.ic_load).resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).build();

        // Reading the position sets isIndexLoaded, so goToPage may save that same position
        // straight back.
        int position = loadCurrPosition();
        goToPage(position);

        btnSound = rootView.findViewById(R.id.btnSound);
        btnSound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each flag is inverted separately from its own stored value, defaulting to true;
                // commit writes synchronously, so updateSoundButton below reads the new values.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                boolean isSounds = preferences.getBoolean("sounds.boolean", true);
                boolean isMusic = preferences.getBoolean("music.boolean", true);
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("sounds.boolean", !isSounds).commit();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("music.boolean", !isMusic).commit();
                if (onReplaceFragment != null) {
                    // isMusic holds the value from before the tap: music that was off is now on
                    // and is resumed, otherwise it is paused.
                    if (!isMusic) {
                        onReplaceFragment.onResumeMusic();
                    } else {
                        onReplaceFragment.onPauseMusic();
                    }
                }
                updateSoundButton();
            }
        });
        updateSoundButton();
        return rootView;
    }

    /**
     * The icon follows only sounds.boolean (default true), not the music flag.
     */
    private void updateSoundButton() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean isSounds = preferences.getBoolean("sounds.boolean", true);
        if (isSounds) {
            btnSound.setImageResource(R.drawable.btn_volume);
        } else {
            btnSound.setImageResource(R.drawable.btn_volume_mute);
        }
    }

    private void saveCurrPosition(int position) {
        if (isIndexLoaded) {
            // Writes into a private "gallery" file rather than the default preferences that hold
            // the sound flags.
            SharedPreferences prefs = getActivity().getSharedPreferences("gallery", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("curr_index", position);
            editor.commit();
        }
    }

    /**
     * Returns the stored page index, or a start position far from both ends of the endless list so
     * the user can scroll either way.
     */
    private int loadCurrPosition() {
        SharedPreferences prefs = getActivity().getSharedPreferences("gallery", Context.MODE_PRIVATE);
        // default: middle of the endless list, aligned to the first page
        int defaultPosition = Integer.MAX_VALUE / 2;
        // Moves the default up to the next multiple of the page count so it lands on page 0; with
        // 6 pages, Integer.MAX_VALUE / 2 = 1073741823 leaves remainder 3, so the loop stops at
        // 1073741826.
        while (defaultPosition % (imagePicturesUrls.size() / picturesOnPageCount) != 0) {
            defaultPosition++;
        }
        int position = prefs.getInt("curr_index", defaultPosition);
        isIndexLoaded = true;
        return position;
    }

    private void pageSelected(int position) {
        // Reduces an adapter position to a page index; with 40 URLs there are 40 / 6 = 6 pages,
        // and position 1073741826 % 6 = 0 lights the first dot.
        int selectedIndex = position % (imagePicturesUrls.size() / picturesOnPageCount);
        if (categoryCircles.getChildCount() != 0) {
            for (int i = 0; i < categoryCircles.getChildCount(); i++) {
                if (i != selectedIndex) {
                    categoryCircles.getChildAt(i).setBackgroundResource(R.drawable.circle_select_off);
                } else {
                    categoryCircles.getChildAt(i).setBackgroundResource(R.drawable.circle_select_on);
                }
            }
        }
    }

    /**
     * Saves the position, jumps there without animation, lights the matching dot and rebinds the
     * visible pages.
     */
    public void goToPage(int position) {
        saveCurrPosition(position);
        picturesPager.getLayoutManager().scrollToPosition(position);
        pageSelected(position);
        if (picturesPagerAdapter != null) {
            picturesPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports retention on every start, then checks whether to show the rate prompt.
        MarketingHelper.reportRetantion(getActivity(),
                null);
        rate();
    }

    @Override
    public void onResume() {
        // Re-reads the stored flag on each resume so the icon matches the saved preference.
        updateSoundButton();
        super.onResume();
    }

    /**
     * Ads are hidden when the show_ads resource is false, or else when the package is a full build
     * or the remove-ads purchase flag is stored.
     */
    public boolean isAdsHidden() {
        if (!getResources().getBoolean(R.bool.show_ads)) {
            return true;
        }
        return isFullVersion() || isItemPurchased(getActivity(), REMOVE_ADS_PUCHASE_ID);
    }

    private boolean isFullVersion() {
        // Any package name containing "full" counts as the full version.
        return getActivity().getPackageName().contains("full");
    }

    public static boolean isItemPurchased(Context context, String purchaseId) {
        return SettingsHelper.getBoolean(context, purchaseId, false);
    }

    /**
     * Only acts when a MarketingHelper is set: it refreshes the rate condition and, when
     * showRate(10) agrees, opens the activity's RATE dialog; any Throwable is printed so start-up
     * carries on.
     */
    private void rate() {
        try {
            if (marketingHelper != null) {
                marketingHelper.updateRateCondition();
                if (marketingHelper.showRate(10)) {
                    getActivity().showDialog(Dialogs.RATE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog ids passed to Activity.showDialog.
     */
    private final class Dialogs {
        private static final int RATE = 1;
    }

    /**
     * Rebuilds the URL lists, rebinds, and returns to the stored page.
     */
    public void updateGallery() {
        formImageUrls();
        if (picturesPagerAdapter != null) {
            picturesPagerAdapter.notifyDataSetChanged();
        }
        goToPage(loadCurrPosition());
    }

    /**
     * Rebuilds both URL lists from assets and, once per view, the row of page dots; it is called
     * from onAttach, onCreateView and updateGallery.
     */
    private void formImageUrls() {
        try {
            if (imageLoader != null) {
                // Clears both caches first, so a preview file rewritten at the same path is read
                // again and not served from cache.
                imageLoader.clearMemoryCache();
                imageLoader.clearDiscCache();
            }
            imagePicturesUrls = new ArrayList<String>();
            assetsPicturesUrls = new ArrayList<String>();
            String[] assetList = getActivity().getAssets().list("sd");
            for (int i = 0; i < assetList.length; i++) {
                if (assetList[i].endsWith(".png")) {
                    // A saved preview lives under the app's files dir at
                    // dcim/<photoFolder>/.previewsd/<asset name>; when it exists the pager shows
                    // it instead of the blank asset.
                    File previewFile = new File(getActivity().getFilesDir(), "/dcim/"
                            + getString(R.string.photoFolder) + "/.previewsd/" + assetList[i]);
                    if (previewFile.exists()) {
                        imagePicturesUrls.add("file://" + previewFile.getPath());
                    } else {
                        imagePicturesUrls.add("assets://sd/" + assetList[i]);
                    }
                    // The asset URL is always added, so the painting screen opens the original
                    // asset even when a preview is on display.
                    assetsPicturesUrls.add("assets://sd/" + assetList[i]);
                }
            }
            String[] assetsPromoList = getActivity().getAssets().list("sd/promo");
            List<String> promoItems = new ArrayList<>();
            for (int i = 0; i < assetsPromoList.length; i++) {
                promoItems.add(assetsPromoList[i]);
            }
            // Orders promo files by the integer before their first underscore, so "10_b.png" sorts
            // after "2_a.png"; string order would put it first.
            Collections.sort(promoItems, new Comparator<String>() {

                @Override
                public int compare(String lhs, String rhs) {
                    return Integer.parseInt(lhs.split("_")[0]) - Integer.parseInt(rhs.split("_")[0]);
                }
            });
            // Promo entries are only appended to imagePicturesUrls, so they sit after every sd
            // picture and have no entry in assetsPicturesUrls.
            for (int i = 0; i < promoItems.size(); i++) {
                imagePicturesUrls.add("assets://sd/promo/" + promoItems.get(i));
            }
            // Dots are added only to an empty categoryCircles, one per full page; with 40 URLs
            // that is 6 dots.
            if (categoryCircles != null && categoryCircles.getChildCount() == 0) {
                LinearLayout.LayoutParams imgViewParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imgViewParam.gravity = Gravity.CENTER_VERTICAL;
                for (int i = 0; i < imagePicturesUrls.size() / picturesOnPageCount; i++) {
                    ImageView view = new ImageView(getActivity());
                    view.setLayoutParams(imgViewParam);
                    view.setBackgroundResource(R.drawable.circle_select_off);
                    categoryCircles.addView(view);
                }
            }
        } catch (IOException e) {
            // An IOException while listing assets is printed, and the lists keep whatever entries
            // were added before it.
            e.printStackTrace();
        }

        if (picturesPagerAdapter != null) {
            picturesPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each adapter position to a page of six cells and picks, per cell, what its image shows
     * and what a tap does.
     */
    class PicturesPagerAdapter extends RecyclerView.Adapter<PicturesPagerAdapter.MyViewHolder> {

        private LayoutInflater inflater;
        /**
         * Gathers the six cells of every holder created, so a touch listener can clear the
         * highlight on cells of other pages too.
         */
        private ArrayList<SquareImageView> images = new ArrayList<>();

        public PicturesPagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.gallery_pictures, parent, false);
            return new MyViewHolder(view);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            final SquareImageView[] squareImageViews = new SquareImageView[6];
            final View btnLeft;
            final View btnRight;
            TextView tvPromoTitle1;
            TextView tvPromoTitle2;
            ViewGroup promoTitle;

            public MyViewHolder(View view) {
                super(view);
                squareImageViews[0] = view.findViewById(R.id.squareImageView1);
                squareImageViews[1] = view.findViewById(R.id.squareImageView2);
                squareImageViews[2] = view.findViewById(R.id.squareImageView3);
                squareImageViews[3] = view.findViewById(R.id.squareImageView4);
                squareImageViews[4] = view.findViewById(R.id.squareImageView5);
                squareImageViews[5] = view.findViewById(R.id.squareImageView6);
                images.add(squareImageViews[0]);
                images.add(squareImageViews[1]);
                images.add(squareImageViews[2]);
                images.add(squareImageViews[3]);
                images.add(squareImageViews[4]);
                images.add(squareImageViews[5]);
                promoTitle = view.findViewById(R.id.promoTitle);
                tvPromoTitle1 = view.findViewById(R.id.ivPromoTitle1);
                tvPromoTitle2 = view.findViewById(R.id.ivPromoTitle2);
                btnLeft = view.findViewById(R.id.btnLeft);
                btnRight = view.findViewById(R.id.btnRight);
            }
        }

        /**
         * Empties a cell whose URL starts with "null": transparent background, no image, no click
         * or long-click.
         */
        private void actionForNullPicture(final SquareImageView image) {
            image.setBackgroundColor(Color.TRANSPARENT);
            image.setImageDrawable(null);
            image.setOnClickListener(null);
            image.setOnLongClickListener(null);
        }

        /**
         * Shows a promo image; tapping it opens the store page of the package id taken from the
         * file name.
         */
        private void actionForPromoApp(final SquareImageView image, final String imagePath) {
            image.setBackgroundColor(Color.TRANSPARENT);
            imageLoader.displayImage(imagePath, image, optionsPictures, null);
            // On ACTION_DOWN the touched cell gets selection flag 0 and every other tracked cell
            // loses it; UP or CANCEL clears it again, and returning false lets the click listener
            // fire.
            image.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((SquareImageView) v).setSelected(0, true);
                    }
                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i) != v) {
                            images.get(i).setSelected(0, false);
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ((SquareImageView) v).setSelected(0, false);
                    }
                    return false;
                }
            });
            image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String appPath = ("https://play.google.com/store/apps/details?id=" +
                            imagePath.split("_")[1].replace(".png", ""));
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(appPath));
                    startActivity(viewIntent);
                }
            });
        }


        /**
         * Shows the rate-us image and, when tapped, opens the rating page for this app.
         */
        private void actionForRateUs(final SquareImageView image, final String imagePath) {
            image.setBackgroundColor(Color.TRANSPARENT);
            imageLoader.displayImage(imagePath, image, optionsPictures, null);
            image.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((SquareImageView) v).setSelected(0, true);
                    }
                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i) != v) {
                            images.get(i).setSelected(0, false);
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ((SquareImageView) v).setSelected(0, false);
                    }
                    return false;
                }
            });

            image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Marks the app as rated before launching, so this is recorded even if no app
                    // can handle the link.
                    SettingsHelper.setBoolean(getActivity(), "rated", true);
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getActivity().getString(R.string.rateUrlPrefix) + getActivity().getPackageName()));
                    try {
                        // ActivityNotFoundException is caught when nothing on the device can open
                        // the rating URL.
                        getActivity().startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Shows the share image; tapping it offers a plain-text recommendation with this app's
         * store link through a chooser.
         */
        private void actionForShare(final SquareImageView image, final String imagePath) {
            image.setBackgroundColor(Color.TRANSPARENT);
            imageLoader.displayImage(imagePath, image, optionsPictures, null);
            image.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((SquareImageView) v).setSelected(0, true);
                    }
                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i) != v) {
                            images.get(i).setSelected(0, false);
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ((SquareImageView) v).setSelected(0, false);
                    }
                    return false;
                }
            });
            image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Acts only on paths containing "share"; any exception while building or
                    // starting the chooser is caught and ignored.
                    if (imagePath.contains("share")) {
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "\n"
                                    + "Let me recommend you this application" + "\n\n"
                                    + "https://play.google.com/store/apps/details?id="
                                    + getActivity().getPackageName() + "\n\n");
                            startActivity(Intent.createChooser(shareIntent, "choose one"));
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }


        /**
         * Shows a colorable picture on a white background and opens its asset for painting when
         * tapped.
         */
        private void actionForPicture(final SquareImageView image, final String imagePath, final int index) {
            image.setBackgroundColor(Color.WHITE);
            imageLoader.displayImage(imagePicturesUrls.get(index), image, optionsPictures, null);
            image.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Pictures use selection flag 1, while promo, rate and share cells use flag 0.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((SquareImageView) v).setSelected(1, true);
                    }
                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i) != v) {
                            images.get(i).setSelected(1, false);
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ((SquareImageView) v).setSelected(1, false);
                    }
                    return false;
                }
            });
            image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // index is a position in imagePicturesUrls; cells routed here are never promo
                    // entries, so the same index also fits assetsPicturesUrls.
                    if (imagePicturesUrls.size() > index) {
                        startNextActivity(assetsPicturesUrls.get(index).replace("assets://", ""));
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            int index = position;
            // Only full pages count: with 40 URLs maxIndex is 6 and cells cover indexes 0 to 35.
            int maxIndex = imagePicturesUrls.size() / picturesOnPageCount;
            index = index % maxIndex;
            holder.tvPromoTitle1.setTypeface(myTypeface, Typeface.BOLD);
            holder.tvPromoTitle2.setTypeface(myTypeface, Typeface.BOLD);
            // The last page gets the first pair of title strings and every other page gets the
            // second pair.
            if (index == maxIndex - 1) {
                holder.tvPromoTitle1.setText(R.string.recommended_text1);
                holder.tvPromoTitle2.setText(R.string.recommended_text2);
            } else {
                holder.tvPromoTitle1.setText(R.string.recommended_text3);
                holder.tvPromoTitle2.setText(R.string.recommended_text4);
            }

            for (int i = 0; i < picturesOnPageCount; i++) {
                // Cell i of page p shows URL 6 * p + i; page 2, cell 3 shows URL 15.
                int picIndex = picturesOnPageCount * index + i;
                if (imagePicturesUrls.size() > picIndex) {
                    // The checks run in order, so a URL containing both "rateus" and "promo"
                    // becomes a rate cell, and only promo URLs matching neither rateus nor share
                    // open a store page.
                    if (imagePicturesUrls.get(picIndex).startsWith("null")) {
                        actionForNullPicture(holder.squareImageViews[i]);
                    } else if (imagePicturesUrls.get(picIndex).contains("rateus")) {
                        actionForRateUs(holder.squareImageViews[i], imagePicturesUrls.get(picIndex));
                    } else if (imagePicturesUrls.get(picIndex).contains("share")) {
                        actionForShare(holder.squareImageViews[i], imagePicturesUrls.get(picIndex));
                    } else if (imagePicturesUrls.get(picIndex).contains("promo")) {
                        actionForPromoApp(holder.squareImageViews[i], imagePicturesUrls.get(picIndex));
                    } else {
                        actionForPicture(holder.squareImageViews[i], imagePicturesUrls.get(picIndex), picIndex);
                    }
                }
            }

            // The arrows scroll smoothly to the item just before or after the first visible one;
            // since snapping keeps a single page in view, that is the neighbouring page.
            holder.btnLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) picturesPager.getLayoutManager();
                    picturesPager.smoothScrollToPosition(linearLayoutManager.findFirstVisibleItemPosition() - 1);
                }
            });

            holder.btnRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) picturesPager.getLayoutManager();
                    picturesPager.smoothScrollToPosition(linearLayoutManager.findFirstVisibleItemPosition() + 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports a near-endless count so the user can keep scrolling; onBindViewHolder wraps
            // each position onto the real pages with the modulo.
            return Integer.MAX_VALUE;
        }


    }

    /**
     * Asks the host to switch to the paint screen for the given asset path; without a host the tap
     * does nothing.
     */
    private void startNextActivity(String fileName) {
        if (onReplaceFragment != null) {
            onReplaceFragment.onReplace("paint", fileName);
        }
    }

}
