/*
 * Runs the editing screen for the images in the shared MyApplication selection, showing one image
 * at a time inside flMainFrame. The user can apply a photofilters Filter, lay a see-through
 * overlay drawable on top, and add sticker views made from "love" asset images or from text
 * rendered by TextAddActivity. Four toolbar buttons highlight themselves and switch which picker
 * strip is visible. Switching images or tapping done draws the whole frame to a bitmap, trims its
 * transparent edges, saves it as a JPEG and writes that path into the selection slot at lastPos.
 * Done then either returns RESULT_OK to a caller that came from the preview, or opens
 * PreviewActivity.
 */
package com.norvilin.magiclyricalvideomaker.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvilin.magiclyricalvideomaker.MultiTouch.MultiTouchListener;
import com.norvilin.magiclyricalvideomaker.MultiTouch.ScaleNumber;
import com.norvilin.magiclyricalvideomaker.R;
import com.norvilin.magiclyricalvideomaker.adapter.FilterImageAdapter;
import com.norvilin.magiclyricalvideomaker.adapter.OverlayListAdapter;
import com.norvilin.magiclyricalvideomaker.adapter.StickerListAdapter;
import com.norvilin.magiclyricalvideomaker.adapter.ThumbnailsAdapter;
import com.norvilin.magiclyricalvideomaker.common.MyApplication;
import com.norvilin.magiclyricalvideomaker.common.MyCustomTextView;
import com.norvilin.magiclyricalvideomaker.mask.MyAppComponentmodel;
import com.norvilin.magiclyricalvideomaker.mask.MyAppStickerView;
import com.norvilin.magiclyricalvideomaker.model.ImageData;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the listener for filter thumbnails, for sticker touch events and for overlay picks, so
 * each picker adapter calls back into this activity.
 */
