/*
 * Used as an RxJava map step that turns a response wrapper into its data list. The untyped apply
 * casts its argument to BaseResponse and delegates to the typed apply.
 */
package e.g0.b.d.abtest;

import com.obdatix.common.entity.ABGroupBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class GroupListExtractor<T, R> implements Function {
    @Override
    public Object apply(Object o) {
        // Any argument that is not a BaseResponse raises ClassCastException here.
        return apply((BaseResponse) o);
    }

    @NotNull
    public final List<ABGroupBean> apply(@NotNull BaseResponse<List<ABGroupBean>> obj) {
        Intrinsics.checkParameterIsNotNull(obj, "obj");
        return obj.getData();
    }

    public static final GroupListExtractor INSTANCE = new GroupListExtractor();
}
