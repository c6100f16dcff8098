/*
 * Full-screen host for the sign-in fragment: initView turns on immersive mode and puts a new
 * PointSignFragment into lay_container. It also keeps a lazily created cache of views looked up by
 * id.
 */
package com.obdatix.point;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.point.view.PointSignFragment;

import app.util.ImmersiveUtil;

import java.util.HashMap;

@Route(path = "/point/sign")
public final class PointSignActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.point_activity_base_main_no_title;
    }

    @Override
    public void initView() {
        ImmersiveUtil.setImmersedMode(this, true);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        PointSignFragment fragment = new PointSignFragment();
        // The fragment replaces whatever is in the container, so repeated calls to initView
        // leave a single fragment in the container.
        beginTransaction.replace(R.id.lay_container, fragment);
        beginTransaction.commit();
    }

    /**
     * Returns the cached view for the id if there is one; otherwise it calls findViewById and
     * stores the result. A stored null reads as a miss, so an id that is not found is looked up
     * again on each call.
     */
    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.cachedViews.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    /**
     * Empties the cache so that later lookups go back to findViewById. It does nothing if no
     * lookup has created the map yet.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public HashMap cachedViews;
}