public class PhotoFilterActivity extends AppCompatActivity implements ThumbnailsAdapter.ThumbnailsAdapterListener,MyAppStickerView.TouchEventListener, OverlayListAdapter.CallBackData {
    public FrameLayout flMainFrame;
    /**
     * Holds the live activity so other classes can reach it; onDestroy clears it only while it
     * still points at this instance.
     */
    public static PhotoFilterActivity instance;
    private FilterImageAdapter.CatAdapterbigCallback adapterbigCallback;
    private MyApplication application;
    public ImageView img_Load_blur,img_Load_old;
    LinearLayout btn_sticker,btn_addtext;
    ImageView imageoverlay;
    public ImageView img_Load;
    public boolean isFromPreview = false;
    @BindView(R.id.tvText)
    MyCustomTextView tvText;
    MyCustomTextView txtremoveoverlay;
    private ArrayList<ImageData> arrayList = new ArrayList<>();
    private Bitmap mBitmap;
    private Bitmap filteredImage;
    LinearLayout btn_filter, btn_overlay;
    private FilterImageAdapter selectedImageAdapter;
    public List<ThumbnailItem> thumbnailItemList = new ArrayList<>();
    public ThumbnailsAdapter thumbnailsAdapter;
    private RecyclerView rv_Filter;
    RecyclerView overlayrecycler, stickerloverecycler;
    private RecyclerView thumbnails;
    /**
     * lastPos is the selection index currently shown and saved on the next switch or done; pos is
     * the index whose file onFilterSelected reads.
     */
    public int lastPos = 0, pos = 0;
    /**
     * The sticker view touched most recently; onTouchDown compares against it to notice a switch
     * to a different sticker.
     */
    public View tempstickerview;
    public float x, y;
    /**
     * Set to true before each save path checks it and reset afterwards, and also set when a filter
     * or a text sticker is applied.
     */
    public boolean isChange = false;
    RelativeLayout seekbaropacitylayout;
    SeekBar overlayseekbar;
    static {
        // Loaded once when the class is first initialized, before onCreate builds the filter
        // thumbnails.
        System.loadLibrary("NativeImageProcessor");
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_filter);
        AdmobInterstitial.getInstance().loadAdmobInterstitial(this);
        stickerloverecycler = findViewById(R.id.stickerloverecycler);
        stickerloverecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // ButterKnife fills the @BindView field tvText; the other views are looked up by hand in
        // bindView.
        ButterKnife.bind(PhotoFilterActivity.this);
        instance = this;
        application = MyApplication.getInstance();
        // Marks the shared application state as editing; done() sets it back to false.
        application.isEditModeEnable = true;
        arrayList = application.getSelectedImages();
        // Must run before the button colours are set below, because btn_filter, btn_overlay and
        // btn_sticker are only assigned inside bindView.
        bindView();
        // Fills array_StickerLove and gives the sticker strip its adapter; the strip's layout
        // manager was set earlier in onCreate.
        BindStickerLove();
        // The filter tab starts selected, matching the thumbnails strip, which bindView does not
        // hide.
        btn_filter.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.selectedcolor));
        btn_overlay.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.unselectedcolor));
        btn_sticker.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.unselectedcolor));
        btn_addtext.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.unselectedcolor));
    }


    public void bindView() {
        flMainFrame = findViewById(R.id.flMainFrame);
        img_Load = findViewById(R.id.img_Load);
        img_Load_blur = findViewById(R.id.img_Load_blur);
        img_Load_old = findViewById(R.id.img_Load_old);

        btn_addtext = findViewById(R.id.btn_addtext);
        try {
            // Shows the first selected image; an empty selection throws here, and the catch leaves
            // img_Load empty.
            File file = new File(arrayList.get(0).imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // A sample size of 2 decodes at half width and half height, so a 4000x3000 photo
            // becomes a 2000x1500 mBitmap; filters work on this smaller copy while Glide shows the
            // full file.
            options.inSampleSize = 2;
            options.inPurgeable = true;
            mBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // The authority is the package name plus ".provider", and it has to match the
            // FileProvider declared for the app or this call throws.
            Uri mImageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            if (mImageUri != null) {
                Glide.with(this).load(mImageUri).into(img_Load);
                // The same image is loaded at only 18 by 18 pixels into the background view, so
                // only its coarse colours survive.
                Glide.with(this).load(mImageUri).override(18, 18).into(img_Load_blur);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        matrix_old = img_Load.getMatrix();
        // img_Load gets pinch and drag handling from MultiTouchListener; the scale callback is
        // left empty, so nothing here reacts to scale changes.
        img_Load.setOnTouchListener(new MultiTouchListener(new ScaleNumber() {
            @Override
            public void scale(float tx, float ty) {
            }
        }));


        // Runs when another image in the rv_Filter strip is tapped: it saves the edited image at
        // lastPos, then loads the tapped one.
        adapterbigCallback = new FilterImageAdapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int position) {
                // Sticker borders are hidden first so they are not drawn into the saved bitmap.
                removeImageViewControl();
                isChange = true;
                if (isChange) {
                    pos = position;
                    ImageData currentData = application.selectedImages.get(lastPos);
                    // Captures the frame with the image, overlay and stickers as the user
                    // currently sees them, trimmed to its non-transparent area.
                    Bitmap image = getMainFrameBitmap();
                    File sdCard = Environment.getExternalStoragePublicDirectory(getString(R.string.app_name) + "/Image/");
                    sdCard.mkdirs();
                    // The name has one-second resolution and holds the slot, so two slots saved
                    // within the same second get their own files; a slot saved twice replaces its own.
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    // With lastPos 3 at 14:05:09 on a given day, the name reads IMG followed by
                    // the fourteen-digit time, then "_3.jpeg".
                    File dest = new File(sdCard, "IMG" + timeStamp + "_" + lastPos + ".jpeg");
                    String currentImagePath = dest.getAbsolutePath();
                    if (dest.exists()) {
                        dest.delete();
                    }
                    // try-with-resources closes the stream even if compress throws; the selection
                    // entry is only updated after the JPEG has been written.
                    try (OutputStream out = new FileOutputStream(dest)) {
                        image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        currentData.imagePath = currentImagePath;
                        currentData.imageAlbum = getString(R.string.app_name);
                        // Writes the saved path back into the shared selection, so later screens
                        // read the edited file instead of the source photo.
                        application.selectedImages.set(lastPos, currentData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    File file1 = null;
                    Uri mImageUri = null;
                    try {
                        // Decodes the tapped image at half size as the new mBitmap that later
                        // filters start from.
                        file1 = new File(arrayList.get(position).imagePath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = 2;
                        options.inPurgeable = true;
                        mBitmap = BitmapFactory.decodeFile(file1.getAbsolutePath(), options);
                        mImageUri = FileProvider.getUriForFile(PhotoFilterActivity.this, getPackageName() + ".provider", file1);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (mImageUri != null) {
                        try {
                            // Clears any EXIF-based rotation set by an earlier filter on the
                            // previous image.
                            img_Load.setRotation(0);
                            Glide.with(PhotoFilterActivity.this).load(mImageUri).into(img_Load);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    float currentScale = 1;
                    // A scale of 1 is clamped into the MultiTouchListener limits, so it stays 1
                    // unless those limits exclude it.
                    currentScale = Math.max(MultiTouchListener.minimumScale, Math.min(MultiTouchListener.maximumScale, currentScale));
                    img_Load.setScaleX(currentScale);
                    img_Load.setScaleY(currentScale);
                    // Moves img_Load back to the origin, undoing any drag from the previous image.
                    img_Load.setX(0);
                    img_Load.setY(0);
                    Glide.with(PhotoFilterActivity.this).load(mImageUri).override(18, 18).into(img_Load_blur);
                    // From here on, the tapped image is the one saved on the next switch or on
                    // done.
                    lastPos = position;
                    isChange = false;
                } else {
                    File file = new File(arrayList.get(position).imagePath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 2;
                    options.inPurgeable = true;
                    mBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    try {
                        Uri mImageUri = FileProvider.getUriForFile(PhotoFilterActivity.this, getPackageName() + ".provider", file);
                        if (mImageUri != null) {
                            Glide.with(PhotoFilterActivity.this).load(mImageUri).into(img_Load);
                            Glide.with(PhotoFilterActivity.this).load(mImageUri).into(img_Load_old);
                            Glide.with(PhotoFilterActivity.this).load(mImageUri).into(imageoverlay);
                            Glide.with(PhotoFilterActivity.this).load(mImageUri).override(18, 18).into(img_Load_blur);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    lastPos = position;
                }
                // Redraws the strip so its items reflect the new lastPos and the updated paths.
                selectedImageAdapter.notifyDataSetChanged();
                // Stickers stay in the frame across images; removeIcon is called on each one after
                // the switch.
                int childCount = flMainFrame.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = flMainFrame.getChildAt(i);
                    if (childAt instanceof MyAppStickerView) {
                        ((MyAppStickerView) childAt).removeIcon();
                    }
                }

                // The overlay applies to one image only and is cleared on every switch.
                imageoverlay.setImageDrawable(null);
            }
        };

        // The adapter receives this activity and the callback, and reports taps through
        // adapterbigCallback.
        selectedImageAdapter = new FilterImageAdapter(this, adapterbigCallback);
        rv_Filter = findViewById(R.id.rv_Filter);
        rv_Filter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_Filter.setItemAnimator(new DefaultItemAnimator());
        rv_Filter.setAdapter(selectedImageAdapter);

        // Thumbnails are built from the bundled if_filter drawable rather than from the user's
        // photo, so the filter strip looks the same for every image.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.if_filter);
        // A mutable ARGB_8888 copy; onFilterSelected replaces it with a fresh copy of mBitmap
        // before any filter runs.
        filteredImage = bmp.copy(Bitmap.Config.ARGB_8888, true);
        // Starts a background thread, so the strip fills in after onCreate returns.
        prepareThumbnail(bmp);

        // Assigned after the image-switch callback is built; the callback only reads it later,
        // when a tap happens.
        imageoverlay = findViewById(R.id.imageoverlay);
        txtremoveoverlay = findViewById(R.id.txtremoveoverlay);
        txtremoveoverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageoverlay.setImageBitmap(null);
            }
        });

        seekbaropacitylayout = findViewById(R.id.seekbaropacitylayout);
        overlayseekbar = findViewById(R.id.overlayseekbar);
        // The slider starts at the midpoint, meaning half opacity.
        overlayseekbar.setProgress(50);
        overlayseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int alphaPerOfSeekBar = seekBar.getProgress();
                // Maps the 0 to 100 progress onto the 0 to 255 alpha range with integer maths:
                // progress 50 gives 255*50/100 = 12750/100 = 127.
                int newAlpha = 255 * alphaPerOfSeekBar / 100;
                imageoverlay.setAlpha(newAlpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        stickerloverecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, stickerloverecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the sticker about to be added keeps a visible border.
                hideStickerBorders();
                String dirName = array_StickerLove.get(position).getDirName();
                String fileName2 = array_StickerLove.get(position).getFileName();
                // The asset path joins the folder prefix and the file name, for example "love/"
                // plus the listed name.
                addSticker(position - 1, getBitmapFromAsset(dirName + fileName2, PhotoFilterActivity.this));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        overlayrecycler = findViewById(R.id.overlayrecycler);
        // The adapter receives the overlay drawable ids and reports picks to Imageget with the
        // tapped index.
        OverlayListAdapter adapter = new OverlayListAdapter(overlayImageArray, this);
        overlayrecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        overlayrecycler.setAdapter(adapter);

        thumbnails = findViewById(R.id.thumbnails);
        // A one-row grid running horizontally, which lays the thumbnails out as a single scrolling
        // strip.
        GridLayoutManager gridLayoutManagerthumb = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        // The adapter shares thumbnailItemList, which prepareThumbnail fills later on the UI
        // thread.
        thumbnailsAdapter = new ThumbnailsAdapter(getApplicationContext(), thumbnailItemList, arrayList, this);
        thumbnails.setLayoutManager(gridLayoutManagerthumb);
        thumbnails.setItemAnimator(new DefaultItemAnimator());
        thumbnails.setAdapter(thumbnailsAdapter);

        btn_filter = findViewById(R.id.btn_filter);
        // Each tab button colours itself selected and the other three unselected, then shows its
        // own strip and hides the rest.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_filter.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.selectedcolor));
                btn_overlay.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.unselectedcolor));
                btn_sticker.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.unselectedcolor));
                btn_addtext.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.unselectedcolor));

                thumbnails.setVisibility(View.VISIBLE);
                overlayrecycler.setVisibility(View.GONE);
                seekbaropacitylayout.setVisibility(View.GONE);
                stickerloverecycler.setVisibility(View.GONE);
            }
        });

        btn_overlay = findViewById(R.id.btn_overlay);
        btn_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_filter.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.unselectedcolor));
                btn_overlay.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.selectedcolor));
                btn_sticker.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.unselectedcolor));
                btn_addtext.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.unselectedcolor));

                overlayrecycler.setVisibility(View.VISIBLE);
                // Only the overlay tab shows the opacity slider, because the slider acts on
                // imageoverlay alone.
                seekbaropacitylayout.setVisibility(View.VISIBLE);
                thumbnails.setVisibility(View.GONE);
                stickerloverecycler.setVisibility(View.GONE);

            }
        });

        btn_sticker = findViewById(R.id.btn_sticker);
        btn_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_filter.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.unselectedcolor));
                btn_overlay.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.unselectedcolor));
                btn_sticker.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.selectedcolor));
                btn_addtext.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.unselectedcolor));

                stickerloverecycler.setVisibility(View.VISIBLE);
                overlayrecycler.setVisibility(View.GONE);
                seekbaropacitylayout.setVisibility(View.GONE);
                thumbnails.setVisibility(View.GONE);
            }
        });

        btn_addtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_filter.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.unselectedcolor));
                btn_overlay.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.unselectedcolor));
                btn_sticker.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.unselectedcolor));
                btn_addtext.setBackgroundColor(ContextCompat.getColor(PhotoFilterActivity.this, R.color.selectedcolor));


                thumbnails.setVisibility(View.GONE);
                overlayrecycler.setVisibility(View.GONE);
                seekbaropacitylayout.setVisibility(View.GONE);
                stickerloverecycler.setVisibility(View.GONE);
                Intent i = new Intent(getApplicationContext(), TextAddActivity.class);
                // Request code 27 is matched in onActivityResult, which turns the rendered text
                // into a sticker.
                startActivityForResult(i, 27);
            }
        });

        ImageView imgBack = findViewById(R.id.imgBack);
        ImageView toolbar_done = findViewById(R.id.toolbar_done);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        toolbar_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is shown first, and done runs only from the ad callback.
                AdmobInterstitial.getInstance().displayAdmobInterstitial(getApplicationContext(),new AdmobInterstitial.AdmobCallback() {
                    @Override
                    public void callbackCall() {
                        done();
                    }
                });
            }
        });
    }

    private void done() {
        // Hides sticker borders before loadPreview captures the frame.
        removeImageViewControl();
        application.isEditModeEnable = false;
        // When opened from the preview, the edits already sit in the shared selection, so the
        // screen just reports success and closes.
        if (isFromPreview) {
            setResult(RESULT_OK);
            finish();
        } else {
            // With an empty or null selection, done does nothing more than leave edit mode.
            if (application.selectedImages != null && application.selectedImages.size() != 0) {
                loadPreview();
            }
        }
    }


    /**
     * One entry per file in the "love" asset folder, filled by BindStickerLove and indexed by the
     * sticker strip's click positions.
     */
    ArrayList<ColorSetModule> array_StickerLove = new ArrayList<>();
    /**
     * Opens the named file inside the APK assets and decodes it, closing the stream after
     * decoding; an open failure is only logged.
     */
    public static Bitmap getBitmapFromAsset(String strName, Context context) {
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * The sticker is 140 dp square and its top-left corner sits 70 dp up and left of the frame's
     * centre, so it starts centred; it gets a border and reports touches to this activity.
     */
    public void addSticker(int pos, Bitmap res) {
        MyAppComponentmodel myAppComponentmodel = new MyAppComponentmodel();
        // Integer division happens before the float conversion, so an odd width of 1081 gives a
        // centre of 540.
        float x = flMainFrame.getWidth() / 2;
        float y = flMainFrame.getHeight() / 2;
        x = x - PhotoFilterActivity.dpToPx(this, 70);
        y = y - PhotoFilterActivity.dpToPx(this, 70);
        myAppComponentmodel.setPOS_X(x);
        myAppComponentmodel.setPOS_Y(y);
        myAppComponentmodel.setWIDTH(PhotoFilterActivity.dpToPx(this, 140));
        myAppComponentmodel.setHEIGHT(PhotoFilterActivity.dpToPx(this, 140));
        myAppComponentmodel.setROTATION(0);
        myAppComponentmodel.setRES_ID(0);
        myAppComponentmodel.setBITMAP(res);
        myAppComponentmodel.setCOLORTYPE("white");
        myAppComponentmodel.setTYPE("STICKER");
        MyAppStickerView myAppStickerView = new MyAppStickerView(this);
        myAppStickerView.setComponentInfo(myAppComponentmodel);
        flMainFrame.addView(myAppStickerView);

        myAppStickerView.setOnTouchCallbackListener(this);
        myAppStickerView.setBorderVisibility(true);
    }
    /**
     * Lists the "love" asset folder and stores each file with the "love/" prefix that
     * getBitmapFromAsset needs to build a full path.
     */
    private void BindStickerLove(){
        try {
            String[] assets = getApplicationContext().getResources().getAssets().list("love");
            if (assets != null) {
                for (String stickers : assets) {
                    array_StickerLove.add(new ColorSetModule("love/", stickers));
                }
                StickerListAdapter adapterl = new StickerListAdapter(getApplicationContext(), array_StickerLove) {
                };
                stickerloverecycler.setAdapter(adapterl);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns the EXIF orientation tag into degrees: the three rotate tags give 90, 180 or 270, and
     * any other tag or a read failure gives 0.
     */
    public int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath) {
        int rotate = 0;
        try {
            context.getContentResolver().notifyChange(imageUri, null);
            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            // Files without an orientation tag count as ORIENTATION_NORMAL, which falls through
            // the switch and leaves 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Hides the border of every MyAppStickerView in the frame, leaving other children as they are.
     */
    public void hideStickerBorders() {
        int childCount = this.flMainFrame.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.flMainFrame.getChildAt(i);
            if (childAt instanceof MyAppStickerView) {
                ((MyAppStickerView) childAt).setBorderVisibility(false);
            }
        }
    }

    /**
     * Saves the image at lastPos with the same naming and write-back as the image-switch callback,
     * then opens PreviewActivity.
     */
    private void loadPreview() {
        isChange = true;
        if (isChange) {
            try {
                ImageData currentData = application.selectedImages.get(lastPos);
                Bitmap image = getMainFrameBitmap();
                File sdCard = Environment.getExternalStoragePublicDirectory(getString(R.string.app_name) + "/Image/");
                sdCard.mkdirs();
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                File dest = new File(sdCard, "IMG" + timeStamp + "_" + lastPos + ".jpeg");
                String currentImagePath = dest.getAbsolutePath();
                if (dest.exists()) {
                    dest.delete();
                }
                // The stream is closed before the selection entry is updated, so only a fully
                // written file is recorded.
                try (FileOutputStream out = new FileOutputStream(dest)) {
                    image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                }
                currentData.imagePath = currentImagePath;
                currentData.imageAlbum = getString(R.string.app_name);
                application.selectedImages.set(lastPos, currentData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // PreviewActivity is opened even if saving failed, because the catch above only logs.
            Intent intent = new Intent(PhotoFilterActivity.this, PreviewActivity.class);
            startActivity(intent);
            isChange = false;
        } else {
            Intent intent = new Intent(PhotoFilterActivity.this, PreviewActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps a newer instance from being cleared when an older one is destroyed
        // later.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * This runs on a worker thread. The static ThumbnailsManager queue is cleared first so
     * thumbnails from an earlier run are not processed again. The adapter's list is filled and the
     * adapter notified on the UI thread, so the list view never sees it change unannounced.
     */
    public void prepareThumbnail(final Bitmap bmp) {

        Runnable r = new Runnable() {
            @Override
            public void run() {

                // Each thumbnail is a 150x150 copy of the source, scaled without smoothing,
                // whatever the source's aspect ratio.
                Bitmap thumbnailImage = Bitmap.createScaledBitmap(bmp, 150, 150, false);

                if (thumbnailImage == null)
                    return;

                // The thumbnail queue is static, so clearing it first keeps items from another run
                // out of this batch.
                ThumbnailsManager.clearThumbs();

                // add normal bitmap first
                ThumbnailItem thumbnailItem = new ThumbnailItem();
                thumbnailItem.image = thumbnailImage;
                ThumbnailsManager.addThumb(thumbnailItem);

                // One thumbnail follows for each filter in the pack, in the pack's order.
                List<Filter> filters = FilterPack.getFilterPack(PhotoFilterActivity.this.getApplicationContext());

                for (Filter filter : filters) {
                    ThumbnailItem tI = new ThumbnailItem();
                    tI.image = thumbnailImage;
                    tI.filter = filter;
                    ThumbnailsManager.addThumb(tI);
                }

                // processThumbs returns the queued items after processing, on this worker thread.
                final List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(getApplicationContext());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        thumbnailItemList.clear();
                        thumbnailItemList.addAll(thumbs);
                        thumbnailsAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        // A plain thread with no handle, so nothing stops it if the activity closes first.
        new Thread(r).start();
    }


    @Override
    public void onFilterSelected(Filter filter) {
        // Reads the file at pos, which is the image last picked in the image strip, starting from
        // 0.
        File file = new File(arrayList.get(pos).imagePath);
        Uri mImageUri = null;
        try {
            mImageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Rotation comes from the file's EXIF data; img_Load is rotated only for a non-zero angle.
        int angle = getCameraPhotoOrientation(this, mImageUri, arrayList.get(pos).imagePath);
        Log.d("Rotate", "" + angle);
        rotation = angle;
        if (angle != 0) {
            img_Load.setRotation(angle);
        }
        // Filtering a fresh mutable copy of mBitmap means each filter starts from the decoded
        // photo rather than from an earlier filter's result.
        filteredImage = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        img_Load.setImageBitmap(filter.processFilter(filteredImage));
        isChange = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles the text screen's result, and only when it came back OK with an intent.
        if (requestCode == 27 && resultCode == RESULT_OK && data != null) {
            MyAppComponentmodel myAppComponentmodel = new MyAppComponentmodel();
            float x = flMainFrame.getWidth() / 2;
            float y = flMainFrame.getHeight() / 2;
            x = x - PhotoFilterActivity.dpToPx(this, 70);
            y = y - PhotoFilterActivity.dpToPx(this, 70);
            myAppComponentmodel.setPOS_X(x);
            myAppComponentmodel.setPOS_Y(y);
            myAppComponentmodel.setWIDTH(PhotoFilterActivity.dpToPx(this, 140));
            myAppComponentmodel.setHEIGHT(PhotoFilterActivity.dpToPx(this, 140));
            myAppComponentmodel.setROTATION(0);
            myAppComponentmodel.setRES_ID(0);
            // The text bitmap is read from TextAddActivity's static field, not from the returned
            // intent.
            myAppComponentmodel.setBITMAP(TextAddActivity.mBitmap);
            myAppComponentmodel.setCOLORTYPE("white");
            myAppComponentmodel.setTYPE("STICKER");
            MyAppStickerView myAppStickerView = new MyAppStickerView(this);
            myAppStickerView.setComponentInfo(myAppComponentmodel);
            flMainFrame.addView(myAppStickerView);
            myAppStickerView.setOnTouchCallbackListener(this);
            myAppStickerView.setBorderVisibility(true);

            isChange = true;
        }
    }

    /**
     * Uses the system display density: 70 dp at a density of 2.0 gives 140 px, and the cast drops
     * any fraction.
     */
    public static int dpToPx(Context context, int i) {
        return (int) (i * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void onDelete() {
    }
    /**
     * With "gone" it only updates tempstickerview when a different view is passed; any other
     * action goes to visibleIs.
     */
    @Override
    public void onEdit(View view, String action) {
        if (action.equals("gone")) {
            if (view != tempstickerview) {
                tempstickerview = view;
                if (tempstickerview instanceof MyAppStickerView) {
                }
            }
            if (tempstickerview instanceof MyAppStickerView) {
            }
        } else {
            visibleIs();
        }
    }
    @Override
    public void onTouchDown(View view) {
        // Touching a sticker other than the last one hides every border before that sticker is
        // recorded.
        if (view != tempstickerview) {
            removeImageViewControl();
            tempstickerview = view;
            if (tempstickerview instanceof MyAppStickerView) {
            }
        }
    }
    @Override
    public void onTouchUp(View view) {
        visibleIs();
    }
    private void visibleIs() {
        View view = tempstickerview;
        if (view instanceof MyAppStickerView) {
            ((MyAppStickerView) view).getColorType().equals("white");
        }
    }

    /**
     * Hides every sticker's border; it runs before each capture and whenever a different sticker
     * is touched.
     */
    public void removeImageViewControl() {
        int childCount = flMainFrame.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = flMainFrame.getChildAt(i);
            if (childAt instanceof MyAppStickerView) {
                ((MyAppStickerView) childAt).setBorderVisibility(false);
            }
        }
    }


    /**
     * Draws the whole frame into a new ARGB_8888 bitmap and trims its transparent margin.
     */
    private Bitmap getMainFrameBitmap() {
        flMainFrame.setDrawingCacheEnabled(true);
        flMainFrame.buildDrawingCache();
        Bitmap createbitmap = Bitmap.createBitmap(flMainFrame.getWidth(),
                flMainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(createbitmap);
        // Fills with colour 0, which is fully transparent, so any area the frame leaves unpainted
        // stays transparent and is cut away by the crop.
        localCanvas.drawColor(0);
        flMainFrame.draw(localCanvas);
        return CropBitmapTransparency(createbitmap);
    }

    /**
     * Scans every pixel for the smallest box holding all pixels with alpha above zero; it returns
     * null when every pixel is transparent.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
    {
        // Min starts past the last index and max at -1, so a bitmap with no visible pixel ends
        // with max below min.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1, maxY = -1;
        for(int y = 0; y < sourceBitmap.getHeight(); y++)
        {
            for(int x = 0; x < sourceBitmap.getWidth(); x++)
            {
                // Shifts the 32-bit ARGB colour right 24 bits and masks to 8 bits, giving alpha
                // from 0 to 255.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if(alpha > 0)   // pixel is not 100% transparent
                {
                    if(x < minX)
                        minX = x;
                    if(x > maxX)
                        maxX = x;
                    if(y < minY)
                        minY = y;
                    if(y > maxY)
                        maxY = y;
                }
            }
        }
        // Inclusive bounds give the size, so minX 10 and maxX 19 produce a width of 10.
        if((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * The angle last applied by onFilterSelected.
     */
    int rotation = 0;
    /**
     * Overwritten in bindView by img_Load's matrix.
     */
    Matrix matrix_old = new Matrix();
    /**
     * Seventeen overlay drawables; Imageget indexes this array by the overlay adapter's position.
     */
    int[] overlayImageArray = new int[]{R.drawable.filter1,R.drawable.filter2,R.drawable.filter3,R.drawable.filter4,R.drawable.filter5,R.drawable.filter6,R.drawable.filter7,R.drawable.filter8,
            R.drawable.filter9,R.drawable.filter10,R.drawable.filter11,R.drawable.filter12,R.drawable.filter13,R.drawable.filter14,R.drawable.filter15,R.drawable.filter16,R.drawable.filter17};


    @Override
    public void Imageget(int position) {
        // Decodes the chosen overlay at its drawable resource's size.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), overlayImageArray[position]);
        // Resets the slider to the midpoint for each new overlay.
        overlayseekbar.setProgress(50);
        // If the slider was already at 50 no change fires; otherwise the listener first sets 127,
        // and this call then sets the alpha to 120.
        imageoverlay.setAlpha(120);
        imageoverlay.setImageBitmap(bitmap);
    }
}
