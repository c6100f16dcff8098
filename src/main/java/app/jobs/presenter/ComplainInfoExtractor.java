/*
 * Stateless RxJava mapper that unwraps a complaint-info response to its data field;
 * JobHistoryPresenter uses the single static instance in its map step.
 */
package app.jobs.presenter;

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

public final class ComplainInfoExtractor implements Function<BaseResponse<ComplainInfoResp>, ComplainInfoResp> {
    public static final ComplainInfoExtractor instance = new ComplainInfoExtractor();

    @Override
    public final ComplainInfoResp apply(@NotNull BaseResponse<ComplainInfoResp> baseResponse) {
        return baseResponse.getData();
    }
}
