package com.obdatix.common.entity;

import android.content.Context;

import java.io.File;

/**
 * A download's state as the downloader hands it to its handler: the file name (which keys the
 * notification), the file, the percent done, the notification id and the context.
 */
public class Progress {
    public String name;
    public File file;
    public int progress;
    public int key;
    public Context ctx;

    public Progress(String name, File file, int progress, int key, Context ctx) {
        this.name = name;
        this.file = file;
        this.progress = progress;
        this.key = key;
        this.ctx = ctx;
    }
}
