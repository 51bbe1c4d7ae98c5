/*
 * Runs one coloring page as a fragment. It decodes an outline image on a worker thread, then loads
 * saved progress back into the PaintView: filled points and the stickers' placements, both kept
 * under a hidden preview folder in app storage. It wires the toolbar: brush and fill modes, the
 * sticker panel, an endless palette, undo/redo, sound, save, share and back. Saving runs in
 * AsyncTasks that write a full PNG, a preview image, the point file and a serialized stickers
 * file, then publish a JPEG through the MediaStore. The host must implement OnReplaceFragment,
 * which receives the back, replace, music and paint-ready callbacks. When ads are shown and a
 * matching settings flag is on, save, share and back launch LoadingAdsActivity instead of acting,
 * while the public perform* methods skip that check.
 */
package coloring.book.engine.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ext.SdkExtensions;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import coloring.book.engine.CircleColorView;
import coloring.book.engine.PaintPoint;
import coloring.book.engine.PaintResult;
import coloring.book.engine.PaintView;
import coloring.book.engine.PreviewView;
import coloring.book.engine.RecyclerViewPageChangeListenerHelper;
import coloring.book.engine.StickerService;
import coloring.book.engine.VectorShape;
import coloring.book.engine.ZoomView;
import coloring.book.engine.sticker.DragControllerService;
import coloring.book.engine.sticker.DrawableHighlightView;
import coloring.book.engine.sticker.DropTarget;
import coloring.book.engine.sticker.ImageViewDrawableOverlay;
import coloring.book.engine.sticker.ImageViewTouch2;
import coloring.book.engine.sticker.StickerValues;
import coloring.book.engine.util.RateUs;
import coloring.book.engine.util.SettingsHelper;
import coloring.book.engine.util.TextUtils;

import com.aviary.android.feather.library.services.drag.DragView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.smsbackupandroid.lib.MarketingHelper;
import com.smsbackupandroid.lib.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Size;

import unicorn.coloring.bestphotoapps.R;

