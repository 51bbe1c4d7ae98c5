/*
 * Shows the coloring pictures found in the assets folder "sd" as an endless horizontal pager, with
 * one page per group of six categories and one last page of promo tiles. formCategories scans the
 * assets and builds the regular and special Category lists. The adapter reports a huge item count
 * and maps each adapter position to a page as position modulo the page count. Every page count in
 * the fragment uses the same formula, so the dots, the saved index and the bound page all agree.
 * The selected page is saved in the "category" preferences. Regular taps go to the host through
 * OnReplaceFragment and special taps start store, share or rate intents.
 */
package coloring.book.engine.activities;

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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unicorn.coloring.bestphotoapps.R;

/**
 * A Fragment whose host must implement OnReplaceFragment; it keeps a static handle to itself while
 * attached so other code can reach it through getInstance.
 */
public class CategoryActivity extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach only while it still points to this fragment, so a
     * second attached instance is not nulled when an older one detaches; getInstance returns null
     * when none is attached.
     */
    private static CategoryActivity instance;

    public static CategoryActivity getInstance() {
        return instance;
    }

    private View btnBack;
    private RecyclerView categoriesPager;
    private CategoriesPagerAdapter categoriesPagerAdapter;
    private OnReplaceFragment onReplaceFragment;
    private ImageLoader imageLoader;
    private ViewGroup categoryCircles;
    private SnapHelper snapHelper = new PagerSnapHelper();
    private Typeface myTypeface;
    private ImageView btnSound;

    /**
     * Slots per pager page; it must equal the six SquareImageView slots in MyViewHolder, and it
     * also sets how many images go into each Category.
     */
    private int categoriesOnPageCount = 6;

    /**
     * Both lists are replaced by new lists on every formCategories call; regular groups keep the
     * order of the asset listing, and special ones hold at most four app tiles, then rate, then
     * share.
     */
    public List<Category> categories, specialCategories;
    private DisplayImageOptions optionsPictures;

    /**
     * Until loadCurrPosition has read the stored index, saveCurrPosition writes nothing, so an
     * early page event cannot overwrite the saved page before it is restored.
     */
    private boolean isIndexLoaded = false;

    /**
     * Returns null instead of throwing for a negative index, an index past the end, or when
     * formCategories has not run yet.
     */
    public Category getCategory(int index) {
        if (categories != null && index >= 0 && index < categories.size())
            return categories.get(index);
        else
            return null;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        Log.d("Lifecycle", "CategoryActivity OnAttach");

        instance = this;

        // On the first attach imageLoader and categoryCircles are still null, so this run only
        // fills the lists; cache clearing and dot creation happen when onCreateView calls
        // formCategories again.
        if (context instanceof OnReplaceFragment) {
            onReplaceFragment = (OnReplaceFragment) context;
            formCategories();

            if (categoriesPagerAdapter != null) {
                categoriesPagerAdapter.notifyDataSetChanged();
            }
        } else {
            // Any host that does not implement OnReplaceFragment fails here, so later code may
            // call onReplaceFragment without a type check.
            throw new ClassCastException(context.toString()
                    + " must implement OnReplaceFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        Log.d("Lifecycle", "CategoryActivity OnCreateView");

        View view = inflater.inflate(R.layout.activity_category, container, false);
        btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReplaceFragment != null)
                    onReplaceFragment.onBack();

            }
        });
        imageLoader = ImageLoader.getInstance();
        categoryCircles = view.findViewById(R.id.categoryCircles);
        myTypeface = TypefaceManager.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Black.ttf");
        categoriesPagerAdapter = new CategoriesPagerAdapter(getActivity());
        categoriesPager = view.findViewById(R.id.categoriesPager);
        // The PagerSnapHelper makes each fling settle on exactly one full page, so the snapped
        // adapter position is the page reported to the listener below.
        categoriesPager.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(categoriesPager);
        categoriesPager.setAdapter(categoriesPagerAdapter);

        RecyclerViewPageChangeListenerHelper.OnPageChangeListener pageListener = new RecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The snapped position is saved as the restore index and then reduced modulo the
                // page count inside pageSelected to light the matching dot.
                saveCurrPosition(position);
                pageSelected(position);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        };
        RecyclerViewPageChangeListenerHelper recyclerViewOnPageChangeListenerHelper = new RecyclerViewPageChangeListenerHelper(snapHelper, pageListener);
        categoriesPager.setOnScrollListener(recyclerViewOnPageChangeListenerHelper);

        // Now that imageLoader and categoryCircles exist, this run clears the loader caches and
        // creates one dot per page.
        formCategories();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks the decoder for a quarter of each dimension, one sixteenth of the pixels; together
        // with RGB_565 this keeps each cached thumbnail small.
        options.inSampleSize = 4;
        optionsPictures = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .decodingOptions(options)
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.ic_load)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();

        // Restores the saved adapter position, or on the first run a position in the middle of the
        // endless range that maps to page 0.
        int position = loadCurrPosition();
        goToPage(position);

        btnSound = view.findViewById(R.id.btnSound);
        btnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags default to true when never written and are each flipped from their
                // own value; with sounds off and music on, one tap turns sounds on and music off.
                SharedPreferences sp0 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                boolean curr_sounds = sp0.getBoolean("sounds.boolean", true);
                boolean curr_music = sp0.getBoolean("music.boolean", true);

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putBoolean("sounds.boolean", !curr_sounds).commit();

                SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor2.putBoolean("music.boolean", !curr_music).commit();

                if (onReplaceFragment != null) {
                    // curr_music is the value before the tap, so music resumes when it had been
                    // off and pauses when it had been on.
                    if (!curr_music) {
                        onReplaceFragment.onResumeMusic();
                    } else {
                        onReplaceFragment.onPauseMusic();
                    }
                }

                updateSoundButton();
            }
        });
        updateSoundButton();

        return view;
    }

    private void updateSoundButton() {
        // Only the sounds flag decides the icon; the music flag is not read here.
        boolean curr_sounds = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("sounds.boolean", true);
        if (curr_sounds)
            btnSound.setImageResource(R.drawable.btn_volume);
        else
            btnSound.setImageResource(R.drawable.btn_volume_mute);
    }

    private void saveCurrPosition(int position) {
        if (isIndexLoaded) {
            SharedPreferences sp = getActivity().getSharedPreferences("category", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("curr_index", position);
            // commit writes synchronously, so the index is on disk before the next page event.
            editor.commit();
        }
    }

    private int loadCurrPosition() {
        SharedPreferences sp = getActivity().getSharedPreferences("category", Context.MODE_PRIVATE);
        // Integer.MAX_VALUE / 2 is 1073741823. With 3 categories plus specials the page count is 1
        // + 1 = 2, so the loop moves to 1073741824, and 1073741824 % 2 = 0 is page 0. With no
        // categories the value stays unchanged.
        int defPos = Integer.MAX_VALUE / 2;

        if (categories != null && categories.size() > 0) {
            int pageCount = categories.size() / categoriesOnPageCount + (categories.size() % categoriesOnPageCount == 0 ? 0 : 1);
            if (specialCategories != null && specialCategories.size() > 0) {
                pageCount += 1;
            }
            // Start in the middle of the endless pager, aligned to the first page
            while (pageCount > 0 && defPos % pageCount != 0) {
                defPos++;
            }
        }
        // A stored index always wins over the computed default; the flag is set only after the
        // read.
        int result = sp.getInt("curr_index", defPos);
        isIndexLoaded = true;
        return result;
    }

    private void pageSelected(int position) {

        // With no regular categories the method returns early and the dots are left unchanged,
        // even when special tiles exist.
        if (categories == null || categories.size() == 0)
            return;

        int pageCount = categories.size() / categoriesOnPageCount + (categories.size() % categoriesOnPageCount == 0 ? 0 : 1);
        if (specialCategories != null && specialCategories.size() > 0) {
            pageCount += 1;
        }
        // Reduces the adapter position to a page index; the dots were created with the same
        // page-count formula, so dot i matches page i.
        position = position % pageCount;
        if (categoryCircles.getChildCount() != 0) {
            for (int i = 0; i < categoryCircles.getChildCount(); i++) {
                if (i != position) {
                    categoryCircles.getChildAt(i).setBackgroundResource(R.drawable.circle_select_off);
                } else {
                    categoryCircles.getChildAt(i).setBackgroundResource(R.drawable.circle_select_on);
                }

            }
        }
    }

    public void goToPage(int position) {
        // Saving happens before scrolling; on the first call it works only because
        // loadCurrPosition has already set isIndexLoaded.
        saveCurrPosition(position);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) categoriesPager.getLayoutManager();
        // Jumps without animation, then updates the dots itself, because the scroll listener is
        // not relied on to report a non-fling jump.
        linearLayoutManager.scrollToPosition(position);
        pageSelected(position);

        if (categoriesPagerAdapter != null) {
            categoriesPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // Re-reads the sounds flag every time the fragment resumes, so the icon matches the stored
        // preference.
        updateSoundButton();
        super.onResume();
    }

    private void formCategories() {
        try {

            // Clearing both caches makes the thumbnails load again from the current URLs instead
            // of being served from an old cached copy.
            if (imageLoader != null) {
                imageLoader.clearMemoryCache();
                imageLoader.clearDiscCache();
            }

            categories = new ArrayList<>();
            specialCategories = new ArrayList<>();


            List<String> imageUrls = new ArrayList<>();
            List<String> assetUrls = new ArrayList<>();
            // Only .png names in assets/sd are used. The display URL prefers a preview file under
            // the files dir at dcim/<photoFolder>/.previewsd/<name> when it exists; assetUrls
            // always keeps the asset URL at the same index.
            String[] imagesUrlsArray = getActivity().getAssets().list("sd");

            for (int i = 0; i < imagesUrlsArray.length; i++) {
                if (imagesUrlsArray[i].endsWith(".png")) {
                    File file = new File(getActivity().getFilesDir(), "/dcim/" + getString(R.string.photoFolder) + "/.previewsd/" + imagesUrlsArray[i]);
                    if (file.exists()) {
                        imageUrls.add("file://" + file.getPath());
                    } else {
                        imageUrls.add("assets://sd/" + imagesUrlsArray[i]);
                    }
                    assetUrls.add("assets://sd/" + imagesUrlsArray[i]);
                }
            }

            int count = assetUrls.size();
            // Groups of categoriesOnPageCount must fit the six slots in MyViewHolder. Otherwise a
            // page would show a different set than one Category holds. The last group may be
            // shorter, e.g. 14 images give groups of 6, 6 and 2.
            for (int i = 0; i < count; i += categoriesOnPageCount) {
                // Each Category takes up to categoriesOnPageCount consecutive images; the break
                // stops the inner loop at the end of the list.
                Category category = new Category();
                for (int j = 0; j < categoriesOnPageCount; j++) {
                    if (i + j >= count)
                        break;
                    category.imageUrls.add(imageUrls.get(i + j));
                    category.assetUrls.add(assetUrls.get(i + j));
                }

                if (category.imageUrls.size() > 0) {
                    // The first entry is the thumbnail that stands for the whole category on the
                    // pager page.
                    category.firstImageUrl = category.imageUrls.get(0);
                    category.firstAssetUrl = category.assetUrls.get(0);

                    categories.add(category);
                }
            }

            {//Special Category
                String[] imagesUrlsArray2 = getActivity().getAssets().list("sd/promo");
                List<String> images = new ArrayList<>();
                if (imagesUrlsArray2 != null) {
                    for (int i = 0; i < imagesUrlsArray2.length; i++) {
                        images.add(imagesUrlsArray2[i]);
                    }
                    // Every name in sd/promo, including the rate and share files, must begin with
                    // an integer followed by '_'. Otherwise parseInt throws NumberFormatException,
                    // which the IOException handler below does not catch. Sorting is ascending by
                    // that integer.
                    Collections.sort(images, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            int priority1 = Integer.parseInt(o1.split("_")[0]);
                            int priority2 = Integer.parseInt(o2.split("_")[0]);
                            return priority1 - priority2;
                        }
                    });
                    // Takes at most four app tiles in priority order and skips names containing
                    // "rateus" or "share", so the special page holds at most six tiles and fits
                    // the six slots.
                    int appsCount = 0;
                    for (String image : images) {
                        if (image.contains("rateus") || image.contains("share"))
                            continue;
                        if (appsCount >= 4)
                            break;
                        Category category = new Category();
                        category.isSpecialCategory = true;
                        String uri = "assets://sd/promo/" + image;
                        category.imageUrls.add(uri);
                        category.assetUrls.add(uri);
                        category.firstImageUrl = uri;
                        category.firstAssetUrl = uri;

                        specialCategories.add(category);
                        appsCount++;
                    }
                }

                //Add Rate Us
                String imageRateUrl = null;
                // The rate tile is the first png in sd/promo whose name contains "rateus". If
                // there is none, the first png in sd whose name contains "save" is used instead.
                if (imagesUrlsArray2 != null) {
                    for (String image : imagesUrlsArray2) {
                        if (image.contains("rateus") && image.endsWith(".png")) {
                            if (imageRateUrl == null) {
                                imageRateUrl = image;
                            }
                        }
                    }
                }
                if (imageRateUrl == null) {
                    try {
                        String[] imagesUrlsArray3 = getActivity().getAssets().list("sd");
                        if (imagesUrlsArray3 != null) {
                            for (String image : imagesUrlsArray3) {
                                if (image.contains("save") && image.endsWith(".png")) {
                                    if (imageRateUrl == null) {
                                        imageRateUrl = image;
                                        break;
                                    }
                                }
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (imageRateUrl != null) {
                    Category category = new Category();
                    category.isSpecialCategory = true;
                    // The rate URL is built under promo or under sd depending on which of the two
                    // searches found the name.
                    String uri = imageRateUrl.contains("rateus") ? ("assets://sd/promo/" + imageRateUrl) : ("assets://sd/" + imageRateUrl);
                    category.imageUrls.add(uri);
                    category.assetUrls.add(uri);
                    category.firstImageUrl = uri;
                    category.firstAssetUrl = uri;

                    specialCategories.add(category);
                }

                //Add Share Us
                String imageShareUrl = null;
                // The share tile is the first png in sd/promo whose name contains "share"; it is
                // added last, after the app tiles and the rate tile.
                if (imagesUrlsArray2 != null) {
                    for (String image : imagesUrlsArray2) {
                        if (image.contains("share") && image.endsWith(".png")) {
                            if (imageShareUrl == null) {
                                imageShareUrl = image;
                            }
                        }
                    }
                }

                if (imageShareUrl != null) {
                    Category category = new Category();
                    category.isSpecialCategory = true;
                    String uri = "assets://sd/promo/" + imageShareUrl;
                    category.imageUrls.add(uri);
                    category.assetUrls.add(uri);
                    category.firstImageUrl = uri;
                    category.firstAssetUrl = uri;

                    specialCategories.add(category);
                }
            }

            // Dots are created only while the container is empty, so repeated calls do not
            // duplicate them, and the dot count is fixed at the first build.
            if (categoryCircles != null && categoryCircles.getChildCount() == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                // For example, 13 images make 3 categories, which fill 0 full pages plus 1 partial
                // page; with specials present that gives 2 dots.
                int pageCount = categories.size() / categoriesOnPageCount + (categories.size() % categoriesOnPageCount == 0 ? 0 : 1) + (specialCategories.size() > 0 ? 1 : 0);
                for (int i = 0; i < pageCount; i++) {
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setLayoutParams(params);
                    imageView.setBackgroundResource(R.drawable.circle_select_off);
                    categoryCircles.addView(imageView);
                }
            }
        } catch (IOException e) {
            // If an asset listing fails, the error is only logged; the lists keep whatever was
            // added before the failure and the adapter is still notified.
            e.printStackTrace();
        }

        if (categoriesPagerAdapter != null) {
            categoriesPagerAdapter.notifyDataSetChanged();
        }
    }

    private void startImagesActivity(int index) {
        // The host receives the category index as a string under the key "images"; special
        // categories and indices past the end are ignored.
        if (onReplaceFragment != null && categories != null && index < categories.size() && !categories.get(index).isSpecialCategory) {
            onReplaceFragment.onReplace("images", String.valueOf(index));
        }
    }

    private void handleSpecialCategoryClick(String assetUrl, int index) {
        // App promos are promo assets that are neither rate nor share tiles. The rate tile may
        // come from sd rather than promo (a "save" png), so it is matched by either name in the
        // last branch.
        if (assetUrl.contains("promo") && !assetUrl.contains("rateus") && !(assetUrl.contains("share"))) {
            //Open App
            try {
                // The part after the promo path is split at '_'. The first piece is the priority
                // and the rest is joined again with '_'. For example, "2_a.b_c.png" splits into
                // ["2","a.b","c.png"], gives the package "a.b_c" and opens its store page. A name
                // with no '_' opens nothing.
                String[] params = assetUrl.replace("assets://sd/promo/", "").split("_");
                if (params.length >= 2) {
                    StringBuilder packageNameBuilder = new StringBuilder();
                    for (int i = 1; i < params.length; i++) {
                        if (i > 1)
                            packageNameBuilder.append("_");
                        packageNameBuilder.append(params[i]);
                    }
                    String packageName = packageNameBuilder.toString();
                    packageName = packageName.replace(".png", "");
                    String url = "https://play.google.com/store/apps/details?id=" + packageName;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (assetUrl.contains("share")) {
            //Share
            try {
                // Shares a plain-text message holding this app's own store link through a chooser;
                // any failure is silently ignored.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                String body = "\nLet me recommend you this application\n\n";
                body += "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                body += "\n\n";
                i.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception ignored) {

            }
        } else if (assetUrl.contains("rateus") || assetUrl.contains("save")) {
            //Rate Us
            try {
                // The "rated" flag is stored before the intent starts, so it is set even if no
                // activity can handle the rate URL.
                SettingsHelper.setBoolean(getActivity(), "rated", true);

                Intent i2 = new Intent(Intent.ACTION_VIEW);
                i2.setData(Uri.parse(getActivity().getString(R.string.rateUrlPrefix) + getActivity().getPackageName()));
                getActivity().startActivity(i2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reports Integer.MAX_VALUE items so the pager seems endless; every position is bound as page
     * position % pageCount.
     */
    class CategoriesPagerAdapter extends RecyclerView.Adapter<CategoriesPagerAdapter.MyViewHolder> {

        private LayoutInflater inflater;

        public CategoriesPagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.category_pictures, parent, false);
            return new MyViewHolder(itemView);
        }

        /**
         * Collects every SquareImageView from every holder this adapter creates; the touch
         * listener walks it to deselect the other tiles.
         */
        private ArrayList<SquareImageView> images = new ArrayList<>();

        /**
         * A null category hides the frame, or the image itself when no parent frame was found. A
         * non-null category makes both visible again, which undoes an earlier hide on a recycled
         * holder.
         */
        private void actionForCategory(SquareImageView squareImageView, ViewGroup frame, final Category category, final boolean isSpecial) {
            if (category == null) {
                if (frame != null)
                    frame.setVisibility(View.INVISIBLE);
                else
                    squareImageView.setVisibility(View.INVISIBLE);
                return;
            } else {
                if (frame != null) frame.setVisibility(View.VISIBLE);
                squareImageView.setVisibility(View.VISIBLE);
            }

            if (isSpecial) {
                //Special Category
                squareImageView.setBackgroundColor(Color.TRANSPARENT);
                if (frame != null)
                    frame.setBackground(null);
            } else {
                //Category
                squareImageView.setBackgroundColor(Color.WHITE);
                if (frame != null)
                    frame.setBackgroundResource(R.drawable.frame_gallery);
            }

            // All tiles use the shared optionsPictures, so loading shows ic_load and a failed
            // decode shows ic_error.
            imageLoader.displayImage(category.firstImageUrl, squareImageView, optionsPictures, null);
            // Passed to SquareImageView.setSelected: 0 for special tiles and 1 for regular ones.
            final int formType = isSpecial ? 0 : 1;

            squareImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Selection is shown on press and cleared on release or cancel. On every event
                    // all other tiles in this adapter are deselected.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((SquareImageView) v).setSelected(formType, true);
                    }

                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i) != v) {
                            images.get(i).setSelected(formType, false);
                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ((SquareImageView) v).setSelected(formType, false);
                    }
                    // Returning false leaves the event unconsumed, so the click listener below
                    // still fires.
                    return false;
                }
            });

            squareImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSpecial) {
                        //Special Category
                        if (category.imageUrls.size() > 0) {
                            handleSpecialCategoryClick(category.firstImageUrl, 0);
                        }
                    } else {
                        //Category
                        int index = categories.indexOf(category);
                        if (index >= 0) {
                            startImagesActivity(index);
                        }
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // With no regular categories nothing is bound, not even the special page, and the
            // holder keeps whatever it showed before.
            if (categories == null || categories.size() == 0)
                return;

            int pageCount = categories.size() / categoriesOnPageCount + (categories.size() % categoriesOnPageCount == 0 ? 0 : 1) + ((specialCategories != null && specialCategories.size() > 0) ? 1 : 0);
            int finalPos = position % pageCount;

            // The special page is always the last page index. With 3 categories plus specials,
            // pageCount is 2, so even positions show page 0 and odd positions show the special
            // page.
            boolean showSpecialCategory = (specialCategories != null && specialCategories.size() > 0 && finalPos == pageCount - 1);
            if (showSpecialCategory) {
                holder.tvPromoTitle1.setTypeface(myTypeface, Typeface.BOLD);
                holder.tvPromoTitle2.setTypeface(myTypeface, Typeface.BOLD);
                holder.tvPromoTitle1.setText(R.string.recommended_text1);
                holder.tvPromoTitle2.setText(R.string.recommended_text2);

                holder.promoTitle.setVisibility(View.VISIBLE);
            } else {
                holder.promoTitle.setVisibility(View.GONE);
            }

            if (showSpecialCategory) {
                // Slot i shows specialCategories[i] and the remaining slots are hidden; since
                // there are at most six specials, no index goes past the six holder slots.
                for (int i = 0; i < categoriesOnPageCount; i++) {

                    if (specialCategories != null && i < specialCategories.size()) {
                        //Special Category
                        final Category category = specialCategories.get(i);
                        actionForCategory(holder.squareImageViews[i], holder.frameLayouts[i], category, true);
                    } else {
                        if (holder.frameLayouts[i] != null)
                            holder.frameLayouts[i].setVisibility(View.INVISIBLE);
                        else
                            holder.squareImageViews[i].setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                //Categories Only
                for (int i = 0; i < categoriesOnPageCount; i++) {

                    // For example, on page 1 slot 2 shows category 2 + 6 × 1 = 8; slots past the
                    // end of the list on the last regular page are hidden.
                    int index = i + categoriesOnPageCount * finalPos;
                    if (categories.size() > index) {
                        //Category only
                        Category category = categories.get(index);
                        actionForCategory(holder.squareImageViews[i], holder.frameLayouts[i], category, false);
                    } else {
                        if (holder.frameLayouts[i] != null)
                            holder.frameLayouts[i].setVisibility(View.INVISIBLE);
                        else
                            holder.squareImageViews[i].setVisibility(View.INVISIBLE);
                    }
                }
            }

            // The arrow listeners are set again on every bind and scroll by one position from the
            // first visible item, so they move exactly one page.
            holder.btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) categoriesPager.getLayoutManager();
                    int pos = linearLayoutManager.findFirstVisibleItemPosition();
                    categoriesPager.smoothScrollToPosition(pos - 1);
                }
            });

            holder.btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) categoriesPager.getLayoutManager();
                    int pos = linearLayoutManager.findFirstVisibleItemPosition();
                    categoriesPager.smoothScrollToPosition(pos + 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // With a positive page count, any position reduces to a valid page index; the huge
            // count only makes the ends unreachable in practice.
            return Integer.MAX_VALUE;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * Fixed at six; the binding loops index these arrays up to categoriesOnPageCount, so
             * both values must stay equal.
             */
            final SquareImageView[] squareImageViews = new SquareImageView[6];
            final ViewGroup[] frameLayouts = new ViewGroup[6];
            final View btnLeft, btnRight;

            final TextView tvPromoTitle1;
            final TextView tvPromoTitle2;
            final ViewGroup promoTitle;

            public MyViewHolder(View itemView) {
                super(itemView);
                squareImageViews[0] = itemView.findViewById(R.id.squareImageView1);
                squareImageViews[1] = itemView.findViewById(R.id.squareImageView2);
                squareImageViews[2] = itemView.findViewById(R.id.squareImageView3);
                squareImageViews[3] = itemView.findViewById(R.id.squareImageView4);
                squareImageViews[4] = itemView.findViewById(R.id.squareImageView5);
                squareImageViews[5] = itemView.findViewById(R.id.squareImageView6);

                for (int i = 0; i < squareImageViews.length; i++) {
                    // When the parent is not a ViewGroup the slot stays null, and the visibility
                    // code then hides or shows the image itself.
                    View parent = (View) (squareImageViews[i].getParent());
                    if (parent instanceof ViewGroup) {
                        frameLayouts[i] = (ViewGroup) parent;
                    }
                }

                // Adds this holder's six tiles to the adapter-wide list used by the touch listener
                // to deselect tiles in every holder.
                images.add(squareImageViews[0]);
                images.add(squareImageViews[1]);
                images.add(squareImageViews[2]);
                images.add(squareImageViews[3]);
                images.add(squareImageViews[4]);
                images.add(squareImageViews[5]);

                btnLeft = itemView.findViewById(R.id.btnLeft);
                btnRight = itemView.findViewById(R.id.btnRight);

                tvPromoTitle1 = itemView.findViewById(R.id.tvPromoTitle1);
                tvPromoTitle2 = itemView.findViewById(R.id.tvPromoTitle2);
                promoTitle = itemView.findViewById(R.id.promoTitle);

            }

        }

    }

    /**
     * A group of pictures or one promo tile. imageUrls holds what is displayed and may contain
     * preview file URLs, while assetUrls keeps the asset URLs at matching indices; the two first
     * fields copy entry 0 of each list.
     */
    public static class Category {
        public List<String> imageUrls = new ArrayList<>();
        public List<String> assetUrls = new ArrayList<>();
        public String firstImageUrl, firstAssetUrl;
        public boolean isSpecialCategory = false;
    }

}
