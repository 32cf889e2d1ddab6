/*
 * Copies the images picked in the system picker into app-private files and opens
 * PhotoFilterActivity on them. onCreate launches the picker; onActivityResult turns its result
 * into a list of Uris, replaces the shared MyApplication.selectedImages list with one ImageData
 * per copied file, and finishes in every case.
 */
package com.norvilin.magiclyricalvideomaker.activities;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norvilin.magiclyricalvideomaker.common.MyApplication;
import com.norvilin.magiclyricalvideomaker.model.ImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The start: asks the system picker for images, copies the picked ones to files and opens the
 * editor on them.
 */
public class MainActivity extends AppCompatActivity {
    static final int PICK_IMAGES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, so recreating the activity while the picker is open does not
        // launch a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, PICK_IMAGES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> picked = new ArrayList<>();
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            // A multiple pick arrives as ClipData; a single pick may arrive only as getData.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    picked.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        ArrayList<ImageData> selectedImages = MyApplication.getInstance().selectedImages;
        // The new picks replace any earlier selection, and a cancelled pick leaves the list empty.
        selectedImages.clear();
        for (int i = 0; i < picked.size(); i++) {
            // Files are named picked0, picked1 and so on in getFilesDir, so the next pick
            // overwrites them.
            File file = new File(getFilesDir(), "picked" + i);
            try (InputStream in = getContentResolver().openInputStream(picked.get(i));
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the copy.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                ImageData imageData = new ImageData();
                imageData.imagePath = file.getAbsolutePath();
                selectedImages.add(imageData);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The editor opens only if at least one image was copied.
        if (!selectedImages.isEmpty()) {
            startActivity(new Intent(this, PhotoFilterActivity.class));
        }
        finish();
    }
}
