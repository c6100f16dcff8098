package com.obdatix.customer.homepage.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.homepage.R;

/**
 * Tip on the first page while no location is known: the jobs shown are those of the chosen city.
 */
public class NoLocationWidget extends LinearLayout {

    public NoLocationWidget(Context context) {
        this(context, null);
    }

    public NoLocationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_fp_layout_no_location, this, true);
        refreshLocation();
    }

    /**
     * Shown while no latitude is stored, hidden once a location has come in; the tip names the chosen city.
     */
    public void refreshLocation() {
        ((TextView) findViewById(R.id.tvSeeCityJobs)).setText(getContext().getString(R.string.home_see_city_jobs, DBUtil.getCityName(getContext())));
        if (TextUtils.isEmpty(SPUtil.getLatitude(getContext()))) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
