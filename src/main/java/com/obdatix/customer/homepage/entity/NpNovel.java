/*
 * Pairs a section header with its novel items; NpNovelHolder shows the header and one row per
 * novel, and jumps from each row.
 */
package com.obdatix.customer.homepage.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class NpNovel implements Serializable {
    public NpStructure npStructure;
    public List<NpNovelItem> novels;

    public void setNpStructure(NpStructure npStructure) {
        this.npStructure = npStructure;
    }

    public void setNovels(List<NpNovelItem> novels) {
        this.novels = novels;
    }
}
