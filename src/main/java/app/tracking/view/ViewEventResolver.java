package app.tracking.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.tracking.tag.ViewTags;
import app.tracking.tag.exposure.ExposureTracker;

import com.quanovan.qtracker.entity.EventEntity;

import java.util.ArrayList;

/**
 * 把界面上的view解析成埋点事件：点击时算出view的事件id，页面显示时上报带标注view的曝光
 */
public class ViewEventResolver {

    /**
     * 当前页面的附加参数（JSON），随点击事件上报；页面销毁时清空
     */
    public static String remarkText = "";

    /**
     * A view tagged through ViewTags uses its tag name. Otherwise the id is the page's class name
     * and the view's path from the content root, e.g. "MainActivity/content/tab_home".
     */
    public static String getEventId(View view) {
        String tagName = ViewTags.INSTANCE.getTagName(view);
        if (!TextUtils.isEmpty(tagName)) {
            return tagName;
        }
        StringBuilder path = new StringBuilder(viewName(view));
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup && ((ViewGroup) parent).getId() != android.R.id.content) {
            View parentView = (View) parent;
            path.insert(0, viewName(parentView) + "/");
            parent = parentView.getParent();
        }
        return pageName(view.getContext()) + "/" + path;
    }

    /**
     * 上报页面里当前可见、带标注的view的曝光
     */
    public static void trackView(View decorView) {
        if (decorView == null) {
            return;
        }
        ExposureTracker.INSTANCE.findViewWithTagAndReport(decorView, new ArrayList<EventEntity>(),
                new ArrayList<String>(), new ArrayList<String>(), null);
    }

    /**
     * A view without an id is named by its class and its index in the parent.
     */
    private static String viewName(View view) {
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                // generated ids have no entry name
            }
        }
        int index = view.getParent() instanceof ViewGroup ? ((ViewGroup) view.getParent()).indexOfChild(view) : 0;
        return view.getClass().getSimpleName() + "[" + index + "]";
    }

    private static String pageName(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == null ? "" : context.getClass().getSimpleName();
    }
}
