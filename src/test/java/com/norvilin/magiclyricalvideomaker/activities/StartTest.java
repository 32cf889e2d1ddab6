/*
 * Checks the launcher's part of the start. Picked images are stored in MyApplication, which then
 * opens the editor on the first of them and finishes the launcher; picking nothing leaves the list
 * empty and starts no activity.
 */
package com.norvilin.magiclyricalvideomaker.activities;

import static com.norvilin.magiclyricalvideomaker.TestSupport.centre;
import static com.norvilin.magiclyricalvideomaker.TestSupport.imageFile;
import static com.norvilin.magiclyricalvideomaker.TestSupport.near;
import static com.norvilin.magiclyricalvideomaker.TestSupport.openStarted;
import static com.norvilin.magiclyricalvideomaker.TestSupport.startAndPick;
import static com.norvilin.magiclyricalvideomaker.TestSupport.waitForDrawable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.norvilin.magiclyricalvideomaker.TestSupport;
import com.norvilin.magiclyricalvideomaker.common.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private MyApplication application;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpStorage();
        application = (MyApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void pickedImagesOpenTheEditorOnTheFirst() throws Exception {
        File dir = application.getExternalCacheDir();
        // The two files come back from the picker as clip data items, in this order.
        Activity launcher = startAndPick(application, imageFile(dir, "a.jpg", 0xFFC82828), imageFile(dir, "b.jpg", 0xFF283CC8));

        assertEquals(2, application.selectedImages.size());
        // The getter returns the same list object as the field, not a copy.
        assertTrue(application.getSelectedImages() == application.selectedImages);
        PhotoFilterActivity editor = openStarted(launcher, PhotoFilterActivity.class);
        waitForDrawable(editor.img_Load, null);
        assertTrue(near(0xFFC82828, centre(editor.img_Load)));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void pickingNothingOpensNoEditor() throws Exception {
        // With no files the picker answers RESULT_CANCELED and carries no clip data.
        Activity launcher = startAndPick(application);

        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(application.selectedImages.isEmpty());
    }
}