public class PaintActivity extends Fragment implements PaintView.LifecycleListener,
        PaintView.OnPaintReady,
        DropTarget.DropTargetListener, View.OnClickListener {

    public static final int REQUEST_BUY_SUB = 1100;

    /**
     * Settings key for the remove-ads purchase; isItemPurchased reads the boolean stored under it,
     * and a true value makes isAdsHidden return true.
     */
    public static final String REMOVE_ADS_PUCHASE_ID = "remove_ads";
    private static final int REQUEST_START_NEW = 0;
    private static final int DIALOG_PROGRESS = 1;

    public static final String INTENT_START_NEW = "com.coloringbook.paint.START_NEW";

    private static final String TAG = "MainActivity";

    private static final int SAVE_DIALOG_WAIT_MILLIS = 1500;
    /**
     * MIME type that copyBitmap writes for every MediaStore record it creates, whatever the file
     * extension.
     */
    private static final String MIME_PNG = "image/png";

    private ViewGroup brushMenu;
    private ImageView btnBrushMenu;
    private ViewGroup stickersPanel;
    private ImageView btnStickers;
    private ProgressDialog progressDialog;
    private boolean saveInProgress;
    protected PaintView paintView;
    /**
     * Asset path from the "assetPath" argument, or "" when that argument is absent; the three file
     * names below are derived from it in onCreate.
     */
    public String asset;
    /**
     * Formed by swapping ".png" for ".pathes"; the trash button deletes a file under this name.
     */
    public String pathesFile;
    /**
     * Point file name: the asset path with ".png" replaced, so "pages/cat.png" becomes
     * "pages/cat.pts".
     */
    public String ptsFile;
    /**
     * Name of the file holding serialized StickerValues, one object per sticker, written by both
     * savers and read back in loadFromPts.
     */
    public String stickersFile;
    private View dragLayer;

    /**
     * Returned by permissions() below API 33.
     */
    public static String[] storage_permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returned by permissions() on API 33 and above, where media read access replaces the general
     * storage permission.
     */
    public static String[] storage_permissions_33 = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES};


    private RecyclerView circleColorsPager;
    private CircleColorsAdapter circleColorsAdapter;
    private OnReplaceFragment onReplaceFragment;
    private View progressBar;
    /**
     * Glitter flag of the current palette choice, passed to every palette page so it can mark the
     * selection.
     */
    private boolean currentGlitter = false;
    /**
     * Colour each palette page marks as selected; seeded from the resource, then from the paint
     * view's first magic paint.
     */
    private int currentColor;
    private ImageView btnSound;
    private View btnUndo;
    private View btnRedo;
    private DisplayImageOptions optionsPictures;
    private View brush0;
    private List<View> brushes;
    private View btnShare;
    private View btnSave;
    private View btnBack;
    public ImageViewTouch2 mImageView;
    private View savingDialog;
    private boolean needMagicDialog = true;
    /**
     * True while a programmatic zoom back to 1x runs after a brush is picked, so the zoom listener
     * does not switch back to fill mode mid-animation.
     */
    private boolean smoothZooming = false;
    private ZoomView zoomView;
    private PreviewView previewView;
    /**
     * Makes the palette list settle on one page at a time; the same instance feeds the page-change
     * helper.
     */
    private SnapHelper snapHelper = new PagerSnapHelper();
    private List<View> panels = new ArrayList<>();
    private List<ImageView> panelButtons = new ArrayList<>();
    private List<DrawableHighlightView> undoViews = new ArrayList<>();
    private ImageLoader imageLoader;
    private KonfettiView mKonfettiView;
    private View topMenu;
    private Drawable vectorDrawable1;
    private Drawable vectorDrawable2;
    private Drawable vectorDrawable3;
    /**
     * Counts fills that emit confetti; its value modulo 3 picks the shape of each burst.
     */
    int konfettiCount = 0;
    /**
     * Guards against a second near-complete dialog while one is open.
     */
    private boolean completeDialogShowing = false;
    /**
     * Once true, onColoringNearComplete returns at once for the rest of this fragment's life.
     */
    private boolean coloringCompleteAccepted = false;
    /**
     * Choice made before going back, read later by performBack: true saves to the gallery as well,
     * false stores only the preview.
     */
    private boolean saveToGalleryOnBack = true;

    @Override
    public void onAttach(@NonNull Context context) {
        // Fails at attach time when the host does not implement OnReplaceFragment, rather than at
        // the first callback, since every host call goes through onReplaceFragment.
        super.onAttach(context);
        if (context instanceof OnReplaceFragment) {
            onReplaceFragment = (OnReplaceFragment) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement OnReplaceFragment");
        }
    }

    public void showConfirmGoBackDialog() {
        showConfirmGoBackDialog(true);
    }

    /**
     * Shows no dialog itself. It stores the save choice for performBack, then goes back at once,
     * or first launches the ad activity with REQUEST_ADS_BACK when ads are shown and the "video"
     * flag is set.
     */
    public void showConfirmGoBackDialog(boolean saveToGallery) {
        saveToGalleryOnBack = saveToGallery;
        Activity activity = getActivity();
        if (activity != null) {
            if (isAdsHidden()) {
                performBack();
            } else {
                if (SettingsHelper.getBoolean(activity, "video", false)) {
                    Intent intent = new Intent(activity, LoadingAdsActivity.class);
                    intent.putExtra("interstitialId", "video");
                    activity.startActivityForResult(intent, AllInOneActivity.REQUEST_ADS_BACK);
                } else {
                    performBack();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_paint, container, false);

        imageLoader = ImageLoader.getInstance();

        // Sticker thumbnails decode at a quarter of the width and height, one sixteenth of the
        // pixels; RGB_565 also halves memory per pixel compared with ARGB_8888.
        BitmapFactory.Options bitmapForDecodingOptions = new BitmapFactory.Options();
        bitmapForDecodingOptions.inSampleSize = 4;

        optionsPictures = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .decodingOptions(bitmapForDecodingOptions)
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.ic_load)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();

        mKonfettiView = rootView.findViewById(R.id.konfettiView);
        topMenu = rootView.findViewById(R.id.topMenu);

        stickersPanel = rootView.findViewById(R.id.stickersPanel);

        ViewGroup.LayoutParams paramsWW = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams paramsMW = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mImageView = rootView.findViewById(R.id.image_overlay);
        mImageView.setDoubleTapEnabled(false);
        mImageView.setScaleEnabled(true);

        dragLayer = rootView.findViewById(R.id.dragLayer);

        btnStickers = rootView.findViewById(R.id.btnStickers);

        // Builds the sticker strip as a HorizontalScrollView holding one horizontal LinearLayout.
        // prepareStickers adds thumbnails to child 0 of the scroll view, so the layout must be
        // added before it runs. A failing asset listing leaves the strip empty.
        try {
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getActivity());
            horizontalScrollView.setLayoutParams(paramsMW);
            stickersPanel.addView(horizontalScrollView);

            LinearLayout gridLayout = new LinearLayout(getActivity());
            gridLayout.setOrientation(LinearLayout.HORIZONTAL);
            gridLayout.setLayoutParams(paramsWW);
            horizontalScrollView.addView(gridLayout);
            panels.add(horizontalScrollView);
            prepareStickers(horizontalScrollView, "sd/stickers");
        } catch (IOException e) {
            e.printStackTrace();
        }

        zoomView = rootView.findViewById(R.id.zoomView);
        savingDialog = rootView.findViewById(R.id.savingDialog);
        View imageSaving = savingDialog.findViewById(R.id.ivSaving);
        // The saving animation starts once here and keeps running; the savers only toggle
        // savingDialog's visibility.
        imageSaving.setBackgroundResource(R.drawable.saving_anim);
        AnimationDrawable frameAnimation = (AnimationDrawable) imageSaving.getBackground();
        frameAnimation.start();

        btnBack = rootView.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The exit dialog takes two actions: the first goes back and saves to the
                    // gallery, the second goes back storing only the preview.
                    RateUs.showExitDialog(activity, new Runnable() {
                        @Override
                        public void run() {
                            showConfirmGoBackDialog(true);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            showConfirmGoBackDialog(false);
                        }
                    });
                }
            }
        });

        // Start values only; the colour is replaced further down by the first magic paint's
        // colour.
        currentColor = getResources().getColor(R.color.pencilColor);
        currentGlitter = true;

        paintView = rootView.findViewById(R.id.paint_view);
        paintView.setZoomView(zoomView);
        // Registers this fragment for the paint view's lifecycle and ready callbacks, such as
        // onPreparedToLoad, onFill and paintReady.
        paintView.setLifecycleListener(this);
        paintView.setOnPaintReady(this);

        progressBar = rootView.findViewById(R.id.progressBar);


        // getIdentifier returns 0 when no such resource exists, so the spinner animation is
        // optional.
        int anim_progress_res_id = getResources().getIdentifier("progress_anim", "anim", getActivity().getPackageName());
        if (anim_progress_res_id != 0) {
            Animation progressAnimation = AnimationUtils.loadAnimation(getActivity(), anim_progress_res_id);
            progressBar.startAnimation(progressAnimation);
        }

        // Check if this is a configuration change (like orientation change) and
        // restore the state kept from before it
        FragmentActivity fragmentActivity = getActivity();
        final Object lastState = fragmentActivity.getLastNonConfigurationInstance();
        // Only a retained SavedState restores state; otherwise the paint view stays invisible
        // until onPreparedToLoad starts InitPaintView and its handler shows the view.
        if (lastState != null && lastState instanceof SavedState) {
            SavedState state = (SavedState) lastState;
            mState = state.paintActivityState;
            paintView.setState(state.paintViewState);
            paintView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Check if we were in the middle of loading an image
            if (mState.loadInProgress) {
                // Restarts an interrupted load, from the asset path when one is set and from the
                // stored resource id otherwise.
                if (asset == null) {
                    new InitPaintView(mState.loadedResourceId);
                } else {
                    new InitPaintView(asset);
                }
            }
        } else {
            paintView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
        }


        // Reads the first palette array and makes its first entry the starting colour, with
        // glitter on.
        int colors_array = getResources().getIdentifier("colors_0", "array", getActivity().getPackageName());

        TypedArray ta = getResources().obtainTypedArray(colors_array);
        int[] colors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            colors[i] = ta.getColor(i, 0);
        }
        ta.recycle();

        paintView.setPaintColor(colors[0], true);


        View btnTrash = rootView.findViewById(R.id.btn_trash);
        btnTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting deletes the three progress files, then asks the host to recreate the
                // page with the same asset; with no files left, loadFromPts finds nothing and the
                // outline starts blank.
                if (onReplaceFragment != null) {
                    // The asset path is appended straight after ".preview" with no separator;
                    // loadFromPts and both savers build their paths the same way, and that match
                    // is what lets saved progress be found.
                    File file = new File(getActivity().getFilesDir(), "/dcim/" + getString(R.string.photoFolder) + "/.preview" + ptsFile);
                    File file_pathes = new File(getActivity().getFilesDir(), "/dcim/" + getString(R.string.photoFolder) + "/.preview" + pathesFile);
                    File file_stickers = new File(getActivity().getFilesDir(), "/dcim/" + getString(R.string.photoFolder) + "/.preview" + stickersFile);

                    if (file.exists()) {
                        file.delete();
                    }
                    if (file_pathes.exists()) {
                        file_pathes.delete();
                    }
                    if (file_stickers.exists()) {
                        file_stickers.delete();
                    }

                    onReplaceFragment.onReplace("recreate_paint", asset);
                }
            }
        });


        btnBrushMenu = rootView.findViewById(R.id.btnBrushMenu);
        brushMenu = rootView.findViewById(R.id.brushMenu);


        btnBrushMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening the brush menu closes the sticker panel, turns off touch on the sticker
                // overlay and clears its selection, so only one panel is open at a time.
                if (brushMenu.getVisibility() == View.VISIBLE) {
                    brushMenu.setVisibility(View.GONE);
                    btnBrushMenu.setImageResource(R.drawable.brush_off);
                } else {
                    brushMenu.setVisibility(View.VISIBLE);
                    btnBrushMenu.setImageResource(R.drawable.brush_on);

                    stickersPanel.setVisibility(View.GONE);
                    mImageView.setTouchEnabled(false);
                    btnStickers.setImageResource(R.drawable.stickers_off);
                    ((ImageViewDrawableOverlay) mImageView).setSelectedHighlightView(null);
                }
            }
        });


        btnStickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the panel turns off overlay touch so strokes reach the paint view;
                // opening it turns touch on for moving stickers. Either way the brush menu is
                // closed.
                if (stickersPanel.getVisibility() == View.VISIBLE) {
                    stickersPanel.setVisibility(View.GONE);
                    btnStickers.setImageResource(R.drawable.stickers_off);
                    mImageView.setTouchEnabled(false);
                    ((ImageViewDrawableOverlay) mImageView).setSelectedHighlightView(null);

                } else {
                    stickersPanel.setVisibility(View.VISIBLE);
                    mImageView.setTouchEnabled(true);
                    btnStickers.setImageResource(R.drawable.stickers_on);
                }

                if (brushMenu.getVisibility() == View.VISIBLE) {
                    brushMenu.setVisibility(View.GONE);
                    btnBrushMenu.setImageResource(R.drawable.brush_off);
                }
            }
        });


        previewView = new PreviewView(getActivity());


        // A brush's index in this list is its tag and picks its drawables: index i uses
        // "brush(i+1)" and "brush(i+1)_on".
        brushes = new ArrayList<>();
        brushes.add(rootView.findViewById(R.id.brush1));
        brushes.add(rootView.findViewById(R.id.brush2));
        brushes.add(rootView.findViewById(R.id.brush3));
        brushes.add(rootView.findViewById(R.id.brush4));
        brushes.add(rootView.findViewById(R.id.brush5));
        brushes.add(rootView.findViewById(R.id.brush6));
        brushes.add(rootView.findViewById(R.id.brush7));
        brushes.add(rootView.findViewById(R.id.brush8));
        brushes.add(rootView.findViewById(R.id.brush9));
        brushes.add(rootView.findViewById(R.id.brush10));
        brushes.add(rootView.findViewById(R.id.brush11));
        brushes.add(rootView.findViewById(R.id.brush12));
        brushes.add(rootView.findViewById(R.id.brush13));
        brushes.add(rootView.findViewById(R.id.brush14));
        brushes.add(rootView.findViewById(R.id.brush15));
        brushes.add(rootView.findViewById(R.id.brush16));
        brushes.add(rootView.findViewById(R.id.brush17));

        brush0 = rootView.findViewById(R.id.brush0);


        // Marks the tapped brush, resets the others and the fill button, then builds a fresh
        // PreviewView for that brush and the current colour. Its magic paint and brush number are
        // handed to the paint view. Example: tag 2 loads "brush3_on" and calls setBrush(2).
        View.OnClickListener brushClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int index = (int) view.getTag();

                int brushOnRes = getResources().getIdentifier("brush" + (index + 1) + "_on", "drawable", getActivity().getPackageName());
                if (brushOnRes != 0) {
                    view.setBackgroundResource(brushOnRes);
                }

                for (int i = 0; i < brushes.size(); i++) {

                    if (brushes.get(i) != view) {
                        int resId = getResources().getIdentifier("brush" + (i + 1), "drawable", getActivity().getPackageName());
                        if (resId != 0) {
                            brushes.get(i).setBackgroundResource(resId);
                        }
                    }
                }
                brush0.setBackgroundResource(R.drawable.fill_off);

                previewView = new PreviewView(getActivity());
                previewView.setBrush(index);
                previewView.setColor(paintView.getPaintColor());

                paintView.setMagicPaint(previewView.getMagicPaint());
                paintView.setBrushNumber(previewView.getBrush());
                // magic paint mode
                paintView.setMode(1);

                // Setting the flag before the zoom stops onZoomChanged from treating the animated
                // scale changes as a manual zoom and switching to fill.
                smoothZooming = true;
                zoomView.smoothZoomTo(1f, 0, 0);


                stickersPanel.setVisibility(View.INVISIBLE);
                brushMenu.setVisibility(View.INVISIBLE);
                btnBrushMenu.setImageResource(R.drawable.brush_off);
            }
        };

        brush0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fill mode highlights only the fill button; every brush goes back to its plain
                // drawable.
                brush0.setBackgroundResource(R.drawable.fill_on);

                for (int i = 0; i < brushes.size(); i++) {
                    int resId = getResources().getIdentifier("brush" + (i + 1), "drawable", getActivity().getPackageName());
                    if (resId != 0) {
                        brushes.get(i).setBackgroundResource(resId);
                    }
                }
                // fill mode
                paintView.setMode(0);

                brushMenu.setVisibility(View.INVISIBLE);
            }
        });


        // Tags must be set before any click, since brushClick casts the tag to an int index.
        for (int i = 0; i < brushes.size(); i++) {
            brushes.get(i).setTag(i);
            brushes.get(i).setOnClickListener(brushClick);
        }

        // Seeds the preview from the paint view's last magic paint, so that list needs at least
        // one entry at this point.
        List<Paint> paints = paintView.getLastPaint().magicPaint;

        Paint mainFirstPaint = paints.get(0);

        currentColor = mainFirstPaint.getColor();
        previewView.setColor(currentColor);

        previewView.setBrush(paintView.getBrushNumber());
        previewView.setStrokeWidth(mainFirstPaint.getStrokeWidth());


        btnUndo = rootView.findViewById(R.id.btnUndo);
        btnRedo = rootView.findViewById(R.id.btnRedo);

        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Button visibility is refreshed after each step because undo or redo can empty
                // either stack.
                paintView.undo(getActivity());
                checkUndoRedo();
            }
        });

        btnRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paintView.redo(getActivity());
                checkUndoRedo();
            }
        });

        // A blank page skips the outline and starts in brush mode. The click works only because
        // the brush listeners were attached above.
        if (asset.contains("clear.png")) {
            needMagicDialog = false;
            rootView.findViewById(R.id.brush1).performClick();
        }

        circleColorsAdapter = new CircleColorsAdapter();
        circleColorsPager = rootView.findViewById(R.id.gridsPager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        circleColorsPager.setLayoutManager(linearLayoutManager);

        snapHelper.attachToRecyclerView(circleColorsPager);
        circleColorsPager.setAdapter(circleColorsAdapter);

        RecyclerViewPageChangeListenerHelper.OnPageChangeListener onPageChangeListener = new RecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onPageSelected(int newPosition) {
                pageSelected(newPosition);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        };

        // Each settled page is reported through pageSelected. The scroll below starts at position
        // 1073741823, which the adapter maps to (1073741823 + 9) % 18 = 0, the first palette with
        // glitter.
        RecyclerViewPageChangeListenerHelper recyclerViewOnPageChangeListenerHelper = new RecyclerViewPageChangeListenerHelper(snapHelper, onPageChangeListener);
        circleColorsPager.setOnScrollListener(recyclerViewOnPageChangeListenerHelper);

        // start in the middle of the endless palette list
        linearLayoutManager.scrollToPosition(Integer.MAX_VALUE / 2);

        btnSave = rootView.findViewById(R.id.btnSave);
        btnShare = rootView.findViewById(R.id.btnShare);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveClick();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareClick();
            }
        });


        // Save and share are hidden up to API 28; the share path gets its content URI only from
        // the API 29+ MediaStore branch.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            btnSave.setVisibility(View.INVISIBLE);
            btnShare.setVisibility(View.INVISIBLE);
        }

        btnSound = rootView.findViewById(R.id.btnSound);
        btnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sound and music are flipped separately from their own stored values, so if they
                // differ they stay different. The new music value decides resume or pause, while
                // the button icon shows only the sound setting.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                boolean sounds = preferences.getBoolean("sounds.boolean", true);
                boolean music = preferences.getBoolean("music.boolean", true);


                sounds = !sounds;
                music = !music;

                // commit writes synchronously, so updateSoundButton below reads the new value.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("sounds.boolean", sounds).commit();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("music.boolean", music).commit();

                if (onReplaceFragment != null) {
                    if (music) {
                        onReplaceFragment.onResumeMusic();
                    } else {
                        onReplaceFragment.onPauseMusic();
                    }
                }

                updateSoundButton();
            }
        });
        updateSoundButton();

        // The three confetti shapes are wrapped with DrawableCompat, and onFill cycles through
        // them.
        vectorDrawable1 = ContextCompat.getDrawable(getActivity(), R.drawable.ic_star);
        vectorDrawable1 = DrawableCompat.wrap(vectorDrawable1);

        vectorDrawable2 = ContextCompat.getDrawable(getActivity(), R.drawable.ic_circle);
        vectorDrawable2 = DrawableCompat.wrap(vectorDrawable2);

        vectorDrawable3 = ContextCompat.getDrawable(getActivity(), R.drawable.ic_heart);
        vectorDrawable3 = DrawableCompat.wrap(vectorDrawable3);

        return rootView;
    }

    /**
     * Picks the storage permission set by API level: READ_MEDIA_IMAGES from API 33,
     * WRITE_EXTERNAL_STORAGE below.
     */
    public static String[] permissions() {
        String[] p;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            p = storage_permissions_33;
        } else {
            p = storage_permissions;
        }
        return p;
    }

    /**
     * True on API 33+, true on API 30–32 only when the R extension level is at least 2, otherwise
     * false.
     */
    private boolean isPhotoPickerAvailable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return true;
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2;
        else return false;
    }

    /**
     * Ads are hidden when the resource flag disables them, when the package name contains "full",
     * or when the remove-ads purchase flag is stored.
     */
    public boolean isAdsHidden() {
        if (!getResources().getBoolean(R.bool.show_ads)) return true;

        return isFullVersion()
                || isItemPurchased(getActivity(), REMOVE_ADS_PUCHASE_ID);
    }

    private boolean isFullVersion() {
        return getActivity().getPackageName().contains("full");
    }


    public static boolean isItemPurchased(Context context, String itemId) {
        return SettingsHelper.getBoolean(context, itemId, false);
    }


    /**
     * When ads are shown and the "save" flag is set, this only starts the ad activity with
     * REQUEST_ADS_SAVE and saves nothing itself; in every other case it saves at once without
     * sharing.
     */
    public void saveClick() {
        if (isAdsHidden()) {
            new BitmapAndPreviewSaver(false, getActivity().getFilesDir(), getString(R.string.photoFolder)).execute();
        } else {
            if (SettingsHelper.getBoolean(getActivity(), "save", false)) {
                Intent intent = new Intent(getActivity(), LoadingAdsActivity.class);
                intent.putExtra("interstitialId", "save");
                getActivity().startActivityForResult(intent, AllInOneActivity.REQUEST_ADS_SAVE);
            } else {
                new BitmapAndPreviewSaver(false, getActivity().getFilesDir(), getString(R.string.photoFolder)).execute();
            }
        }
    }


    /**
     * Mirrors saveClick with the "share" flag and REQUEST_ADS_SHARE.
     */
    public void shareClick() {
        if (isAdsHidden()) {
            performShare();
        } else {
            if (SettingsHelper.getBoolean(getActivity(), "share", false)) {
                Intent intent = new Intent(getActivity(), LoadingAdsActivity.class);
                intent.putExtra("interstitialId", "share");
                getActivity().startActivityForResult(intent, AllInOneActivity.REQUEST_ADS_SHARE);
            } else {
                performShare();
            }
        }
    }

    public void performShare() {
        new BitmapAndPreviewSaver(true, getActivity().getFilesDir(), getString(R.string.photoFolder)).execute();
    }

    public void performSave() {
        new BitmapAndPreviewSaver(false, getActivity().getFilesDir(), getString(R.string.photoFolder)).execute();
    }

    /**
     * Both savers end by calling onBack on the host; the one chosen depends on the choice stored
     * by showConfirmGoBackDialog.
     */
    public void performBack() {
        Activity activity = getActivity();
        if (activity != null) {
            if (saveToGalleryOnBack) {
                new BitmapAndPreviewSaver(false, activity.getFilesDir(), getString(R.string.photoFolder), true).execute();
            } else {
                new PreviewBitmapSaver(activity.getFilesDir(), getString(R.string.photoFolder), true).execute();
            }
        }
    }

    /**
     * The icon follows only the sound preference, which defaults to on.
     */
    private void updateSoundButton() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean sounds = preferences.getBoolean("sounds.boolean", true);

        if (sounds) {
            btnSound.setImageResource(R.drawable.btn_sound);
        } else {
            btnSound.setImageResource(R.drawable.btn_sound_mute);
        }
    }


    /**
     * Passes the path as the "assetPath" argument that onCreate reads back.
     */
    public static PaintActivity newInstance(String assetPath) {
        PaintActivity paintActivity = new PaintActivity();

        Bundle args = new Bundle();
        args.putString("assetPath", assetPath);
        paintActivity.setArguments(args);

        return paintActivity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        asset = getArguments().getString("assetPath", "");

        // String.replace swaps every ".png" in the path, not just the extension.
        ptsFile = asset.replace(".png", ".pts");
        pathesFile = asset.replace(".png", ".pathes");
        stickersFile = asset.replace(".png", ".stickers2");
    }

    /**
     * Restores saved progress in two steps: filled points from the pts file, then stickers from
     * the stickers file. It is synchronized so overlapping loads do not run at the same time.
     */
    private synchronized void loadFromPts() {

        Log.d("AAA", "loadFromPts");

        Activity activityContext = getActivity();

        if (ptsFile != null && activityContext != null) {
            File file = new File(
                    activityContext.getFilesDir(),
                    "/dcim/" + getString(R.string.photoFolder) + "/.preview" + ptsFile);

            Log.d("AAA", "File Points Load = " + file.getPath());

            try {
                if (file.exists()) {
                    String text = TextUtils.readTextFromFile(file);
                    // Each line is "x;y;category" with an optional fourth field for fromPencil;
                    // "120;45;3;true" becomes PaintPoint(120, 45, …, 3, true, -1). A bad line
                    // throws before loadPts, so that file's points are dropped together.
                    String[] strings = text.split("\n");
                    List<PaintPoint> pointsResults = new ArrayList<>();
                    for (int i = 0; i < strings.length; i++) {
                        String s = strings[i];
                        String[] coords = s.split(";");
                        int x = Integer.parseInt(coords[0]);
                        int y = Integer.parseInt(coords[1]);
                        int category = Integer.parseInt(coords[2]);
                        boolean fromPencil = coords.length > 3 ? Boolean.parseBoolean(coords[3]) : false;
                        PaintPoint pp = new PaintPoint(x, y, new PaintResult(), category, fromPencil, -1L);
                        pointsResults.add(pp);
                    }
                    paintView.loadPts(getActivity(), pointsResults);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (stickersFile != null && activityContext != null) {
            File file = new File(
                    activityContext.getFilesDir(),
                    "/dcim/" + getString(R.string.photoFolder) + "/.preview" + stickersFile);

            if (file.exists()) {
                Log.d("AAA", "File Pathes Load = " + file.getPath());

                int i = 0;
                try (ObjectInputStream ois =
                            new ObjectInputStream(new FileInputStream(file))) {

                    // reads until the end of the stream throws
                    for (int c = 0; c < Integer.MAX_VALUE; c++) {

                        // Each object becomes a crop rect and a 3x3 matrix from its nine saved
                        // values, then is re-added through a new StickerService.
                        StickerValues values = (StickerValues) ois.readObject();

                        RectF r = new RectF(values.left, values.top, values.right, values.bottom);
                        Matrix matrix = new Matrix();
                        matrix.setValues(values.matrixValues);

                        StickerService stickerService = new StickerService(getActivity());
                        stickerService.addSavedSticker(values.stickerName, r, matrix, values.rotation);
                        i++;

                    }
                } catch (IOException e) {
                    // EOFException is an IOException, so reaching the end of the stream normally
                    // lands here, and the code after the try still runs.
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                Log.d("magic", "load magicPathes.size = " + i);

                // Runs after every sticker has been added, and the overlay selection is cleared so
                // no restored sticker is left selected.
                paintView.finishAddMagicPathes();
                ((ImageViewDrawableOverlay) mImageView).setSelectedHighlightView(null);
            }
        }
    }


    @Override
    public void onPreparedToLoad() {
        // The no-argument Handler is bound to the calling thread's looper, so InitPaintView is
        // created in a later message on that thread. A null asset picks a random outline resource.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (asset == null) {
                    int resourceId = StartNewActivity.randomOutlineId();
                    new InitPaintView(resourceId);
                } else {
                    new InitPaintView(asset);
                }
            }
        };
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onStart() {
        super.onStart();

        MarketingHelper.reportRetantion(getActivity(), null);
    }

    @Override
    public void paintReady() {
        // Passes the paint view's ready signal on to the host; also called when the player accepts
        // the completion dialog.
        if (onReplaceFragment != null) {
            onReplaceFragment.onPaintReady();
        }
    }

    @Override
    public void onColoringNearComplete(int coloredPercent) {
        // Shows the dialog only while attached and not already showing. Accepting marks the page
        // complete and reports paintReady; declining only clears the showing flag, so a later call
        // can show it again.
        if (coloringCompleteAccepted || completeDialogShowing || !isAdded()) return;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            completeDialogShowing = true;
            RateUs.showColoringCompleteDialog(activity, coloredPercent, new Runnable() {
                @Override
                public void run() {
                    coloringCompleteAccepted = true;
                    completeDialogShowing = false;
                    if (paintView != null) {
                        paintView.markColoringComplete();
                    }
                    paintReady();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    completeDialogShowing = false;
                }
            });
        }
    }

    @Override
    public void onFill(float x, float y, int color) {
        // Each fill can change the undo and redo stacks, so button visibility is refreshed first.
        checkUndoRedo();

        boolean useKonfetti = getResources().getBoolean(R.bool.useKonfetti);

        if (useKonfetti) {
            // The burst's y is shifted by the top menu's height; x is used as is.
            y += topMenu.getHeight();

            // Ten shades keep the fill colour's hue and saturation and step lightness by 0.05.
            // From 0.3 they run 0.35 to 0.80. From a light colour, once lightness reaches 1 it
            // restarts at the original value and steps down instead.
            float[] hsl = new float[3];
            ColorUtils.RGBToHSL(Color.red(color), Color.green(color), Color.blue(color), hsl);

            float[] hsl2 = new float[3];
            hsl2[0] = hsl[0];
            hsl2[1] = hsl[1];

            float luminance = hsl[2];
            float delta = 0.05f;
            final int count = 10;
            int[] colors = new int[count];

            // shades of the fill color, bouncing back once the lightness reaches 1
            for (int i = 0; i < count; i++) {
                luminance += delta;
                if (luminance >= 1f) {
                    luminance = hsl[2];
                    delta = -delta;
                }
                hsl2[2] = luminance;
                colors[i] = ColorUtils.HSLToColor(hsl2);
            }

            Drawable vectorDrawable = vectorDrawable1;
            // The counter rises before the choice, so the first fill uses the circle, then the
            // heart, then the star, repeating.
            konfettiCount++;

            if (konfettiCount % 3 == 0) {
                vectorDrawable = vectorDrawable1;
            } else if (konfettiCount % 3 == 1) {
                vectorDrawable = vectorDrawable2;
            } else if (konfettiCount % 3 == 2) {
                vectorDrawable = vectorDrawable3;
            }

            // Particles come from a 100 by 100 pixel square centred on the adjusted point, fly in
            // all directions and fade out; streamFor emits at 150 per second for 250 ms.
            mKonfettiView.build()
                    .addColors(colors[0], colors[1], colors[2], colors[3], colors[4], colors[5], colors[6], colors[7], colors[8], colors[9])
                    .setDirection(0.0, 359.0)
                    .setSpeed(0.7f, 1f)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(50L)
                    .addShapes(new VectorShape(vectorDrawable))
                    .addSizes(new Size(12, 5f))
                    .setPosition(x - 50f, x + 50f, y - 50f, y + 50f)
                    .streamFor(150, 250L);
        }
    }

    /**
     * The listing always uses "sd/stickers"; folderPath only prefixes each thumbnail's tag. A
     * drawable with the file's base name, if one exists, is set first, then the image loader loads
     * the asset image into the same view.
     */
    private void prepareStickers(ViewGroup view, String folderPath) throws IOException {
        String[] files = getActivity().getAssets().list("sd/stickers");

        int gridSize = getContext().getResources().getDimensionPixelSize(R.dimen.sticker_button_size);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(gridSize, gridSize);

        for (int i = 0; i < files.length; i++) {
            ImageView img = new ImageView(getActivity());
            img.setLayoutParams(params);

            String s = files[i];
            String fName = s.replace(".png", "");
            int resId = getResources().getIdentifier(fName, "drawable", getActivity().getPackageName());
            if (resId != 0) {
                img.setImageResource(resId);
            }

            imageLoader.displayImage("assets://sd/stickers/" + s, img, optionsPictures, null);
            img.setTag(folderPath + "/" + s);
            // The fragment's onClick handles every thumbnail and reads the sticker's asset path
            // from the tag.
            img.setOnClickListener(this);

            ((ViewGroup) view.getChildAt(0)).addView(img);
        }
    }

    private void onClearCurrent(DrawableHighlightView hv, boolean delete) {
        Log.d("sticker", "onClearCurrent");
        // The delete listener is detached before the view is removed from the overlay; nothing
        // happens unless delete is true and hv is non-null.
        if (delete && hv != null) {
            hv.setOnDeleteClickListener(null);
            ((ImageViewDrawableOverlay) mImageView).removeHightlightView(hv);
        }
    }

    private boolean stickersOnScreen() {
        return ((ImageViewDrawableOverlay) mImageView).getHighlightCount() > 0;
    }

    @Override
    public void onClick(View v) {
        // A new StickerService handles each tap. Its apply callback turns overlay touch off while
        // the sticker panel is open, so strokes go back to the paint view.
        StickerService stickerService = new StickerService(getActivity());
        stickerService.setOnStickerStateChange(new StickerService.OnStickerStateChange() {
            @Override
            public void OnApply() {
                if (stickersPanel.getVisibility() == View.VISIBLE) {
                    mImageView.setTouchEnabled(false);
                }
            }
        });
        stickerService.onGridItemClickListener.onClick(v);

        // Disposes every entry except the last, then empties the list.
        for (int i = 0; i < undoViews.size() - 1; i++) {
            undoViews.get(i).dispose();
        }
        undoViews.clear();

        // Overlay touch is turned on so the newly added sticker can be moved.
        mImageView.setTouchEnabled(true);


        checkUndoRedo();
    }


    private void pageSelected(int position) {
    }


    private static class State {
        /**
         * Holds -1 when the outline came from a path rather than a resource.
         */
        public int loadedResourceId;
        /**
         * True from InitPaintView's constructor until its handler gets message 2 or 3; a restored
         * state with this set restarts the load.
         */
        public boolean loadInProgress;
        public Uri savedImageUri;
    }

    /**
     * Pairs this fragment's State with the paint view's own state object, so both can be restored
     * together in onCreateView.
     */
    private static class SavedState {
        public State paintActivityState;
        public Object paintViewState;

    }

    // The state of this fragment
    private State mState = new State();

    @Override
    public boolean acceptDrop(DragControllerService.DragSource dragSource, int x, int y, int xOffset,
                              int yOffset, DragView dragView, Object dragInfo) {
        // Accepts only drops whose source is this fragment; onDrop itself takes no action.
        return dragSource == this;
    }

    @Override
    public void onDrop(DragControllerService.DragSource dragSource, int x, int y, int xOffset,
                       int yOffset, DragView dragView, Object dragInfo) {
    }

    /**
     * Loads the specified image from the library into the PaintView.
     */
    private class InitPaintView implements Runnable {
        /**
         * Decoded on the constructing thread, then passed to the paint view from the worker thread
         * in run.
         */
        private Bitmap originalOutlineBitmap;
        /**
         * Created in the constructor, so it runs on that thread's looper. Messages 2 and 3 end the
         * load by showing the paint view and hiding the spinner.
         */
        private Handler handler;

        /**
         * Resource variant: shows the spinner, decodes the resource, then starts a thread running
         * run. It does not call loadFromPts, so no saved progress is restored.
         */
        public InitPaintView(int resourceId) {
            paintView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Forget the previously saved image
            mState.savedImageUri = null;
            mState.loadInProgress = true;
            mState.loadedResourceId = resourceId;
            this.originalOutlineBitmap = BitmapFactory.decodeResource(getResources(),
                    resourceId);

            this.handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 2:
                        case 3:
                            mState.loadInProgress = false;
                            paintView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            };

            new Thread(this).start();
        }

        /**
         * Path variant: after the load message, it also restores saved points and stickers through
         * loadFromPts.
         */
        public InitPaintView(String path) {

            Log.d("AAA", "InitPaintView with assetPath = " + path);

            paintView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Forget the previously saved image
            mState.savedImageUri = null;
            mState.loadInProgress = true;
            mState.loadedResourceId = -1;

            // Tries the path as an app asset first, then as a file. If both fail, the bitmap stays
            // null and is handed on as it is.
            try (InputStream ims = getActivity().getAssets().open(path)) {
                this.originalOutlineBitmap = BitmapFactory.decodeStream(ims);
            } catch (IOException ex) {
                ex.printStackTrace();
                // not an asset, try it as a file path
                try (FileInputStream fis = new FileInputStream(new File(path))) {
                    this.originalOutlineBitmap = BitmapFactory.decodeStream(fis);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            this.handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 2:
                        case 3:
                            mState.loadInProgress = false;
                            paintView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            loadFromPts();
                            break;
                        default:
                            break;
                    }
                }
            };
            new Thread(this).start();
        }

        @Override
        public void run() {
            // loadFromBitmap receives the handler and is expected to post message 2 or 3 when
            // finished; only those values clear loadInProgress.
            paintView.loadFromBitmap(originalOutlineBitmap, handler);

            zoomView.enableDispatch();
            zoomView.setListener(new ZoomView.ZoomViewListener() {
                @Override
                public void onZooming(float focusX, float focusY, float scaleFactor) {

                    Log.d("AAA", "zoom TouchEnabled = false");
                }

                @Override
                public void onZoomChanged(float scaleFactor) {

                    // The 1.0001 tolerance absorbs float error. The flag clears once the animated
                    // zoom reaches about 1x, so scales like 1.8 and 1.3 during the animation never
                    // trigger fill mode.
                    if (smoothZooming && scaleFactor <= 1.0001) {
                        smoothZooming = false;
                    }

                    // zooming in by hand switches from magic paint back to fill
                    if (!smoothZooming) {
                        // After that, any scale above 1 while in magic paint mode (1) clicks the
                        // fill button.
                        if (scaleFactor > 1.0001 && paintView.getMode() == 1) {
                            brush0.performClick();
                        }
                    }

                }

                @Override
                public void onZoomStarted(float focusX, float focusY, float scaleFactor) {

                }

                @Override
                public void onZoomEnded(float focusX, float focusY, float scaleFactor) {
                    Log.d("AAA", "zoom TouchEnabled = true");
                }
            });
        }
    }

    private void checkUndoRedo() {

        // INVISIBLE rather than GONE keeps the toolbar layout from shifting when a button appears.
        if (paintView.isUndoActive()) {
            btnUndo.setVisibility(View.VISIBLE);
        } else {
            btnUndo.setVisibility(View.INVISIBLE);
        }

        if (paintView.isRedoActive()) {
            btnRedo.setVisibility(View.VISIBLE);
        } else {
            btnRedo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inserts a MediaStore record in DCIM/<photoFolder> with a date-based name and the source
     * file's extension. If "/a/b.jpg" is given, the name ends ".jpg" while the MIME type stays
     * PNG. RELATIVE_PATH needs API 29 or later.
     */
    private Uri copyBitmap(Context context, String path) throws IOException {
        String relativePath = Environment.DIRECTORY_DCIM + File.separator + context.getString(R.string.photoFolder);
        String extension = path.substring(path.lastIndexOf(".") + 1);
        String displayName = Utils.getDateFileName() + "." + extension;

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, MIME_PNG);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);

        ContentResolver contentResolver = context.getContentResolver();
        OutputStream outputStream = null;
        Uri uri = null;
        try {
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }
            outputStream = contentResolver.openOutputStream(uri);
            if (outputStream == null) {
                throw new IOException("Failed to get output stream.");
            }
            Utils.copy(new File(path), outputStream);
        } catch (IOException e) {
            // drop the unfinished MediaStore record
            if (uri != null) {
                // On any failure the half-written record is deleted and the exception rethrown;
                // the stream is closed in finally either way.
                contentResolver.delete(uri, null, null);
            }
            throw e;
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
        return uri;
    }

    /**
     * Stores only the in-app preview, points and stickers, with no gallery copy. It then goes back
     * or shows a toast.
     */
    private class PreviewBitmapSaver extends AsyncTask<Void, Void, Void> {
        private String filename;
        private File file;
        private boolean returnBack = false;

        private File filesDir;
        private String childFolder;

        public PreviewBitmapSaver(File filesDir, String folderName, boolean returnBack) {

            this.filesDir = filesDir;
            this.childFolder = "/dcim/" + folderName + "/.preview";

            this.returnBack = returnBack;
            // The constructor runs on the caller's thread and touches a view, so the task must be
            // built on the UI thread.
            savingDialog.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            filename = asset;
            // Same path scheme as loadFromPts, so the next load of this asset finds these files.
            file = new File(filesDir, childFolder + filename);
            File file_pts = new File(filesDir, childFolder + filename.replace(".png", ".pts"));
            File file_stickers = new File(filesDir, childFolder + filename.replace(".png", ".stickers2"));

            // Passing the pts file lets the paint view write the points alongside the rendered
            // preview bitmap.
            Bitmap saveBitmap = paintView.saveToBitmap(file_pts, null);
            ((ImageViewDrawableOverlay) mImageView).setSelectedHighlightView(null);
            mImageView.saveToFile(saveBitmap, file);

            try {
                ObjectOutputStream oos = new ObjectOutputStream(
                        new FileOutputStream(file_stickers));

                // Writes one StickerValues per overlay sticker, in overlay order: crop rect, the
                // nine matrix values and rotation. loadFromPts reads them back in that order until
                // the stream ends.
                for (int i = 0; i < ((ImageViewDrawableOverlay) mImageView).getHighlightCount(); i++) {
                    DrawableHighlightView v = ((ImageViewDrawableOverlay) mImageView).getHighlightViewAt(i);
                    StickerValues values = new StickerValues();
                    values.stickerName = v.stickerName;

                    values.bottom = v.getCropRectF().bottom;
                    values.left = v.getCropRectF().left;
                    values.top = v.getCropRectF().top;
                    values.right = v.getCropRectF().right;

                    float[] matrixValues = new float[9];
                    v.getRotationMatrix().getValues(matrixValues);
                    values.matrixValues = matrixValues;
                    values.rotation = v.getRotation();

                    oos.writeObject(values);
                }

                oos.flush();
                oos.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread; returnBack hands control to the host instead of showing the
            // toast.
            super.onPostExecute(aVoid);
            if (returnBack) {
                if (onReplaceFragment != null) {
                    onReplaceFragment.onBack();
                }
            } else {
                Toast.makeText(getActivity(), "Saved", Toast.LENGTH_SHORT).show();
            }

            if (savingDialog != null) {
                savingDialog.setVisibility(View.INVISIBLE);
            }
        }
    }


    private class BitmapAndPreviewSaver extends AsyncTask<Void, Void, Void> {
        /**
         * Share is sent only when onPostExecute has a MediaStore URI.
         */
        public boolean needShare;
        private String assetName;
        private String fileName;
        private Uri newImageUri;
        private boolean returnBack = false;

        private File filesDir;
        private String appFolder;
        private String childFolder;

        public BitmapAndPreviewSaver(boolean needShare, File filesDir, String folderName) {
            this(needShare, filesDir, folderName, false);
        }

        /**
         * Shows the saving dialog at once, so the task must be built on the UI thread; returnBack
         * makes onPostExecute call the host's onBack after saving.
         */
        public BitmapAndPreviewSaver(boolean needShare, File filesDir, String folderName, boolean returnBack) {
            this.needShare = needShare;

            this.filesDir = filesDir;
            this.appFolder = folderName;
            this.childFolder = "/dcim/" + folderName + "/.preview";

            this.returnBack = returnBack;
            savingDialog.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // Copies the asset file from a "/.user_templates/" path to the matching
                // "/user_templates/" one; failures are only logged, and the save goes on.
                File f = new File(asset);
                File f2 = new File(asset.replace("/.user_templates/", "/user_templates/"));

                f.getParentFile().mkdirs();
                f2.getParentFile().mkdirs();

                Utils.copyFile(f, f2);

            } catch (IOException ex) {
                ex.printStackTrace();
            }


            // A new timestamped PNG holds the full-size picture that onPostExecute publishes.
            fileName = newImageFileName();
            File file = new File(fileName);
            // Stops quietly if the views are gone, skipping the rest of the save.
            if (paintView == null) {
                return null;
            }
            Bitmap saveBitmap = paintView.saveToBitmap();
            ((ImageViewDrawableOverlay) mImageView).setSelectedHighlightView(null);

            if (mImageView == null) {
                return null;
            }
            mImageView.saveToFile(saveBitmap, file);


            assetName = asset;
            // The preview, points and stickers use the same scheme as PreviewBitmapSaver, so
            // saving here also keeps in-app progress.
            File file1 = new File(filesDir, childFolder + assetName);
            File file_pts = new File(filesDir, childFolder + assetName.replace(".png", ".pts"));
            File file_stickers = new File(filesDir, childFolder + assetName.replace(".png", ".stickers2"));


            Log.d("AAA", "pts paint activity file " + file1.getPath() + " exist = " + file1.exists());
            if (paintView == null) {
                return null;
            }

            Bitmap bitmap = paintView.saveToBitmap(file_pts, null);
            ((ImageViewDrawableOverlay) mImageView).setSelectedHighlightView(null);

            if (mImageView == null) {
                return null;
            }
            mImageView.saveToFile(bitmap, file1);

            try {
                ObjectOutputStream oos = new ObjectOutputStream(
                        new FileOutputStream(file_stickers));

                // Same sticker encoding as PreviewBitmapSaver, which loadFromPts reads back.
                for (int i = 0; i < ((ImageViewDrawableOverlay) mImageView).getHighlightCount(); i++) {
                    DrawableHighlightView v = ((ImageViewDrawableOverlay) mImageView).getHighlightViewAt(i);
                    StickerValues values = new StickerValues();
                    values.stickerName = v.stickerName;

                    values.bottom = v.getCropRectF().bottom;
                    values.left = v.getCropRectF().left;
                    values.top = v.getCropRectF().top;
                    values.right = v.getCropRectF().right;

                    float[] matrixValues = new float[9];
                    v.getRotationMatrix().getValues(matrixValues);
                    values.matrixValues = matrixValues;
                    values.rotation = v.getRotation();

                    oos.writeObject(values);
                }

                oos.flush();
                oos.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Save a JPEG copy of the image to the MediaStore.

                try {
                    // The full PNG is reloaded and written again as a JPEG into Pictures; the
                    // returned URI is what share sends.
                    String imageFileName = Utils.getFullFileName2(getActivity(), getActivity().getString(R.string.photoFolder), "jpg");
                    Bitmap bitmap = Utils.loadBitmap(new File(fileName), true);
                    newImageUri = saveImageToPictures(bitmap, imageFileName);

                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newImageUri));

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Below API 29 only a media scan of the PNG is requested, newImageUri stays null,
                // and no share follows.
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileName))));
            }


            if (newImageUri != null) {
                if (needShare) {
                    share(newImageUri);
                }
            }
            Toast.makeText(getActivity(), "Saved", Toast.LENGTH_SHORT).show();


            if (savingDialog != null) {
                savingDialog.setVisibility(View.INVISIBLE);
            }

            // The host goes back only after the toast and hiding the saving dialog.
            if (returnBack) {
                if (onReplaceFragment != null) {
                    onReplaceFragment.onBack();
                }
            }
        }

        private String newImageFileName() {
            // A new PNG name in the photo folder for each save.
            return Utils.getFullFileName2(getActivity(), getString(R.string.photoFolder), "png");
        }
    }

    class CircleColorsAdapter extends RecyclerView.Adapter<CircleColorsAdapter.MyViewHolder> {

        public CircleColorsAdapter() {

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(new CircleColorView(getActivity()));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            CircleColorView circleColorView = (CircleColorView) holder.itemView;
            // 9 palettes, each shown plain and with glitter
            int positionInList = (position + 9) % 18;
            Log.d("AAA", "positionInList = " + positionInList);
            // Every 18 positions repeat: nine palettes, each shown twice. Position 5 gives (5 + 9)
            // % 18 = 14, palette 7 with glitter (even); position 6 gives 15, palette 7 without
            // glitter.
            circleColorView.loadColors(positionInList / 2);
            circleColorView.setGlitter(positionInList % 2 != 1);
            circleColorView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            // Lets the page mark the current colour and glitter choice as selected.
            circleColorView.setPalletteColor(currentColor, currentGlitter);

            circleColorView.setOnColor(new CircleColorView.OnColor() {
                @Override
                public void onColorChoosed(int selectedColor, boolean glitter) {
                    currentGlitter = glitter;

                    // A colour tap also closes an open sticker panel, turning off overlay touch
                    // and clearing its selection so painting resumes.
                    paintView.setPaintColor(selectedColor, glitter);

                    if (stickersPanel.getVisibility() == View.VISIBLE) {
                        stickersPanel.setVisibility(View.GONE);
                        btnStickers.setImageResource(R.drawable.stickers_off);
                        mImageView.setTouchEnabled(false);
                        ((ImageViewDrawableOverlay) mImageView).setSelectedHighlightView(null);
                    }
                }


                @Override
                public void onPageLeft() {

                    // Moves one page from the first visible item; the snap helper then settles on
                    // that page.
                    int newPage = ((LinearLayoutManager) circleColorsPager.getLayoutManager()).findFirstVisibleItemPosition() - 1;
                    circleColorsPager.smoothScrollToPosition(newPage);
                }

                @Override
                public void onPageRight() {

                    int newPage = ((LinearLayoutManager) circleColorsPager.getLayoutManager()).findFirstVisibleItemPosition() + 1;
                    circleColorsPager.smoothScrollToPosition(newPage);
                }
            });

        }


        @Override
        public int getItemCount() {
            // An effectively endless count, so the list scrolls in both directions from the
            // middle.
            return Integer.MAX_VALUE;
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public MyViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


    /**
     * Inserts a JPEG record under Pictures, named after the last segment of fileName, and
     * compresses at quality 100. A write error is only logged, and the URI is still returned.
     */
    public Uri saveImageToPictures(Bitmap bitmap, String fileName) {
        String MEDIA_RELATIVE_IMAGE_DIRECTORY = Environment.DIRECTORY_PICTURES;
        String MEDIA_IMAGE_TYPE = "image/jpeg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(fileName).getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, MEDIA_IMAGE_TYPE);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, MEDIA_RELATIVE_IMAGE_DIRECTORY);
        ContentResolver contentResolver = getActivity().getContentResolver();
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream outputStream = contentResolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }

    private void share(Uri imageUri) {
        // Sends the image with a read grant and a line of text built from the package name; a null
        // URI does nothing.
        if (imageUri != null) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.setType("image/jpeg");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.putExtra(Intent.EXTRA_TEXT,
                    "Look over here!"
                            + " https://play.google.com/store/apps/details?id="
                            + getActivity().getPackageName());
            startActivity(share);
        }
    }
}
