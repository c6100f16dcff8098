/*
 * A FrameLayout that shows the sign-up count and a row of applicant avatars. Each constructor
 * inflates layout_signup_people_widget and turns off child and padding clipping, so avatars may
 * draw past the widget's bounds. bindData formats the entry count into a string resource. It then
 * attaches a fresh CommonSimpleAdapter of DetailSignUpLogoHolder rows and fills it with each
 * user's logo. Child views are cached by id the same way as in QtJobStepWidget.
 */
package com.obdatix.customer.jobs.job.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.commonadapter.base.BaseAdapter;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SignUserEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.viewholder.DetailSignUpLogoHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 报名人数头像展示
 */

public final class QtSignUpLogoWidget extends FrameLayout {

    public HashMap viewCache;

    public QtSignUpLogoWidget(@NotNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_signup_people_widget, this, true);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public QtSignUpLogoWidget(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_signup_people_widget, this, true);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public QtSignUpLogoWidget(@NotNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_signup_people_widget, this, true);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public final void  bindData(@NotNull WorkDetailEntity workDetailEntity){
        ((TextView) _$_findCachedViewById(R.id.tvSignUpNum)).setText(getResources().getString(R.string.job_people_signup_num, workDetailEntity.getEntryCount()));

        Context context = getContext();
        // Each bindData call creates and attaches a new adapter, replacing any earlier one rather
        // than reusing it.
        BaseAdapter signAdapter = new CommonSimpleAdapter(DetailSignUpLogoHolder.class, context);
        ((RecyclerView) _$_findCachedViewById(R.id.rvPeopleLogo)).setAdapter(signAdapter);
        List signlist = new ArrayList();
        // A null user list leaves signlist empty, so the avatar row is cleared. Otherwise each
        // element is cast to SignUserEntity, and only its logo is kept, in list order.
        Iterable users = workDetailEntity.getUsers();
        if (users != null) {
            for (Object item : users) {
                SignUserEntity it = (SignUserEntity) item;
                signlist.add(it.getLogo());
            }
        }
        signAdapter.setDatas(signlist);
    }

    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // 按id缓存已查找过的子View
    public View _$_findCachedViewById(int id) {
        // Misses that find nothing are stored as null and looked up again on the next call.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
