package app.jobs.presenter;

import com.obdatix.customer.jobs.job.entity.SignListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless mapper that unwraps the sign list from its response wrapper. The single instance is
 * reused.
 */
public final class SignListExtractor implements Function<BaseResponse<SignListBean>, SignListBean> {
    public static final SignListExtractor instance = new SignListExtractor();

    @Override
    public final SignListBean apply(@NotNull BaseResponse<SignListBean> baseResponse) {
        return baseResponse.getData();
    }
}
