/*
 * Builds the new-user home page list from an ordered list of structures and a map of group data
 * keyed by group id. The constructor registers one holder per group id on the adapter. setData
 * walks the structures in order, looks up each group's data, checks its type and minimum size,
 * attaches the structure to the data and wraps it in a TemplateData whose template is the group
 * id. The finished list replaces the adapter's data in one call, and hasBanner records whether a
 * banner row was included.
 */
package app.homepage.delegate;

import android.content.Context;
import android.util.SparseArray;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.customer.homepage.entity.NpElm;
import com.obdatix.customer.homepage.entity.NpExclusive;
import com.obdatix.customer.homepage.entity.NpJobs;
import com.obdatix.customer.homepage.entity.NpMajor;
import com.obdatix.customer.homepage.entity.NpNovel;
import com.obdatix.customer.homepage.entity.NpStructure;
import com.obdatix.customer.homepage.entity.NpWelfare;
import com.obdatix.customer.homepage.viewholder.newpeople.NpBannerHolder;
import com.obdatix.customer.homepage.viewholder.newpeople.NpBottomMoreHolder;
import com.obdatix.customer.homepage.viewholder.newpeople.NpElmHolder;
import com.obdatix.customer.homepage.viewholder.newpeople.NpExclusiveHolder;
import com.obdatix.customer.homepage.viewholder.newpeople.NpMajorSuitHolder;
import com.obdatix.customer.homepage.viewholder.newpeople.NpNearByHolder;
import com.obdatix.customer.homepage.viewholder.newpeople.NpNovelHolder;
import com.obdatix.customer.homepage.viewholder.newpeople.NpOnLineHolder;
import com.obdatix.customer.homepage.viewholder.newpeople.NpWelfareHolder;

import app.util.ListUtils;

