/*
 * Callback interface delivering the selected date list on dismissal.
 */
package job.confirm.popup;

import com.obdatix.customer.jobs.job.entity.SelectedDateBean;

import java.util.List;

public interface SelectedDateListener {
    void onSelectedDateDismiss(List<SelectedDateBean> selectedDateList);
}
