/*
 * Drives the photo editor under Robolectric along the path a user takes. Each test writes
 * one-colour JPEGs into the app's external cache, lets the launcher's picker answer with them,
 * opens the editor that the launcher started and waits until the image view holds a drawable and
 * the filter thumbnails are listed. The picked images live in MyApplication.selectedImages, which
 * the launcher fills, the editor rewrites as it saves frames, and the assertions read. Checks read
 * back what is drawn where they can, comparing colours through near() because JPEG encoding and
 * scaling shift pixel values.
 */
package com.norvilin.magiclyricalvideomaker.activities;

import static com.norvilin.magiclyricalvideomaker.TestSupport.centre;
import static com.norvilin.magiclyricalvideomaker.TestSupport.imageFile;
import static com.norvilin.magiclyricalvideomaker.TestSupport.near;
import static com.norvilin.magiclyricalvideomaker.TestSupport.openStarted;
import static com.norvilin.magiclyricalvideomaker.TestSupport.settle;
import static com.norvilin.magiclyricalvideomaker.TestSupport.startAndPick;
import static com.norvilin.magiclyricalvideomaker.TestSupport.waitForDrawable;
import static com.norvilin.magiclyricalvideomaker.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvilin.magiclyricalvideomaker.R;
import com.norvilin.magiclyricalvideomaker.TestSupport;
import com.norvilin.magiclyricalvideomaker.common.MyApplication;
import com.norvilin.magiclyricalvideomaker.mask.MyAppStickerView;
import com.norvilin.magiclyricalvideomaker.MultiTouch.MultiTouchListener;
import com.zomato.photofilters.FilterPack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoFilterActivityTest {
    /**
     * The two colours differ by 160 in the red channel alone, far beyond near()'s tolerance of 24,
     * so a frame showing one can never pass as the other.
     */
    private static final int RED = 0xFFC82828, BLUE = 0xFF283CC8;
    private MyApplication application;
    private File dir;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, because FileProvider's cache of roots would otherwise still
        // point at an earlier test's storage folder.
        TestSupport.setUpStorage();
        application = (MyApplication) RuntimeEnvironment.getApplication();
        // Picked files are written here, so saved frames, which go to the public app-name/Image
        // folder, can be told apart from them by their parent folder.
        dir = application.getExternalCacheDir();
    }

    /**
     * Waits for both the main image and the thumbnails, since both arrive from work off the main
     * thread; a test that taps a thumbnail earlier would find no rows.
     */
    private PhotoFilterActivity openEditor(File... files) throws Exception {
        PhotoFilterActivity editor = openStarted(startAndPick(application, files), PhotoFilterActivity.class);
        waitForDrawable(editor.img_Load, null);
        waitUntil("no filter thumbnails", () -> editor.thumbnailsAdapter.getItemCount() > 0);
        return editor;
    }

    /**
     * Scrolls and settles first because findViewHolderForAdapterPosition returns null for a row
     * that is not laid out; the second settle runs what the click posted.
     */
    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /**
     * A single-pointer event at (x, y) in the view's own coordinates; it is recycled because
     * obtain takes it from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The cast assumes every tab's background is a ColorDrawable and throws ClassCastException
     * otherwise.
     */
    private static boolean selected(View tab) {
        return ((ColorDrawable) tab.getBackground()).getColor() == ContextCompat.getColor(tab.getContext(), R.color.selectedcolor);
    }

    @Test
    public void opensOnTheFirstImageWithItsListsAndFilters() throws Exception {
        PhotoFilterActivity editor = openEditor(imageFile(dir, "a.jpg", RED), imageFile(dir, "b.jpg", BLUE));

        // The editor opens on the first pick, so the red image is the one shown.
        assertTrue(near(RED, centre(editor.img_Load)));
        assertTrue(editor.img_Load_blur.getDrawable() != null);
        assertEquals(2, ((RecyclerView) editor.findViewById(R.id.rv_Filter)).getAdapter().getItemCount());
        // One thumbnail per filter in the pack plus one more at position 0, which later tests
        // treat as the unfiltered choice.
        assertEquals(1 + FilterPack.getFilterPack(application).size(), editor.thumbnailsAdapter.getItemCount());
    }

    @Test
    public void switchingImagesSavesTheFrameIntoLastPosAndShowsTheTappedOne() throws Exception {
        PhotoFilterActivity editor = openEditor(imageFile(dir, "a.jpg", RED), imageFile(dir, "b.jpg", BLUE));
        String firstPath = application.selectedImages.get(0).imagePath;
        // Scale and offset the image so the switch can be seen to reset both.
        editor.img_Load.setScaleX(2);
        editor.img_Load.setX(30);

        Object shown = editor.img_Load.getDrawable();
        // The tapped image is saved and a different one later replaces it. The final check, that
        // image 1's saved path differs from image 0's, depends on both saves landing inside one
        // second.
        while (System.currentTimeMillis() % 1000 > 100) {
            Thread.sleep(5); // so that this save and the next one fall in the same second
        }
        // Row 1 is the blue image; tapping it saves the shown frame into slot lastPos, which is 0
        // here, before loading blue.
        tap(editor.findViewById(R.id.rv_Filter), 1);
        waitForDrawable(editor.img_Load, shown);

        // Image 0 now points at the saved frame rather than the picked file.
        File saved = new File(application.selectedImages.get(0).imagePath);
        assertNotEquals(firstPath, saved.getPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(application.getString(R.string.app_name) + "/Image/"), saved.getParentFile());
        Bitmap frame = BitmapFactory.decodeFile(saved.getPath());
        // The saved frame still shows red at its centre even though the view was scaled and moved.
        assertTrue(near(RED, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
        assertEquals(1, editor.lastPos);
        assertTrue(near(BLUE, centre(editor.img_Load)));
        // Switching clears the scale and offset set before the tap.
        assertEquals(1, editor.img_Load.getScaleX(), 0);
        assertEquals(0, editor.img_Load.getX(), 0);
        RecyclerView rows = editor.findViewById(R.id.rv_Filter);
        // Only the row of the shown image carries the selected colour.
        assertTrue(selected(rows.findViewHolderForAdapterPosition(1).itemView));
        assertFalse(selected(rows.findViewHolderForAdapterPosition(0).itemView));

        shown = editor.img_Load.getDrawable();
        // Going back saves the blue frame as image 1 and shows image 0's saved frame, which is
        // still red.
        tap(rows, 0);
        waitForDrawable(editor.img_Load, shown);
        assertNotEquals(saved.getPath(), application.selectedImages.get(1).imagePath);
        assertTrue(near(RED, centre(editor.img_Load)));
    }

    @Test
    public void aFilterChangesTheImageAndNormalLeavesIt() throws Exception {
        PhotoFilterActivity editor = openEditor(imageFile(dir, "a.jpg", RED));
        RecyclerView thumbnails = editor.findViewById(R.id.thumbnails);

        // Position 3 is some filter other than the unfiltered entry at position 0, and it has to
        // move the centre colour out of near()'s range.
        tap(thumbnails, 3);
        assertFalse(near(RED, centre(editor.img_Load)));
        tap(thumbnails, 0);
        assertTrue(near(RED, centre(editor.img_Load)));
        // The picked JPEG carries no EXIF orientation, so the view is not turned.
        assertEquals(0, editor.img_Load.getRotation(), 0);
    }

    @Test
    public void exifRotationTurnsTheFilteredView() throws Exception {
        File file = imageFile(dir, "a.jpg", RED);
        // The orientation tag is written into the file before it is picked, so the editor reads it
        // from the gallery file itself.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        PhotoFilterActivity editor = openEditor(file);

        tap(editor.findViewById(R.id.thumbnails), 1);
        // A filter tap turns the view 90 degrees to match the tag.
        assertEquals(90, editor.img_Load.getRotation(), 0);
    }

    @Test
    public void anOverlayIsLaidOverSetByTheSliderAndRemoved() throws Exception {
        PhotoFilterActivity editor = openEditor(imageFile(dir, "a.jpg", RED));
        editor.findViewById(R.id.btn_overlay).performClick();
        settle();
        RecyclerView overlays = editor.findViewById(R.id.overlayrecycler);
        // The overlay list holds 17 entries; row 16 is the last.
        assertEquals(17, overlays.getAdapter().getItemCount());

        tap(overlays, 16);
        // Shifting the centre pixel right by 24 without sign extension leaves its alpha: a new
        // overlay is drawn at alpha 120 of 255.
        assertEquals(120, centre(editor.imageoverlay) >>> 24);
        editor.overlayseekbar.setProgress(100);
        // Slider progress 100 makes the overlay fully opaque.
        assertEquals(255, centre(editor.imageoverlay) >>> 24);
        editor.txtremoveoverlay.performClick();
        // After removal the overlay view draws nothing, so its centre pixel is 0, fully
        // transparent.
        assertEquals(0, centre(editor.imageoverlay));
    }

    @Test
    public void aStickerIsAddedDraggedBorderedAndDeleted() throws Exception {
        PhotoFilterActivity editor = openEditor(imageFile(dir, "a.jpg", RED));
        editor.findViewById(R.id.btn_sticker).performClick();
        settle();
        RecyclerView stickers = editor.findViewById(R.id.stickerloverecycler);
        // One sticker row per file in the love assets folder.
        assertEquals(application.getAssets().list("love").length, stickers.getAdapter().getItemCount());

        View row = stickers.getChildAt(0);
        // The row is tapped twice with raw down and up events sent to the list, not with
        // performClick, and each tap adds a sticker.
        touch(stickers, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5);
        touch(stickers, MotionEvent.ACTION_UP, row.getX() + 5, row.getY() + 5);
        touch(stickers, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5);
        touch(stickers, MotionEvent.ACTION_UP, row.getX() + 5, row.getY() + 5);
        settle();
        // The frame holds four children before any sticker, so the two new stickers sit at indices
        // 4 and 5.
        MyAppStickerView first = (MyAppStickerView) editor.flMainFrame.getChildAt(4);
        MyAppStickerView second = (MyAppStickerView) editor.flMainFrame.getChildAt(5);
        // The new sticker is centred horizontally in the frame, within one pixel.
        assertEquals(editor.flMainFrame.getWidth() / 2, first.getX() + first.getWidth() / 2, 1);
        // A sticker's child 1 is its delete control, and only the newest sticker shows it.
        View firstDelete = first.getChildAt(1);
        assertEquals(View.GONE, firstDelete.getVisibility());
        assertEquals(View.VISIBLE, second.getChildAt(1).getVisibility());

        float x = first.getX();
        // A 20 pixel drag along x moves the sticker by 20 and gives it the delete control, taking
        // it from the other sticker.
        touch(first, MotionEvent.ACTION_DOWN, 50, 50);
        touch(first, MotionEvent.ACTION_MOVE, 70, 50);
        touch(first, MotionEvent.ACTION_UP, 70, 50);
        assertEquals(x + 20, first.getX(), 0.5);
        assertEquals(View.VISIBLE, firstDelete.getVisibility());
        assertEquals(View.GONE, second.getChildAt(1).getVisibility());

        // Deleting removes the first sticker, so the child count falls from 6 to 5 and the second
        // sticker moves down to index 4.
        firstDelete.performClick();
        assertEquals(5, editor.flMainFrame.getChildCount());
        assertTrue(editor.flMainFrame.getChildAt(4) == second);
    }

    @Test
    public void theTextTabAddsTheTextEditorsResultAsASticker() throws Exception {
        PhotoFilterActivity editor = openEditor(imageFile(dir, "a.jpg", RED));
        editor.findViewById(R.id.btn_addtext).performClick();

        // The editor starts the text editor for a result with request code 27.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(27, request.requestCode);
        // The text editor is built from the editor's own request, driven to done, and its result
        // is handed back by hand with receiveResult.
        TextAddActivity textEditor = Robolectric.buildActivity(TextAddActivity.class, request.intent).setup().get();
        textEditor.edtname.setText("Hi");
        textEditor.ImgDone.performClick();
        settle();
        textEditor.done.performClick();
        shadowOf(editor).receiveResult(request.intent, shadowOf(textEditor).getResultCode(), shadowOf(textEditor).getResultIntent());

        MyAppStickerView sticker = (MyAppStickerView) editor.flMainFrame.getChildAt(4);
        assertTrue(TextAddActivity.mBitmap != null);
        // The sticker shows the very Bitmap object held in TextAddActivity's static mBitmap, not a
        // copy, which is how the text crosses between the two screens.
        assertTrue(((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap() == TextAddActivity.mBitmap);
    }

    @Test
    public void dragAndPinchMoveAndScaleTheImageWithinBounds() throws Exception {
        PhotoFilterActivity editor = openEditor(imageFile(dir, "a.jpg", RED));
        View image = editor.img_Load;
        // A drag of +30 in x and -10 in y moves the image by that much.
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, MotionEvent.ACTION_MOVE, 130, 90);
        touch(image, MotionEvent.ACTION_UP, 130, 90);
        assertEquals(30, image.getTranslationX(), 0.5);
        assertEquals(-10, image.getTranslationY(), 0.5);

        // Pointer spacing grows from 10 to 1000, a hundredfold spread, and the scale stops at
        // maximumScale; the reverse pinch stops at minimumScale.
        pinch(image, 10, 1000);
        assertEquals(MultiTouchListener.maximumScale, image.getScaleX(), 0.001);
        pinch(image, 1000, 10);
        assertEquals(MultiTouchListener.minimumScale, image.getScaleY(), 0.001);
    }

    /**
     * Pointer 0 stays at (0, 0) while pointer 1 sits on the x axis, so their distance is simply
     * pointer 1's x.
     */
    private static void pinch(View view, float from, float to) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        // Each step holds an action, a pointer count and pointer 1's x: one finger down, a second
        // finger down, a move, second finger up, first finger up. The pointer actions carry index
        // 1 shifted into the action's pointer-index bits.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 1, from}, {MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, from}, {MotionEvent.ACTION_MOVE, 2, to}, {MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, to}, {MotionEvent.ACTION_UP, 1, to}}) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[1].x = step[2];
            // One-pointer steps read only the first entries of the property and coordinate arrays.
            MotionEvent event = MotionEvent.obtain(now, now, (int) step[0], (int) step[1], properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void doneSavesIntoLastPosAndOpensThePreview() throws Exception {
        PhotoFilterActivity editor = openEditor(imageFile(dir, "a.jpg", RED), imageFile(dir, "b.jpg", BLUE));
        String firstPath = application.selectedImages.get(0).imagePath;
        // Done saves the shown image into its slot, image 0 here, before opening the preview.
        editor.findViewById(R.id.toolbar_done).performClick();

        assertNotEquals(firstPath, application.selectedImages.get(0).imagePath);
        Activity preview = openStarted(editor, PreviewActivity.class);
        // The preview's content view holds a group whose first child lists one ImageView per
        // selected image.
        ViewGroup images = (ViewGroup) ((ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(2, images.getChildCount());
        // Pixel (10, 10) of each preview image keeps its source colour, in pick order.
        assertTrue(near(RED, ((BitmapDrawable) ((ImageView) images.getChildAt(0)).getDrawable()).getBitmap().getPixel(10, 10)));
        assertTrue(near(BLUE, ((BitmapDrawable) ((ImageView) images.getChildAt(1)).getDrawable()).getBitmap().getPixel(10, 10)));
    }

    @Test
    public void doneWithNoSelectedImagesOpensNoPreview() throws Exception {
        // Built with no launch intent and no picked images, so there is nothing to save or
        // preview.
        PhotoFilterActivity editor = Robolectric.buildActivity(PhotoFilterActivity.class).setup().get();
        editor.findViewById(R.id.toolbar_done).performClick();

        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void eachTabMarksItselfAndShowsOnlyItsList() throws Exception {
        PhotoFilterActivity editor = openEditor(imageFile(dir, "a.jpg", RED));
        // Each row pairs a tab with the list it shows; 0 marks the text tab, which has no list, so
        // only its selection is checked.
        int[][] tabs = {{R.id.btn_filter, R.id.thumbnails}, {R.id.btn_overlay, R.id.overlayrecycler}, {R.id.btn_sticker, R.id.stickerloverecycler}, {R.id.btn_addtext, 0}};
        for (int[] tab : tabs) {
            editor.findViewById(tab[0]).performClick();
            for (int[] other : tabs) {
                assertEquals(other == tab, selected(editor.findViewById(other[0])));
                if (other[1] != 0) {
                    assertEquals(other == tab, editor.findViewById(other[1]).getVisibility() == View.VISIBLE);
                }
            }
        }
        // Back leaves the editor.
        editor.findViewById(R.id.imgBack).performClick();
        assertTrue(editor.isFinishing());
    }
}