import e.g0.b.f.footer.TemplateData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class NewPeopleDelegate {
    @Nullable
    public CommonMuliteAdapter adapter;
    /**
     * Set by setData when a banner row is added; left unchanged when setData returns early.
     */
    public boolean hasBanner;

    public NewPeopleDelegate(@Nullable CommonMuliteAdapter adapter) {
        this.adapter = adapter;

        // bottomMoreTemplate is read here, during construction, so the bottom-more holder is
        // registered under whatever value that field has then, 0 by default.
        registerHolders();
    }

    private void registerHolders() {
        // With no adapter nothing is registered.
        if (adapter == null) return;

        if (adapter != null) {
            adapter.registerItemHolder(1079, NpBannerHolder.class, ArrayList.class);
        }
        if (adapter != null) {
            adapter.registerItemHolder(1080, NpExclusiveHolder.class, NpExclusive.class);
        }
        if (adapter != null) {
            adapter.registerItemHolder(1081, NpMajorSuitHolder.class, NpMajor.class);
        }
        if (adapter != null) {
            adapter.registerItemHolder(1082, NpOnLineHolder.class, NpJobs.class);
        }
        if (adapter != null) {
            adapter.registerItemHolder(1083, NpNearByHolder.class, NpJobs.class);
        }
        if (adapter != null) {
            adapter.registerItemHolder(1084, NpElmHolder.class, NpElm.class);
        }
        if (adapter != null) {
            adapter.registerItemHolder(1085, NpNovelHolder.class, NpNovel.class);
        }
        if (adapter != null) {
            adapter.registerItemHolder(1090, NpWelfareHolder.class, NpWelfare.class);
        }
        if (adapter != null) {
            adapter.registerItemHolder(bottomMoreTemplate, NpBottomMoreHolder.class, NpStructure.class);
        }
    }

    @Nullable
    public final CommonMuliteAdapter getAdapter() {
        return adapter;
    }

    public final boolean getHasBanner() {
        return hasBanner;
    }

    /**
     * The early returns (null adapter, no structures, no group data) leave both the adapter's rows
     * and hasBanner untouched.
     */
    public final void setData(@NotNull List<NpStructure> structures, @Nullable SparseArray<Object> data, @NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(structures, "structures");
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (adapter == null) return;

        if (ListUtils.isEmpty(structures)) return;

        if (data == null || data.size() == 0) return;

        // Reset before the loop so the flag reflects only this call's banner row.
        hasBanner = false;
        List<TemplateData> templateData = new ArrayList<>();
        for (NpStructure structure : structures) {
            if (structure == null) continue;

            // Negative group ids are skipped.
            if (structure.getGroupId() < 0) continue;

            // groupId 同时作为模板类型
            TemplateData item = new TemplateData();
            item.setTemplate(structure.getGroupId());
            // Any exception while handling one structure is swallowed, so that structure is
            // dropped and the loop continues with the next.
            try {
                // A missing key gives null, which fails every instanceof check in the numbered
                // cases below.
                Object groupData = data.get(structure.getGroupId());

               switch (structure.getGroupId()) {
                   case 1079:
                       // Inside the switch, continue moves on to the next structure instead of
                       // leaving the switch, so a rejected group adds no row.
                       if (!(groupData instanceof List) || !ListUtils.isNotEmpty((Collection<?>) groupData)) continue;
                       item.setData(groupData);
                       templateData.add(item);
                       hasBanner = true;
                       break;
                   case 1080:
                       if (!(groupData instanceof NpExclusive)) continue;
                       ((NpExclusive) groupData).setNpStructure(structure);
                       item.setData(groupData);
                       templateData.add(item);
                       break;
                   case 1081:
                       if (!(groupData instanceof NpMajor)) continue;
                       ((NpMajor) groupData).setNpStructure(structure);
                       item.setData(groupData);
                       templateData.add(item);
                       break;
                   case 1082:
                       // 1082 and 1083 take the same NpJobs type; each one is shown only when its
                       // own check against the context passes.
                       if (!(groupData instanceof NpJobs) || !((NpJobs) groupData).isShowOnLine(context)) continue;
                       ((NpJobs) groupData).setNpStructure(structure);
                       item.setData(groupData);
                       templateData.add(item);
                       break;
                   case 1083:
                       if (!(groupData instanceof NpJobs) || !((NpJobs) groupData).isShowNearby(context)) continue;
                       ((NpJobs) groupData).setNpStructure(structure);
                       item.setData(groupData);
                       templateData.add(item);
                       break;
                   case 1084:
                       // The element group needs at least 3 results: a list of 2 is skipped, while
                       // 3 or more are shown.
                       if (!(groupData instanceof NpElm) || !ListUtils.isNotEmpty(((NpElm) groupData).getResults()) || !(((NpElm) groupData).getResults().size() >= 3))
                           continue;
                       ((NpElm) groupData).setNpStructure(structure);
                       item.setData(groupData);
                       templateData.add(item);
                       break;
                   case 1085:
                       // The novel group needs at least 4 entries, and the raw list is wrapped in
                       // a new NpNovel.
                       if (!(groupData instanceof List) || !ListUtils.isNotEmpty((Collection<?>) groupData) || !(((List<?>) groupData).size() >= 4))
                           continue;
                       NpNovel npNovel = new NpNovel();
                       npNovel.setNovels(TypeIntrinsics.asMutableList(groupData));
                       npNovel.setNpStructure(structure);
                       item.setData(npNovel);
                       templateData.add(item);
                       break;
                   case 1090:
                       if (!(groupData instanceof List) || !ListUtils.isNotEmpty((Collection<?>) groupData))
                           continue;
                       NpWelfare welfare = new NpWelfare();
                       welfare.setNpStructure(structure);
                       // If this cast helper throws, the catch below skips only this structure.
                       welfare.setResults(TypeIntrinsics.asMutableList(groupData));
                       item.setData(welfare);
                       templateData.add(item);
                       break;
                   default:
                       // Any other id yields a row only when it equals bottomMoreTemplate; the
                       // structure itself becomes the row's data.
                       if (structure.getGroupId() == bottomMoreTemplate) {
                           item.setTemplate(bottomMoreTemplate);
                           item.setData(structure);
                           templateData.add(item);
                       }
               }
            } catch (Exception ignore) {
            }
        }

        // Rows replace the adapter's data in structure order, even when no structure produced a
        // row and the list is empty.
        if (adapter != null) adapter.setDatas(templateData);
    }

    public final void setAdapter(@Nullable CommonMuliteAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }

    /**
     * Group id that selects the bottom-more row; it is read both when holders are registered and
     * in setData.
     */
    public int bottomMoreTemplate;
}
