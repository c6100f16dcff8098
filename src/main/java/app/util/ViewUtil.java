/*
 * Measures views in screen coordinates and builds layout params and rounded-rect backgrounds.
 * getScreenRect underlies the containment and overlap checks, which return false when an argument
 * is null or a view has no usable on-screen position. isVisible instead compares the global
 * visible rect with ScreenConfig's size. The layout helpers scale from a 375-wide design, or place
 * a view at a Rect inside a RelativeLayout.
 */
package app.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import e.g0.h.common.ScreenConfig;

public class ViewUtil {

    public static Rect getScreenRect(View view) {
        // Size comes from the layout bounds and position from getLocationOnScreen. A y of 0 on
        // screen yields null on API 24 and above only when the in-window y is also 0, and below
        // API 24 a zero y still gives a rect.
        Rect rect_t = null;
        int top = view.getTop();
        int bottom = view.getBottom();
        int left = view.getLeft();
        int right = view.getRight();
        int width = right - left;
        int height = bottom - top;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if(location[1] == 0){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location0 = new int[2];
                view.getLocationInWindow(location0);
                if (location0[1] == 0) {
                    return rect_t;
                }
            }
        }

        // 得到该View相对于屏幕的坐标
        rect_t = new Rect(location[0], location[1], location[0] + width, location[1] + height);
        return rect_t;
    }

    /**
     * 往布局添加View
     * @param rect 在该区域的位置
     */
    public static void addView(RelativeLayout rl,View view,Rect rect){
        // The params are set before adding, so the first layout already uses the rect.
        adjustView(view,rect);
        rl.addView(view);
    }


    /**
     * 调节View
     */
    public static void adjustView(View view,Rect rect){
        // Replaces any existing layout params, so the view must go into a RelativeLayout, with the
        // rect's left and top used as margins; Rect(10, 20, 110, 70) gives 100x50 at leftMargin 10
        // and topMargin 20.
        RelativeLayout.LayoutParams _Params = new RelativeLayout.LayoutParams(rect.width(), rect.height());
        _Params.topMargin = rect.top;
        _Params.leftMargin = rect.left;
        view.setLayoutParams(_Params);
    }

    /**
     * 获取按屏幕宽度换算的布局参数
     *
     * @param type 0: LinearLayout; 其他返回null
     * @param designWidth 375宽度设计稿中的宽
     * @param designHeight 375宽度设计稿中的高
     */
    public static ViewGroup.LayoutParams getLayoutParams(Context context, int type,int designWidth,int designHeight) {
        ViewGroup.LayoutParams lP = null;
        //当前屏幕的宽度
        int screenWidth = ScreenUtil2.getScreenWidth(context);
        switch (type) {
            case 0://因为某些参数的值不同，所以每种类型的布局都需要进一步作判断修改
                // Multiplying before the integer division keeps precision, so on a 1080-wide
                // screen a 100x50 design gives 288x144; types other than 0 return null.
                lP = new LinearLayout.LayoutParams(designWidth*screenWidth/375, screenWidth*designHeight/375);
                break;
            case 1:
                break;
            default:
                break;
        }
        return lP;
    }

    /**
     * 获取在屏幕中的位置
     */
    public static Point getViewScreenOffset(View view) {
        Rect location = new Rect();
        Point globalOffset = new Point();
        // Returns the offset filled in by getGlobalVisibleRect and discards the visible rect.
        view.getGlobalVisibleRect(location, globalOffset);
        return globalOffset;
    }

    /**
     * 判断View a是否在ViewParent b内
     */
    public static boolean isAllInView(View a, View b){
        if((a!=null) && (b!=null)){
            Rect rect_a = ViewUtil.getScreenRect(b);
            if(rect_a==null) return false;
            Rect rect_b = ViewUtil.getScreenRect(a);
            if(rect_b==null)return false;
            // rect_a holds b's bounds and rect_b holds a's, so a must lie wholly inside b.
            if(rect_a.contains(rect_b)) return true;
        }
        return false;
    }


    /**
     * 判断View a是否在RecyclerView b内
     */
    public static boolean isInRecyclerView(View a, RecyclerView b){
        if((a!=null) && (b!=null)){
            Rect rect_a = ViewUtil.getScreenRect(b);
            if(rect_a==null) return false;
            Rect rect_b = ViewUtil.getScreenRect(a);
            if(rect_b==null)return false;
            // Any overlap is enough here, unlike the full containment that isAllInView needs.
            if(rect_a.intersect(rect_b)) return true;
        }
        return false;
    }

    /**
     * 判断View a是否在屏幕内
     */
    public static boolean isInScreen(View a, Context context){
        if((a!=null) && (context!=null)){
            // The screen rect runs from (0, 0) to the display metrics' width and height.
            int screenWidth=context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight=context.getResources().getDisplayMetrics().heightPixels;
            Rect rect=new Rect(0,0,screenWidth,screenHeight);
            Rect rect_a = ViewUtil.getScreenRect(a);
            if(rect_a==null)return false;
            if(rect.intersect(rect_a)) return true;
        }
        return false;
    }

    /**
     * 判断View a是否在b中
     */
    public static boolean isInView(View a, View b){
        if((a!=null) && (b!=null)){
            // A GONE view counts as outside before any bounds are checked.
            if(View.GONE==a.getVisibility()) return false;
            Rect rect_a = ViewUtil.getScreenRect(b);
            if(rect_a==null) return false;
            Rect rect_b = ViewUtil.getScreenRect(a);
            if(rect_b==null)return false;
            if(rect_a.intersect(rect_b)) return true;
        }
        return false;
    }

    /**
     * 判断View 的可视化隐藏
     */
    public static boolean isVisible(View view){
        if (view == null) {
            return false;
        }
        // isShown is false when the view or any of its ancestors is not VISIBLE, or when it is not
        // attached to a window.
        if (!view.isShown()) {
            return false;
        }
        Rect actualPosition = new Rect();
        view.getGlobalVisibleRect(actualPosition);
        Rect screen = new Rect(0,0, ScreenConfig.width,ScreenConfig.height);
        // The view is visible when its global visible rect overlaps the screen size held in
        // ScreenConfig.
        return actualPosition.intersect(screen);
    }

    public static GradientDrawable setBackGround(int phBorder, int radius, int exgb, int itgb){
        GradientDrawable gradientDrawable = new GradientDrawable();
        // itgb fills the shape, and exgb colours the stroke of width phBorder.
        gradientDrawable.setColor(itgb);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(phBorder,exgb);
        return gradientDrawable;
    }

    public static GradientDrawable setBackGroundWithoutFill(int phBorder, int radius, int exgb){
        GradientDrawable gradientDrawable = new GradientDrawable();
        // No fill color is set, so only the stroke is drawn.
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(phBorder,exgb);
        return gradientDrawable;
    }

    public static GradientDrawable setBackGround(int phBorder, int radius, int exgb){
        GradientDrawable gradientDrawable = new GradientDrawable();
        // exgb is used for both fill and stroke, so the border blends into the fill.
        gradientDrawable.setColor(exgb);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(phBorder,exgb);
        return gradientDrawable;
    }
}
