/*
 * Applies one of two presets to a QtsEmptyView: toEmpty and toError each set an image, a title and
 * a button background. transformNewStyle then recolours the title and button text and restyles the
 * button. The class holds no state, so the presets and the restyle can be called in any order; a
 * later call overwrites what an earlier one set.
 */
package app.util;

import android.graphics.Paint;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.obdatix.common.R;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

public class EmptyViewHelper {
    /**
     * Sets the no-data preset. It dereferences the view and its button without checks, so both
     * must be non-null.
     */
    public void toEmpty(QtsEmptyView qtsEmptyView) {
        qtsEmptyView.setImage(R.drawable.img_empty_no_data);
        qtsEmptyView.setTitle("没有数据");
        qtsEmptyView.getButtonView().setBackgroundResource(R.drawable.green_round_solid_bg_v44_8);
    }

    /**
     * Sets the error preset. Like toEmpty, it needs a non-null view with a button.
     */
    public void toError(QtsEmptyView qtsEmptyView) {
        qtsEmptyView.setImage(R.drawable.img_empty_error);
        qtsEmptyView.setTitle("网络错误？团子检查维修中~");
        qtsEmptyView.getButtonView().setBackgroundResource(R.drawable.common_button_sub_bg);
    }

    /**
     * Returns early when the view or its context is null, since both colour lookups need a
     * context. The title and the button are each restyled only when present. The button background
     * here is the same drawable that toEmpty sets.
     */
    public void transformNewStyle(QtsEmptyView qtsEmptyView) {
        if (qtsEmptyView == null || qtsEmptyView.getContext() == null) {
            return;
        }
        if (qtsEmptyView.getTitleView() != null) {
            qtsEmptyView.getTitleView().setTextColor(ContextCompat.getColor(qtsEmptyView.getContext(), R.color.c_AEB2BB));
        }
        if (qtsEmptyView.getButtonView() != null) {
            qtsEmptyView.getButtonView().setTextColor(ContextCompat.getColor(qtsEmptyView.getContext(), R.color.c_111E38));
            qtsEmptyView.getButtonView().setBackgroundResource(R.drawable.green_round_solid_bg_v44_8);
            if (qtsEmptyView.getButtonView().getPaint() != null) {
                TextPaint textPaint = qtsEmptyView.getButtonView().getPaint();
                // FILL_AND_STROKE draws each glyph's outline as well as its fill. With a stroke
                // width of 1.2 the button text renders slightly heavier.
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                textPaint.setStrokeWidth(1.2f);
            }
        }
    }
}
