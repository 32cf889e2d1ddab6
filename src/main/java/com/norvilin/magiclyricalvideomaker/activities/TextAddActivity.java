/*
 * An Android screen where the user types a line of text, styles it and hands it back as an image.
 * The typed text becomes visible in show_text only after the entry panel's confirm button is
 * pressed. After that, slide-up panels set the font, colour and transparency, border stroke, outer
 * shadow and a tiled picture fill, while two sliders set letter spacing and size. The five adapter
 * callbacks get a list position and read the matching entry from COLORS, fontStyleList or
 * shaderStyleList. Redraws of stroke and shadow read the shared fields borderProgress,
 * borderColor, shadowRadius, x, y and shadowColor. On done, the rendered view is captured into the
 * static mBitmap and the activity finishes with RESULT_OK.
 */
package com.norvilin.magiclyricalvideomaker.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvilin.magiclyricalvideomaker.R;
import com.norvilin.magiclyricalvideomaker.adapter.HorizontalBorderRecyclerAdapter;
import com.norvilin.magiclyricalvideomaker.adapter.HorizontalRecyclerAdapter;
import com.norvilin.magiclyricalvideomaker.adapter.HorizontalShaderRecyclerAdapter;
import com.norvilin.magiclyricalvideomaker.adapter.HorizontalShadowRecyclerAdapter;
import com.norvilin.magiclyricalvideomaker.adapter.HorizontalcolorRecyclerAdapter;
import com.norvilin.magiclyricalvideomaker.utils.CustomTextView;
import com.norvilin.magiclyricalvideomaker.utils.DottedSeekbar;
import com.norvilin.magiclyricalvideomaker.utils.loadpopup;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Each adapter is given this activity and calls back into it with the position tapped, so every
 * callback indexes the same list the matching adapter was built from.
 */
public class TextAddActivity extends AppCompatActivity implements HorizontalcolorRecyclerAdapter.AdapterCallback, HorizontalRecyclerAdapter.AdapterCallback, HorizontalBorderRecyclerAdapter.AdapterCallback, HorizontalShadowRecyclerAdapter.AdapterCallback, HorizontalShaderRecyclerAdapter.AdapterCallback {

