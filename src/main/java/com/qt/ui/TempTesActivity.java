/*
 * Routed test screen that shows a layout and then calls several libraries in turn. It initialises
 * Fresco, obtains the ImageLoader and Picasso singletons, fetches a fixed web page, checks a zip
 * file for an entry, and builds a file selector, a time picker and a DefaultHelper. All results
 * are discarded. The first exception skips the remaining steps and is ignored.
 */
package com.qt.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qt.recruit.R;
import com.squareup.picasso.Picasso;
import com.sw926.imagefileselector.ImageFileSelector;

import app.picker.PickerBuilder;
import app.picker.listener.OnTimeSelectListener;
import app.helper.DefaultHelper;

import java.io.File;
import java.util.Date;

import app.html.HtmlConnector;
import app.archive.ZipArchive;

@Route(path = "/service/tes")
public class TempTesActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp_test_layout);
        try {
            Fresco.initialize(getApplicationContext());
            ImageLoader.getInstance();
            HtmlConnector.connect("https://www.baidu.com/").get();
            ZipArchive.containsEntry(new File("/tmp/demo.zip"),"foo.txt");
            new ImageFileSelector(this);
            Picasso p = Picasso.get();
            // The time-selection callback is empty, so a chosen date has no effect.
            new PickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {


                }
            }).build();
            DefaultHelper defaultHelper = DefaultHelper.getDefault(this);

        }catch (Exception ex){

        }

    }
}
