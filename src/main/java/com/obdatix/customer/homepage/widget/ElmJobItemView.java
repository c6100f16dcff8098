/*
 * Compound view for one job card. It inflates its own layout into itself, and each setter writes
 * the given value into a field and into the matching child view. The logo is shown through the
 * shared image loader.
 */
package com.obdatix.customer.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.customer.homepage.R;

import app.lib.image.ImageLoaderHolder;

/**
 * One job of the new-user page's horizontal row: logo, title, a line of text and the pay.
 */
public class ElmJobItemView extends LinearLayout {

    /**
     * Each field holds the last value given to its setter; the getters return these fields and
     * never read back from the views.
     */
    private String title;
    private String jobDesc;
    private String logoUrl;
    private String price;

    public ElmJobItemView(Context context) {
        this(context, null);
    }

    public ElmJobItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The three-argument inflate attaches the layout to this view, so findViewById in the
        // setters finds the children.
        LayoutInflater.from(context).inflate(R.layout.home_np_elm_job_item, this, true);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
        ((TextView) findViewById(R.id.tvDesc)).setText(jobDesc);
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        // The logo URL goes straight to the shared loader; the field keeps the URL, not the loaded
        // image.
        ImageLoaderHolder.getLoader().displayImage((ImageView) findViewById(R.id.ivLogo), logoUrl);
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
        ((TextView) findViewById(R.id.tvPrice)).setText(price);
    }
}