    /**
     * Written only in the done handler, from show_text's drawing cache; being static, it stays
     * reachable after this activity finishes.
     */
    public static Bitmap mBitmap;
    /**
     * The last palette colour picked; oncolorCallback copies it into color, which is the value
     * setAlpha works from.
     */
    int selectedcolor = Color.BLACK;
    /**
     * color is the opaque base that the transparency slider blends alpha into, and it is also the
     * stroke colour when the border width is 0. shadowColor and borderColor are reapplied on every
     * shadow or stroke redraw.
     */
    private int color = Color.BLACK, shadowColor = Color.BLACK, borderColor = Color.WHITE;
    /**
     * Filled from loadpopup.COLORS in onCreate and shared by the colour, border and shadow
     * adapters, so a position from any of them indexes this array.
     */
    int COLORS[];
    /**
     * The two gradient stops of colorSeekbar's track; oncolorCallback replaces only stop 0, so the
     * track runs from the chosen colour to white.
     */
    private int[] mColors = {Color.BLACK, Color.WHITE};
    /**
     * The colour last given to show_text through updateTextColor, alpha included.
     */
    int currentTextColor = Color.WHITE;
    @BindView(R.id.Rlfont)
    RelativeLayout Rlfont;
    @BindView(R.id.RvFontlist)
    RecyclerView RvFontlist;
    @BindView(R.id.Rvcolorlist)
    RecyclerView Rvcolorlist;
    @BindView(R.id.edtname)
    EditText edtname;
    @BindView(R.id.seekbartextspace)
    SeekBar seekbartextspace;
    @BindView(R.id.seekbartextsize)
    SeekBar seekbartextsize;
    @BindView(R.id.Scrollview)
    RelativeLayout Scrollview;
    @BindView(R.id.imgclose)
    ImageView imgclose;
    ArrayList<String> fontStyleList = new ArrayList<>();
    /**
     * Drawables decoded from the files in the assets "shader" folder, in listing order;
     * onshaderCallback reads entries as BitmapDrawable.
     */
    ArrayList<Drawable> shaderStyleList = new ArrayList<>();
    @BindView(R.id.txtText)
    LinearLayout txtText;
    @BindView(R.id.text_h)
    CustomTextView show_text;
    @BindView(R.id.RlShadow)
    RelativeLayout RlShadow;
    @BindView(R.id.RvShadowcolorlist)
    RecyclerView RvShadowcolorlist;
    @BindView(R.id.imgShadowclose)
    ImageView imgShadowclose;
    @BindView(R.id.RlBorder)
    RelativeLayout RlBorder;
    @BindView(R.id.RvBordercolorlist)
    RecyclerView RvBordercolorlist;
    @BindView(R.id.imgBordercolorclose)
    ImageView imgBordercolorclose;
    @BindView(R.id.imgcolorclose)
    ImageView imgcolorclose;
    @BindView(R.id.Rlcolor)
    RelativeLayout Rlcolor;
    @BindView(R.id.ImgShadow)
    LinearLayout ImgShadow;
    @BindView(R.id.ImgColor)
    LinearLayout ImgColor;
    @BindView(R.id.Imgfont)
    LinearLayout Imgfont;
    @BindView(R.id.ImgShader)
    LinearLayout ImgShader;
    @BindView(R.id.RlShader)
    RelativeLayout RlShader;
    @BindView(R.id.RvShaderlist)
    RecyclerView RvShaderlist;
    @BindView(R.id.imgShaderclose)
    ImageView imgShaderclose;
    @BindView(R.id.colorSeekbar)
    SeekBar colorSeekbar;
    @BindView(R.id.ImgBorder)
    LinearLayout ImgBorder;
    @BindView(R.id.borderSeekbar)
    SeekBar borderSeekbar;
    @BindView(R.id.ImgDone)
    CardView ImgDone;
    /**
     * Bound to the fontSeekbar id, but its progress drives the shadow offset in the listener set
     * below.
     */
    @BindView(R.id.fontSeekbar)
    DottedSeekbar shadowSeekbar;
    @BindView(R.id.ivTextClose)
    CardView ivTextClose;
    /**
     * The picture fill last applied. oncolorCallback clears the paint's shader, not this field.
     */
    Shader shader;
    /**
     * Border stroke width, derived as slider progress / 10; the start value 1.5 matches progress
     * 15.
     */
    float borderProgress = 1.5f;
    /**
     * The radius stays 6. x and y are the shadow offsets set by the shadow slider and reused by
     * every other shadow redraw.
     */
    int shadowRadius = 6, x = 0, y = 0;
    public ImageView done;
    public ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind and the findViewById calls, or the bound
        // views would be null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        ButterKnife.bind(this);
        done = findViewById(R.id.done);
        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press of close hides any open panel. Only when none is open does the
                // activity finish, and this path sets no result, so the caller gets
                // RESULT_CANCELED.
                if (Scrollview.getVisibility() == View.VISIBLE || RlShader.getVisibility() == View.VISIBLE || Rlfont.getVisibility() == View.VISIBLE || RlShadow.getVisibility() == View.VISIBLE || Rlcolor.getVisibility() == View.VISIBLE || RlBorder.getVisibility() == View.VISIBLE) {
                    hideview();
                } else {
                    finish();
                }
            }
        });
        loadpopup.getInstance();
        // Read after loadpopup.getInstance() and before any adapter is built, because all three
        // colour adapters are given this array.
        COLORS = loadpopup.COLORS;

        // Dot marks sit at progress 9, 19 and 29; the shadow listener treats 10, 20 and 30 as the
        // points where the offset returns to zero.
        shadowSeekbar.setDots(new int[]{9, 19, 29});
        shadowSeekbar.setDotsDrawable(R.drawable.seekbar_line);


        Rvcolorlist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        Rvcolorlist.setHasFixedSize(true);
        HorizontalcolorRecyclerAdapter colorRecyclerAdapter = new HorizontalcolorRecyclerAdapter(this, COLORS);
        Rvcolorlist.setAdapter(colorRecyclerAdapter);

        RvFontlist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RvFontlist.setHasFixedSize(true);
        // Built while fontStyleList is still empty, since loadShadersAndFonts runs later; the
        // Imgfont handler builds a fresh adapter with the list and current text each time it is
        // tapped.
        HorizontalRecyclerAdapter fontRecyclerAdapter = new HorizontalRecyclerAdapter(this, fontStyleList, show_text.getText().toString());
        RvFontlist.setAdapter(fontRecyclerAdapter);

        RvBordercolorlist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RvBordercolorlist.setHasFixedSize(true);
        HorizontalBorderRecyclerAdapter borderRecyclerAdapter = new HorizontalBorderRecyclerAdapter(this, COLORS);
        RvBordercolorlist.setAdapter(borderRecyclerAdapter);

        RvShadowcolorlist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RvShadowcolorlist.setHasFixedSize(true);
        HorizontalShadowRecyclerAdapter shadowRecyclerAdapter = new HorizontalShadowRecyclerAdapter(this, COLORS);
        RvShadowcolorlist.setAdapter(shadowRecyclerAdapter);
        // Must run before the shader adapter on the next lines is created, because that adapter
        // receives shaderStyleList.
        loadShadersAndFonts();
        RvShaderlist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RvShaderlist.setAdapter(new HorizontalShaderRecyclerAdapter(this, shaderStyleList));

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideview();
                // Trimming means text made only of spaces counts as empty and shows a toast
                // instead of returning a result.
                if (!show_text.getText().toString().trim().equalsIgnoreCase("")) {
                    // With the drawing cache on, getDrawingCache returns the view as currently
                    // drawn, so the capture includes the font, fill, stroke and shadow.
                    show_text.setDrawingCacheEnabled(true);
                    mBitmap = Bitmap.createBitmap(show_text.getDrawingCache());
                    // The result reuses the launching intent with an empty extras bundle; the
                    // image itself travels through the static mBitmap.
                    Intent returnIntent = getIntent();
                    Bundle pData = new Bundle();
                    returnIntent.putExtras(pData);
                    setResult(RESULT_OK, returnIntent);
                    finish();

                } else {
                    Toast.makeText(getApplicationContext(), "Enter Text", Toast.LENGTH_LONG).show();
                }
            }
        });

        seekbartextspace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setLetterSpacing works in ems, and the progress is passed unscaled, so progress
                // 2 adds two em widths between letters.
                show_text.setLetterSpacing(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbartextsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setTextSize(float) reads the value as sp, so progress 30 gives 30 sp text and
                // progress 0 gives size 0.
                show_text.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        txtText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Other panels are hidden first so that only the text entry panel is showing.
                hideview();
                Scrollview.setVisibility(View.VISIBLE);
            }
        });
        show_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideview();
                Scrollview.setVisibility(View.VISIBLE);
            }
        });
        ivTextClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is dismissed and the entry panel closed without copying the typed
                // text into show_text.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtname.getWindowToken(), 0);
                Scrollview.setVisibility(View.GONE);
            }
        });
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel slides down first and is set GONE 300 ms later, so the animation can
                // play before the view disappears; the other close buttons work the same way.
                Animation a = AnimationUtils.loadAnimation(TextAddActivity.this, R.anim.slidedown);
                Rlfont.startAnimation(a);
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        Rlfont.setVisibility(View.GONE);
                    }
                }, 300);
            }
        });

        imgShadowclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation a = AnimationUtils.loadAnimation(TextAddActivity.this, R.anim.slidedown);
                RlShadow.startAnimation(a);
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        RlShadow.setVisibility(View.GONE);
                    }
                }, 300);
            }
        });

        imgShaderclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation a = AnimationUtils.loadAnimation(TextAddActivity.this, R.anim.slidedown);
                RlShader.startAnimation(a);
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        RlShader.setVisibility(View.GONE);
                    }
                }, 300);
            }
        });
        ImgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirms the typed text. Unlike done, this uses an exact "" test, so a string of
                // spaces is accepted here.
                hideview();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtname.getWindowToken(), 0);
                if (edtname.getText().toString().equals("")) {
                    Toast.makeText(TextAddActivity.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                } else {
                    Scrollview.setVisibility(View.GONE);
                    // Making show_text visible is what unlocks the style panels, which all check
                    // this visibility.
                    show_text.setVisibility(View.VISIBLE);
                    show_text.setText(edtname.getText().toString());
                    show_text.clearOuterShadows();
                    // The stroke and shadow are reapplied from the stored fields, so new text
                    // keeps the border and shadow already chosen.
                    show_text.setStroke(borderProgress, borderColor);
                    show_text.addOuterShadow(shadowRadius, x, y, shadowColor);
                }
            }
        });
        ImgBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideview();
                // Every style panel opens only after text has been confirmed; until then a toast
                // is shown.
                if (show_text.getVisibility() == View.VISIBLE) {
                    if (RlBorder.getVisibility() == View.VISIBLE) {
                        Animation a = AnimationUtils.loadAnimation(TextAddActivity.this, R.anim.slidedown);
                        RlBorder.startAnimation(a);
                        new android.os.Handler().postDelayed(new Runnable() {
                            public void run() {
                                RlBorder.setVisibility(View.GONE);
                            }
                        }, 300);
                    } else {
                        RlBorder.setVisibility(View.VISIBLE);
                        Animation a1 = AnimationUtils.loadAnimation(TextAddActivity.this, R.anim.slideup);
                        RlBorder.startAnimation(a1);
                    }
                } else {
                    Toast.makeText(TextAddActivity.this, "Please add text first", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ImgShader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideview();

                if (show_text.getVisibility() == View.VISIBLE) {
                    if (RlShader.getVisibility() == View.VISIBLE) {
                        Animation a = AnimationUtils.loadAnimation(TextAddActivity.this, R.anim.slidedown);
                        RlShader.startAnimation(a);
                        new android.os.Handler().postDelayed(new Runnable() {
                            public void run() {
                                RlShader.setVisibility(View.GONE);
                            }
                        }, 300);
                    } else {
                        RlShader.setVisibility(View.VISIBLE);
                        Animation a1 = AnimationUtils.loadAnimation(TextAddActivity.this, R.anim.slideup);
                        RlShader.startAnimation(a1);
                    }
                } else {
                    Toast.makeText(TextAddActivity.this, "Please add text first", Toast.LENGTH_SHORT).show();
                }


            }
        });
        colorSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0..100 to alpha 255..0. For example, progress 40 gives 0.4 * 255 =
                // 102, so the alpha is 255 - 102 = 153.
                if (progress == 100) {
                    setAlpha(0);
                } else if (progress == 0) {
                    setAlpha(255);
                } else {
                    float aFloat = (float) progress / 100;
                    int alphaValue = (int) (aFloat * 255);
                    setAlpha(255 - alphaValue);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is split into four ranges around the zero points 10, 20 and 30.
                // Progress 3 gives x = y = -7, 15 gives x = -5, y = 5, 25 gives x = 5, y = -5, and
                // 35 gives x = y = 5. Each branch also resets the text to edtname's current
                // contents before redrawing the shadow.
                if (progress < 10) {
                    y = x = progress - 10;
                    show_text.setText(edtname.getText().toString());
                    show_text.clearOuterShadows();
                    show_text.addOuterShadow(shadowRadius, x, y, shadowColor);

                } else if (progress == 10 || progress == 20 || progress == 30) {
                    x = 0;
                    y = 0;
                    show_text.setText(edtname.getText().toString());
                    show_text.clearOuterShadows();
                    show_text.addOuterShadow(shadowRadius, x, y, shadowColor);

                } else if (progress < 20 && progress > 10) {
                    x = 10 - progress;
                    y = progress - 10;
                    show_text.setText(edtname.getText().toString());
                    show_text.clearOuterShadows();
                    show_text.addOuterShadow(shadowRadius, x, y, shadowColor);

                } else if (progress < 30 && progress > 20) {
                    x = progress - 20;
                    y = 20 - progress;
                    show_text.setText(edtname.getText().toString());
                    show_text.clearOuterShadows();
                    show_text.addOuterShadow(shadowRadius, x, y, shadowColor);

                } else {
                    y = x = progress - 30;
                    show_text.setText(edtname.getText().toString());
                    show_text.clearOuterShadows();
                    show_text.addOuterShadow(shadowRadius, x, y, shadowColor);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        borderSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Width is progress / 10, so progress 15 gives 1.5. At 0 the stroke is drawn in
                // the base text colour rather than borderColor.
                if (progress == 0) {
                    borderProgress = 0;
                } else {
                    borderProgress = progress / 10.0f;
                }

                if (borderProgress == 0) {
                    show_text.setText(edtname.getText().toString());
                    show_text.setStroke(borderProgress, color);
                } else {
                    show_text.setText(edtname.getText().toString());
                    show_text.setStroke(borderProgress, borderColor);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        ImgColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideview();

                if (show_text.getVisibility() == View.VISIBLE) {

                    if (Rlcolor.getVisibility() == View.VISIBLE) {
                        Animation a = AnimationUtils.loadAnimation(TextAddActivity.this, R.anim.slidedown);
                        Rlcolor.startAnimation(a);
                        new android.os.Handler().postDelayed(new Runnable() {
                            public void run() {
                                Rlcolor.setVisibility(View.GONE);
                            }
                        }, 300);
                    } else {
                        Rlcolor.setVisibility(View.VISIBLE);
                        Animation a1 = AnimationUtils.loadAnimation(TextAddActivity.this, R.anim.slideup);
                        Rlcolor.startAnimation(a1);
                    }
                } else {
                    Toast.makeText(TextAddActivity.this, "Please add text first", Toast.LENGTH_SHORT).show();
                }


            }
        });
        imgcolorclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation a = AnimationUtils.loadAnimation(TextAddActivity.this, R.anim.slidedown);
                Rlcolor.startAnimation(a);
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        Rlcolor.setVisibility(View.GONE);
                    }
                }, 300);
            }
        });
        imgBordercolorclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation a = AnimationUtils.loadAnimation(TextAddActivity.this, R.anim.slidedown);
                RlBorder.startAnimation(a);
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        RlBorder.setVisibility(View.GONE);
                    }
                }, 300);
            }
        });
        Imgfont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideview();
                if (show_text.getVisibility() == View.VISIBLE) {
                    // A new adapter is made on every tap and given the text currently shown.
                    HorizontalRecyclerAdapter fontRecyclerAdapter = new HorizontalRecyclerAdapter(TextAddActivity.this, fontStyleList, show_text.getText().toString());
                    RvFontlist.setAdapter(fontRecyclerAdapter);
                    if (Rlfont.getVisibility() == View.VISIBLE) {
                        Animation a = AnimationUtils.loadAnimation(TextAddActivity.this, R.anim.slidedown);
                        Rlfont.startAnimation(a);
                        new android.os.Handler().postDelayed(new Runnable() {
                            public void run() {
                                Rlfont.setVisibility(View.GONE);
                            }
                        }, 300);
                    } else {
                        Rlfont.setVisibility(View.VISIBLE);
                        Animation a1 = AnimationUtils.loadAnimation(TextAddActivity.this, R.anim.slideup);
                        Rlfont.startAnimation(a1);
                    }
                } else {
                    Toast.makeText(TextAddActivity.this, "Please add text first", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ImgShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideview();

                if (show_text.getVisibility() == View.VISIBLE) {

                    if (RlShadow.getVisibility() == View.VISIBLE) {
                        Animation a = AnimationUtils.loadAnimation(TextAddActivity.this, R.anim.slidedown);
                        RlShadow.startAnimation(a);
                        new android.os.Handler().postDelayed(new Runnable() {
                            public void run() {
                                RlShadow.setVisibility(View.GONE);
                            }
                        }, 300);
                    } else {
                        RlShadow.setVisibility(View.VISIBLE);
                        Animation a1 = AnimationUtils.loadAnimation(TextAddActivity.this, R.anim.slideup);
                        RlShadow.startAnimation(a1);
                    }
                } else {
                    Toast.makeText(TextAddActivity.this, "Please add text first", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Reads the assets "shader" and "fonts" folders once, from onCreate. Each shader file is
     * decoded into a Drawable. Each font file is only opened and closed to check that it can be
     * read, and its path is stored; the Typeface is built later in onMethodCallback. An
     * IOException stops both loops where it occurs and is ignored, leaving the lists filled only
     * up to that file.
     */
    public void loadShadersAndFonts() {
        try {
            // get asset manager
            AssetManager assetManager = getAssets();
            // get list of shader images in assets
            String[] files = assetManager.list("shader");
            for (int i = 0; i < files.length; i++) {
                InputStream ims = getAssets().open("shader/" + files[i]);
                // load shader image via input stream
                Drawable d = Drawable.createFromStream(ims, null);
                // The stream is closed as soon as the drawable has been decoded from it.
                ims.close();
                shaderStyleList.add(d);
            }

            String[] styles = assetManager.list("fonts");
            for (int i = 0; i < styles.length; i++) {
                InputStream ims = getAssets().open("fonts/" + styles[i]);
                ims.close();
                // The "fonts/" prefix is kept because Typeface.createFromAsset needs the path
                // relative to the assets root.
                fontStyleList.add("fonts/" + styles[i]);
            }
        } catch (IOException e) {

        }
    }

    @Override
    public void oncolorCallback(int position) {
        // Picking a solid colour removes any picture fill, so the colour shows instead of the
        // pattern.
        show_text.getPaint().setShader(null);
        show_text.setTextColor(COLORS[position]);
        show_text.invalidate();
        selectedcolor = COLORS[position];
        color = selectedcolor;
        mColors[0] = color;
        // Moving the slider back to 0 fires its listener with alpha 255 when the progress actually
        // changes. updateTextColor below sets the opaque colour again either way.
        colorSeekbar.setProgress(0);
        // The slider thumb is tinted with the chosen colour, and setGradients repaints the track
        // from that colour to white.
        colorSeekbar.getThumb().setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        updateTextColor(color);
        setGradients();


    }

    @Override
    public void onMethodCallback(int position) {
        // The font is loaded from its asset path on each pick; nothing is cached.
        Typeface font = Typeface.createFromAsset(getAssets(), fontStyleList.get(position));
        show_text.setTypeface(font);
    }

    @Override
    public void onborderCallback(int position) {

        // Stored so that later moves of the border slider and later text confirmations keep this
        // colour.
        borderColor = COLORS[position];
        show_text.setText(edtname.getText().toString());
        show_text.setStroke(borderProgress, borderColor);
    }

    @Override
    public void onshadowColorCallback(int position) {

        // The shadow is redrawn in the picked colour with the current radius and offset.
        shadowColor = COLORS[position];
        show_text.clearOuterShadows();
        show_text.setText(edtname.getText().toString());
        show_text.addOuterShadow(shadowRadius, x, y, shadowColor);
    }

    @Override
    public void onshaderCallback(int position) {
        // The cast expects the entry to be a BitmapDrawable, which is what
        // Drawable.createFromStream returns for a bitmap image file.
        Bitmap bitmap = ((BitmapDrawable) shaderStyleList.get(position)).getBitmap();
        // REPEAT tiling on both axes repeats the image across text that is larger than the image.
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        show_text.getPaint().setShader(shader);
        show_text.invalidate();
    }

    private void setGradients() {

        // Expects the slider's progress drawable to be a LayerDrawable whose first layer is a
        // GradientDrawable.
        LayerDrawable layer = (LayerDrawable) colorSeekbar.getProgressDrawable();
        GradientDrawable shape = (GradientDrawable) layer.getDrawable(0);
        // The two entries of mColors become the start and end colours of the gradient.
        shape.setColors(mColors);
        colorSeekbar.setProgressDrawable(layer);
    }


    /**
     * The one place the text colour is set with alpha, and it records that colour in
     * currentTextColor.
     */
    private void updateTextColor(int textColor) {
        currentTextColor = textColor;
        show_text.setTextColor(currentTextColor);

    }


    /**
     * Keeps the red, green and blue of the base colour and swaps in the new alpha; for example,
     * opaque red with alpha 153 becomes 0x99FF0000. Starting from color each time keeps repeated
     * slider moves from stacking alpha.
     */
    private void setAlpha(int alpha) {

        updateTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Hides all six panels at once with no animation; the panel buttons call this before opening
     * one, so only one panel shows at a time.
     */
    void hideview() {
        Scrollview.setVisibility(View.GONE);
        Rlfont.setVisibility(View.GONE);
        RlShader.setVisibility(View.GONE);
        RlShadow.setVisibility(View.GONE);
        RlBorder.setVisibility(View.GONE);
        Rlcolor.setVisibility(View.GONE);

    }

    /**
     * Back is handled here instead of by the default behaviour, so leaving the activity goes only
     * through finish() below. Other keys, such as volume, go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // Uses the same rule as the close button: back first dismisses any open panel, and
                // finishes only when none is open.
                if (Scrollview.getVisibility() == View.VISIBLE || RlShader.getVisibility() == View.VISIBLE || Rlfont.getVisibility() == View.VISIBLE || RlShadow.getVisibility() == View.VISIBLE || Rlcolor.getVisibility() == View.VISIBLE || RlBorder.getVisibility() == View.VISIBLE) {
                    hideview();
                } else {
                    finish();
                }


                break;
        }

        // Returning true for back means the system never runs its own back handling; other keys
        // get the default result.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
