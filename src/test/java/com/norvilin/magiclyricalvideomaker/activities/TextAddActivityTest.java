/*
 * Drives the text editor screen on its own under Robolectric. Text must be confirmed in the text
 * panel before the colour, font, border, shadow and shader panels will open; each of those panels
 * then restyles the show_text view. Checks count drawn pixels near a colour instead of reading
 * paint fields where they can, and done hands the rendered text back through the static mBitmap.
 * Row 2 of every colour list is the palette's third entry, the red taken from loadpopup.COLORS.
 */
package com.norvilin.magiclyricalvideomaker.activities;

import static com.norvilin.magiclyricalvideomaker.TestSupport.render;
import static com.norvilin.magiclyricalvideomaker.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norvilin.magiclyricalvideomaker.utils.loadpopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextAddActivityTest {
    /**
     * The colour lists show loadpopup.COLORS in order, so row 2 of a colour list gives this
     * colour.
     */
    private static final int RED = loadpopup.COLORS[2];
    private TextAddActivity editor;

    @Before
    public void setUp() {
        editor = Robolectric.buildActivity(TextAddActivity.class).setup().get();
    }

    /**
     * Opens the text panel, types and confirms, then settles so the text is laid out before it is
     * drawn.
     */
    private void confirm(String text) {
        editor.txtText.performClick();
        editor.edtname.setText(text);
        editor.ImgDone.performClick();
        settle();
    }

    private static void pick(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** How many drawn pixels of the text are close to the colour. */
    private int pixels(int color) {
        // A pixel counts when its alpha exceeds 100 and its summed RGB distance to the colour
        // stays under 60. For example, 0xFFF04030 against red 0xFFF44336 gives 4 + 3 + 6 = 13, so
        // it counts.
        Bitmap bitmap = render(editor.show_text);
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                if (p >>> 24 > 100 && Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color)) + Math.abs(Color.blue(p) - Color.blue(color)) < 60) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void confirmedTextShowsWithBorderAndShadowAndEmptyIsRefused() {
        editor.txtText.performClick();
        assertEquals(View.VISIBLE, editor.Scrollview.getVisibility());
        // Confirming an empty field is refused with a toast and the text stays hidden.
        editor.ImgDone.performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.show_text.getVisibility());

        confirm("Hello");
        assertEquals(View.GONE, editor.Scrollview.getVisibility());
        assertEquals("Hello", editor.show_text.getText().toString());
        // Confirmed text is drawn black with a white border before any panel is used.
        assertTrue(pixels(Color.BLACK) > 0);
        assertTrue("white border", pixels(Color.WHITE) > 0);
    }

    @Test
    public void slidersSetTextSizeAndLetterSpacing() {
        confirm("Hello");
        editor.seekbartextsize.setProgress(30);
        editor.seekbartextspace.setProgress(2);

        // Size progress is taken as sp, and spacing progress becomes the letter spacing unchanged.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, editor.getResources().getDisplayMetrics()), editor.show_text.getTextSize(), 0.01);
        assertEquals(2, editor.show_text.getLetterSpacing(), 0);
    }

    @Test
    public void panelsWaitForTextThenAColourPickColoursTheTextAndTheSliderItsAlpha() {
        for (View tab : new View[]{editor.ImgColor, editor.Imgfont, editor.ImgBorder, editor.ImgShadow, editor.ImgShader}) {
            // Cleared each round so that every tab's own toast is checked.
            ShadowToast.reset();
            tab.performClick();
            assertEquals("Please add text first", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.GONE, editor.Rlcolor.getVisibility());

        confirm("Hello");
        editor.ImgColor.performClick();
        assertEquals(View.VISIBLE, editor.Rlcolor.getVisibility());
        assertEquals(loadpopup.COLORS.length, editor.Rvcolorlist.getAdapter().getItemCount());
        // A shader is put on the paint first so the colour pick can be seen to remove it.
        editor.show_text.getPaint().setShader(new BitmapShader(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT));
        pick(editor.Rvcolorlist, 2);
        assertEquals(RED, editor.show_text.getCurrentTextColor());
        assertNull(editor.show_text.getPaint().getShader());
        // The alpha slider's track gradient starts at the picked colour.
        assertEquals(RED, ((GradientDrawable) ((LayerDrawable) editor.colorSeekbar.getProgressDrawable()).getDrawable(0)).getColors()[0]);

        // Progress and opacity run opposite ways: 50 gives alpha 128 and 100 gives alpha 0, while
        // the red channel is kept.
        editor.colorSeekbar.setProgress(50);
        assertEquals(128, Color.alpha(editor.show_text.getCurrentTextColor()));
        assertEquals(Color.red(RED), Color.red(editor.show_text.getCurrentTextColor()));
        editor.colorSeekbar.setProgress(100);
        assertEquals(0, Color.alpha(editor.show_text.getCurrentTextColor()));
    }

    @Test
    public void aFontPickSetsTheTypeface() {
        confirm("Hello");
        editor.Imgfont.performClick();
        assertEquals(editor.fontStyleList.size(), editor.RvFontlist.getAdapter().getItemCount());
        int mono = editor.fontStyleList.indexOf("fonts/DejaVuSansMono.ttf");
        pick(editor.RvFontlist, mono);
        // Font rows preview the current text.
        assertEquals("Hello", ((TextView) editor.RvFontlist.findViewHolderForAdapterPosition(mono).itemView).getText().toString());

        // In a monospaced font "iii" and "MMM" measure the same, so equal widths show the typeface
        // changed.
        assertEquals(editor.show_text.getPaint().measureText("iii"), editor.show_text.getPaint().measureText("MMM"), 0.01);
    }

    @Test
    public void theBorderPanelSetsStrokeColourAndWidth() {
        confirm("Hello");
        editor.ImgBorder.performClick();
        // A red border leaves red pixels, and border width 0 removes every one of them.
        pick(editor.RvBordercolorlist, 2);
        assertTrue(pixels(RED) > 0);

        editor.borderSeekbar.setProgress(0);
        settle();
        assertEquals(0, pixels(RED));
    }

    @Test
    public void theShadowPanelSetsOneShadowInItsColourAndDirection() {
        confirm("Hello");
        editor.ImgShadow.performClick();
        editor.borderSeekbar.setProgress(0);
        pick(editor.RvShadowcolorlist, 2);
        assertTrue(pixels(RED) > 0);
        // The slider's track shows marks in 0xFF212121 at 9/40, 19/40 and 29/40 of the width
        // between its paddings; on a 400 pixel track that is 90, 190 and 290 pixels past the left
        // padding.
        Bitmap slider = render(editor.shadowSeekbar);
        int track = slider.getWidth() - editor.shadowSeekbar.getPaddingLeft() - editor.shadowSeekbar.getPaddingRight();
        for (int dot : new int[]{9, 19, 29}) {
            assertEquals(0xFF212121, slider.getPixel(editor.shadowSeekbar.getPaddingLeft() + track * dot / 40, slider.getHeight() / 2));
        }

        // Each row holds a progress and the expected x and y shadow offsets: odd multiples of 5
        // give the four diagonals, up-left at 5, down-left at 15, up-right at 25, down-right at
        // 35, and 10, 20 and 30 give no offset.
        int[][] offsets = {{5, -5, -5}, {10, 0, 0}, {15, -5, 5}, {20, 0, 0}, {25, 5, -5}, {30, 0, 0}, {35, 5, 5}};
        for (int[] offset : offsets) {
            editor.shadowSeekbar.setProgress(offset[0]);
            assertEquals("x at " + offset[0], offset[1], editor.x);
            assertEquals("y at " + offset[0], offset[2], editor.y);
        }
    }

    @Test
    public void aShaderPickPaintsTheTextAndAColourPickClearsIt() {
        confirm("Hello");
        editor.ImgShader.performClick();
        assertEquals(View.VISIBLE, editor.RlShader.getVisibility());
        assertEquals(editor.shaderStyleList.size(), editor.RvShaderlist.getAdapter().getItemCount());
        pick(editor.RvShaderlist, 0);
        assertTrue(editor.show_text.getPaint().getShader() instanceof BitmapShader);
        // The paint's shader is the one the activity keeps in its shader field.
        assertTrue(editor.show_text.getPaint().getShader() == editor.shader);

        editor.ImgColor.performClick();
        pick(editor.Rvcolorlist, 2);
        assertNull(editor.show_text.getPaint().getShader());
    }

    @Test
    public void doneReturnsTheRenderedTextAndBlankTextStays() {
        // Done with no text shows a toast and leaves the screen open.
        editor.done.performClick();
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        confirm("Hello");
        editor.done.performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The returned bitmap has exactly the size of the shown text view.
        assertEquals(editor.show_text.getWidth(), TextAddActivity.mBitmap.getWidth());
        assertEquals(editor.show_text.getHeight(), TextAddActivity.mBitmap.getHeight());
    }

    @Test
    public void closeAndBackFirstCloseThePanelThenTheScreen() {
        editor.txtText.performClick();
        // Close first hides the open panel, and only a second close finishes the screen.
        editor.close.performClick();
        assertEquals(View.GONE, editor.Scrollview.getVisibility());
        assertFalse(editor.isFinishing());
        editor.close.performClick();
        assertTrue(editor.isFinishing());

        // A fresh activity is needed because the previous one is finishing.
        setUp();
        editor.txtText.performClick();
        // The back key follows the same order as close: first the panel, then the screen.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, editor.Scrollview.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(editor.isFinishing());
    }
}
