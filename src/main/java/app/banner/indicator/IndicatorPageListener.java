/*
 * Keeps a row of indicator images in step with the selected page. Every scroll, selection and
 * state callback is also forwarded to an optional second PageChangeListener set through
 * setOnPageChangeListener.
 */
package app.banner.indicator;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Description:指示器的调度
 */
public class IndicatorPageListener implements PageChangeListener {

    public ArrayList<ImageView> indicators;
    public PageChangeListener listener;
    public int[] indicatorColors;

    public IndicatorPageListener(ArrayList<ImageView> indicators, int[] indicatorColors) {
        this.indicators = indicators;
        this.indicatorColors = indicatorColors;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (listener != null) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * Gives the selected indicator indicatorColors[1] and every other one indicatorColors[0].
     * Position must index into indicators and the array must hold at least two entries; for
     * example, position 2 of 4 lights index 2 and resets 0, 1 and 3.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(position).setImageResource(indicatorColors[1]);
            if (position != i) {
                indicators.get(i).setImageResource(indicatorColors[0]);
            }
        }

        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        if (listener != null) {
            listener.onScrollStateChanged(recyclerView, state);
        }
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }
}
