/*
 * Builds label styles for recommendation tags from a caller-supplied name, text colour and
 * background, adding a fixed white border and priority 1, and exposes a fixed array of three
 * quoted tag strings through a getter.
 */
package app.util;

import com.obdatix.common.entity.LabelStyle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class LabelHelper {

    /**
     * Shared single instance; the class keeps no per-instance state.
     */
    public static final LabelHelper INSTANCE = new LabelHelper();
    @NotNull
    public static final String[] CUSTOM_TAG = new String[]{"“报名此岗位的也在看”", "“浏览此岗位的也在看”", "“喜欢此岗位的也在看”"};

    @NotNull
    public final String[] getCUSTOM_TAG() {
        return CUSTOM_TAG;
    }

    @Nullable
    public final LabelStyle getRecommendLabelStyle(@NotNull String name, @NotNull String c, @NotNull String bg) {
        // These checks throw before any style is built if name, c or bg is null.
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(c, "c");
        Intrinsics.checkParameterIsNotNull(bg, "bg");
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.labelName = name;
        labelStyle.color = c;
        labelStyle.background = bg;
        labelStyle.borderColor = "#ffffff";
        labelStyle.priority = 1;
        return labelStyle;
    }
}
