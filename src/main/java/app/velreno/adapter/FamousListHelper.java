/*
 * Registers three famous-brand row holders on a CommonMuliteAdapter and turns bean lists into
 * typed TemplateData rows for it. initAdapterHolder maps each type id to its holder class and bean
 * class. initTrackHolder gives each type a callback that returns the same position value and click
 * listener. setFamousData picks a type for each bean, then replaces or appends the adapter's data,
 * using a topImageUrl set beforehand as the head row's logo.
 */
package app.velreno.adapter;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.entity.BaseFamousJobBean;
import com.obdatix.common.viewholder.FpFamousItemHolder;
import com.obdatix.customer.jobs.job.viewholder.BigBusinessItemHolder;
import com.obdatix.customer.jobs.job.viewholder.FamousItemHolder;

import e.g0.b.f.footer.TemplateData;
import app.util.ListUtils;
import app.util.StringUtil2;
import filter.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FamousListHelper {
    /**
     * These ids are the TemplateData types built in setFamousData.
     */
    public final int typeBigBusiness = 1;
    public final int typeFpFamous = 2;
    public final int typeFamous = 3;
    public String topImageUrl;

    public void initAdapterHolder(CommonMuliteAdapter commonAdapter) {
        commonAdapter.registerItemHolder(typeBigBusiness, BigBusinessItemHolder.class, BaseFamousJobBean.class);
        commonAdapter.registerItemHolder(typeFpFamous, FpFamousItemHolder.class, BaseFamousJobBean.class);
        commonAdapter.registerItemHolder(typeFamous, FamousItemHolder.class, BaseFamousJobBean.class);
    }

    public void initTrackHolder(CommonMuliteAdapter commonAdapter, final long fir, boolean isShowHotTag, ItemClickListener itemClickListener) {
        // A null adapter registers no callbacks.
        if (commonAdapter != null) {
            // Each callback captures fir and the listener; getPositionSec returns fir for all
            // three types.
            commonAdapter.registerHolderCallBack(typeBigBusiness, new BigBusinessItemHolder.TrackPositionCallBack() {
                @Override
                public long getPositionSec() {
                    return fir;
                }


                @Override
                @NotNull
                public ItemClickListener getItemClickListener() {
                    return itemClickListener;
                }
            });
            commonAdapter.registerHolderCallBack(typeFpFamous, new FpFamousItemHolder.TrackPositionCallBack() {
                @Override
                public long getPositionSec() {
                    return fir;
                }

                @Override
                @NotNull
                public ItemClickListener getItemClickListener() {
                    return itemClickListener;
                }
            });
            commonAdapter.registerHolderCallBack(typeFamous, new FamousItemHolder.TrackPositionCallBack() {
                @Override
                public long getPositionSec() {
                    return fir;
                }

                // Only the famous type exposes this, and it returns the caller's isShowHotTag as
                // given.
                @Override
                public boolean isBrandPage() {
                    return isShowHotTag;
                }

                @Override
                @NotNull
                public ItemClickListener getItemClickListener() {
                    return itemClickListener;
                }
            });
        }
    }

    public void setFamousData(CommonMuliteAdapter adapter, int tag, boolean isRefresh, List<BaseFamousJobBean> beans, boolean showHead) {
        // When ListUtils reports beans empty, the adapter is not touched, so an empty refresh
        // keeps the existing rows.
        if (ListUtils.isEmpty(beans)) {
            return;
        }
        List<TemplateData> data = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            // With tag 0, the first bean of a refresh becomes the head row when showHead is set,
            // and the rest become famous rows; any other tag makes every bean a big-business row.
            // So tag 0, refresh, showHead and three beans give types 2, 3, 3.
            if (tag == 0) {
                if (isRefresh && i == 0 && showHead) {
                    if (!StringUtil2.isEmpty(topImageUrl)){
                        // The head bean's logo is overwritten in place, so the caller's bean
                        // object changes too.
                        beans.get(i).setLogo(topImageUrl);
                    }
                    data.add(new TemplateData(typeFpFamous, beans.get(i)));
                } else {
                    data.add(new TemplateData(typeFamous, beans.get(i)));
                }
            } else {
                data.add(new TemplateData(typeBigBusiness, beans.get(i)));
            }
        }

        // A refresh replaces the adapter's data; otherwise the new rows are appended after the
        // existing ones.
        if (isRefresh) {
            adapter.setDatas(data);
        } else {
            adapter.addDatas(data);
        }
    }

    public void setTopImageUrl(String topImageUrl) {
        this.topImageUrl = topImageUrl;
    }
}
