/*
 * Shows the pictures of one category in a two-column grid, as a fragment whose host must implement
 * OnReplaceFragment. newInstance stores a category index in the arguments; onCreateView builds the
 * adapter, then loadCategory resolves that index to a CategoryActivity.Category and the adapter is
 * refreshed. Each cell loads category.imageUrls at its position through Universal Image Loader,
 * and a click sends the asset path at the same position in assetUrls to the host as a "paint"
 * screen change. A touch highlights one tile and clears the rest, using the list of tile views the
 * adapter keeps. The sound button toggles the same preference keys as HomeActivity, so the two
 * screens stay in step.
 */
package coloring.book.engine.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coloring.book.engine.SquareImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import unicorn.coloring.bestphotoapps.R;

public class ImagesActivity extends Fragment {


    private ImagesGridAdapter imagesGridAdapter;

    /**
     * Argument key; a missing argument reads as -1 and leaves category null.
     */
    private static final String ARG_CATEGORY_INDEX = "category_index";
    /**
     * Null until loadCategory finds it; while null the grid has no items.
     */
    private CategoryActivity.Category category;
    private RecyclerView imagesGrid;
    private View btnBack;
    private ImageLoader imageLoader;
    private DisplayImageOptions optionsPictures;
    private ImageView btnSound;
    private OnReplaceFragment onReplaceFragment;

    /**
     * Keeps the index in the arguments bundle, which a recreated fragment receives again.
     */
    public static ImagesActivity newInstance(int categoryIndex) {
        ImagesActivity fragment = new ImagesActivity();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_INDEX, categoryIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("Lifecycle", "ImagesActivity OnAttach");
        if (context instanceof OnReplaceFragment) {
            onReplaceFragment = (OnReplaceFragment) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnReplaceFragment");
        }
    }

    /**
     * Asks the static CategoryActivity instance first and falls back to the fragment tagged
     * "category"; if neither is found or the index is negative, category stays null.
     */
    private void loadCategory() {
        if (getArguments() != null) {
            int catIndex = getArguments().getInt(ARG_CATEGORY_INDEX, -1);
            if (catIndex >= 0) {
                CategoryActivity fragment = CategoryActivity.getInstance();
                if (fragment != null) {
                    category = fragment.getCategory(catIndex);
                } else if (getActivity() != null) {
                    Fragment frag = getActivity().getSupportFragmentManager().findFragmentByTag("category");
                    if (frag instanceof CategoryActivity)
                        category = ((CategoryActivity) frag).getCategory(catIndex);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("Lifecycle", "ImagesActivity OnCreateView");
        View v = inflater.inflate(R.layout.activity_images, container, false);

        btnBack = v.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReplaceFragment != null)
                    onReplaceFragment.onBack();
            }
        });
        imageLoader = ImageLoader.getInstance();

        // Created before the category is known; the notifyDataSetChanged after loadCategory makes
        // it pick up the real count.
        imagesGridAdapter = new ImagesGridAdapter(getActivity());
        imagesGrid = v.findViewById(R.id.imagesGrid);
        imagesGrid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        imagesGrid.setAdapter(imagesGridAdapter);


        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = 4;
        // Placeholders cover an empty URI, a failure and loading; resetViewBeforeLoading clears a
        // recycled cell so it never shows its old picture, and RGB_565 takes 2 bytes per pixel
        // against 4 for ARGB_8888.
        optionsPictures = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .decodingOptions(bitmapOptions)
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.ic_load)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();

        btnSound = v.findViewById(R.id.btnSound);
        btnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags default to true and are inverted separately; the music choice below
                // comes from the old music value.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                boolean isSoundsActive = sharedPreferences.getBoolean("sounds.boolean", true);
                boolean isMusicsActive = sharedPreferences.getBoolean("music.boolean", true);
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("sounds.boolean", !isSoundsActive).commit();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("music.boolean", !isMusicsActive).commit();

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

        // Runs after the views and options exist, so the refresh below can bind cells straight
        // away.
        loadCategory();
        if (imagesGridAdapter != null)
            imagesGridAdapter.notifyDataSetChanged();

        return v;
    }

    private void updateSoundButton() {
        boolean isSoundsActive = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("sounds.boolean", true);
        if (isSoundsActive) {
            btnSound.setImageResource(R.drawable.btn_volume);
        } else {
            btnSound.setImageResource(R.drawable.btn_volume_mute);
        }
    }

    @Override
    public void onResume() {
        // The flag may have been changed on another screen while this one was paused.
        updateSoundButton();
        super.onResume();
    }

    private void startPaintActivity(int i) {
        // Does nothing without a host, without a category, or for a position beyond assetUrls,
        // which is indexed in parallel with imageUrls.
        if (onReplaceFragment != null && category != null && i < category.assetUrls.size()) {
            String assetPath = category.assetUrls.get(i).replace("assets://", "");
            onReplaceFragment.onReplace("paint", assetPath);
        }
    }

    /**
     * Inner class that reads the outer category, imageLoader and optionsPictures.
     */
    class ImagesGridAdapter extends RecyclerView.Adapter<ImagesGridAdapter.MyViewHolder> {
        /**
         * Every tile view created by a holder; the touch listener walks it to clear other
         * highlights.
         */
        private ArrayList<SquareImageView> images = new ArrayList<>();
        private LayoutInflater inflater;

        public ImagesGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ImagesGridAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.item_image, parent, false);
            return new MyViewHolder(v);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            final SquareImageView squareImageView;

            public MyViewHolder(View v) {
                super(v);
                squareImageView = v.findViewById(R.id.squareImageView);
                // Added once per holder at creation, not at bind, so a recycled view is not listed
                // twice.
                images.add(squareImageView);
            }
        }

        /**
         * i is final so the click listener opens the position this cell was bound to.
         */
        private void actionForImage(SquareImageView view, final int i) {

            if (category != null && i < category.imageUrls.size()) {
                view.setBackgroundColor(Color.WHITE);

                // Loads asynchronously into the view, using the options built in onCreateView.
                imageLoader.displayImage(category.imageUrls.get(i), view, optionsPictures, null);
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // DOWN highlights this tile, every event clears the others, and UP or CANCEL
                        // clears this one. Returning false lets the click listener still fire.
                        int action = event.getAction();
                        if(action == MotionEvent.ACTION_DOWN) {
                            ((SquareImageView) v).setSelected(1, true);
                        }
                        for ( int j = 0; j < images.size(); j++) {
                            if(images.get(j) != v)
                                images.get(j).setSelected(1, false);
                        }
                        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
                            ((SquareImageView) v).setSelected(1, false);
                        }
                        return false;
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPaintActivity(i);
                    }
                });
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }


        @Override
        public void onBindViewHolder(ImagesGridAdapter.MyViewHolder holder, int position) {
            // Visibility is set again on every bind because a recycled holder may have been
            // hidden.
            if (category != null && position < category.imageUrls.size()) {
                holder.squareImageView.setVisibility(View.VISIBLE);
                actionForImage(holder.squareImageView, position);
            } else {
                holder.squareImageView.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            // The count comes from imageUrls only; a position with no matching assetUrls entry
            // shows a picture but its click is ignored.
            if (category != null)
                return category.imageUrls.size();
            else
                return 0;
        }
    }


}
