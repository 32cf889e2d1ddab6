/*
 * Lists every image in MyApplication's selected images, top to bottom, in a scrolling column built
 * in code.
 */
package com.norvilin.magiclyricalvideomaker.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.norvilin.magiclyricalvideomaker.common.MyApplication;
import com.norvilin.magiclyricalvideomaker.model.ImageData;

/**
 * Shows the saved images of the selected images, in order.
 */
public class PreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout images = new LinearLayout(this);
        images.setOrientation(LinearLayout.VERTICAL);
        for (ImageData imageData : MyApplication.getInstance().getSelectedImages()) {
            ImageView imageView = new ImageView(this);
            // Lets the view's height follow the bitmap's aspect ratio instead of leaving blank
            // space around it.
            imageView.setAdjustViewBounds(true);
            // Each file is decoded at full size on the main thread.
            imageView.setImageBitmap(BitmapFactory.decodeFile(imageData.imagePath));
            images.addView(imageView);
        }
        // A ScrollView takes a single child, so the images go into the LinearLayout first.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(images);
        setContentView(scrollView);
    }
}
