package com.norvilin.magiclyricalvideomaker;

import static com.norvilin.magiclyricalvideomaker.TestSupport.openStarted;
import static com.norvilin.magiclyricalvideomaker.TestSupport.startAndPick;
import static com.norvilin.magiclyricalvideomaker.TestSupport.waitForDrawable;

import android.graphics.Bitmap;

import com.norvilin.magiclyricalvideomaker.activities.PhotoFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as a user does: the launcher asks the picker for
 * images, the images named in -Dimages (comma-separated) are the gallery's answer, and the
 * editor's screen is written as a PNG to -Dscreenshot. Run only by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void start() throws Exception {
        TestSupport.setUpStorage();
        String[] names = System.getProperty("images").split(",");
        File[] images = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            images[i] = new File(names[i]).getAbsoluteFile();
        }
        PhotoFilterActivity editor = openStarted(startAndPick(RuntimeEnvironment.getApplication(), images), PhotoFilterActivity.class);
        waitForDrawable(editor.img_Load, null);
        File screenshot = new File(System.getProperty("screenshot", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            TestSupport.render(editor.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the editor: " + screenshot);
    }
}
