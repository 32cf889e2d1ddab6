package com.norvilin.magiclyricalvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the storage set up as on a device, image files, the start through the
 * launcher, waiting for the main looper and background loads, and reading what a view shows.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Puts the public folders below external storage, as on a device, and empties FileProvider's
     * cache of roots, which outlives each test's new storage folder.
     */
    public static void setUpStorage() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Writes a JPEG of one colour, as a gallery would hold it. */
    public static File imageFile(File dir, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * Starts the manifest's launcher activity as Android would and answers its picker with the
     * given files; returns the launcher, whose next started activity is what the pick opened.
     */
    public static Activity startAndPick(Context context, File... files) throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Activity launcher = controller.get();
        Intent picker = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        Intent answer = new Intent();
        if (files.length > 0) {
            ClipData clipData = ClipData.newRawUri("images", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clipData.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            answer.setClipData(clipData);
        }
        shadowOf(launcher).receiveResult(picker, files.length > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
        return launcher;
    }

    /** Opens the activity that the given one started last. */
    public static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " to be started", started != null
                && started.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Runs what is due on the main looper, with time for layout and short animations. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the main looper until work on other threads makes the condition true, then settles. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
        settle();
    }

    /** Waits for a background load to hand the image view a drawable other than old. */
    public static void waitForDrawable(ImageView view, Object old) throws InterruptedException {
        waitUntil("no image was loaded", () -> view.getDrawable() != null && view.getDrawable() != old);
    }

    /** Draws the view as it is shown. */
    public static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour at the centre of what the view shows. */
    public static int centre(View view) {
        Bitmap bitmap = render(view);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Whether two colours agree within what JPEG and scaling change. */
    public static boolean near(int expected, int actual) {
        return Math.abs(((expected >> 16) & 255) - ((actual >> 16) & 255)) < 24
                && Math.abs(((expected >> 8) & 255) - ((actual >> 8) & 255)) < 24
                && Math.abs((expected & 255) - (actual & 255)) < 24;
    }
}
