/*
 * Registers three view types for a collection list on a multi-type adapter. All three use
 * WorkCollectBean as data and differ only in holder class, so a row's view is chosen by the type
 * id it is wrapped with, not by its data class.
 */
package adapter.jobdetail;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.customer.jobs.job.entity.WorkCollectBean;
import com.obdatix.customer.jobs.job.viewholder.CollectionFamousItemHolder;
import com.obdatix.customer.jobs.job.viewholder.CollectionNormalItemHolder;
import com.obdatix.customer.jobs.job.viewholder.CollectionPracticeItemHolder;

public class CollectionHolders {

    /**
     * 普通职位
     */
    public static final int TYPE_NORMAL = 0x01;

    /**
     * 名企职位
     */
    public static final int TYPE_FAMOUS = 0x02;

    /**
     * 实习职位
     */
    public static final int TYPE_PRACTICE = 0x03;



    public static void initAdapterHolder(CommonMuliteAdapter adapter) {
        adapter.registerItemHolder(TYPE_NORMAL, CollectionNormalItemHolder.class, WorkCollectBean.class);
        adapter.registerItemHolder(TYPE_FAMOUS, CollectionFamousItemHolder.class, WorkCollectBean.class);
        adapter.registerItemHolder(TYPE_PRACTICE, CollectionPracticeItemHolder.class, WorkCollectBean.class);
    }

}
