/*
 * Loads the detail of one volunteer application and hands it to the view. fetchDetail builds the
 * query, binds the request to the view's lifecycle, shows progress while the request runs, and
 * either shows the data or shows a failure toast. A separate builder returns a fixed sample
 * detail.
 */
package app.jobs.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.obdatix.customer.jobs.job.entity.VolunteerDetailResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import app.jobs.contract.VolunteerDetailContract;
import app.countdown.BasePresenter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import api.jobdetail.JobApi;

import java.util.Map;

public class VolunteerDetailPresenter extends BasePresenter<VolunteerDetailContract.VolunteerDetailView> implements VolunteerDetailContract.VolunteerDetailPresenter {
    public JobApi api;

    public VolunteerDetailPresenter(VolunteerDetailContract.VolunteerDetailView view) {
        super(view);
        api = ApiFactory.create(JobApi.class);

    }

    /**
     * Returns a detail whose content, title, site, three date fields, release name and head image
     * are all hard-coded sample values; it makes no network call.
     */
    private VolunteerDetailResp buildMockVolunteerDetail() {

        VolunteerDetailResp detail = new VolunteerDetailResp();
        detail.setContent(" 到了目的地，我看到了一望无际的大草原，还有蓝蓝的天。那里的蓝天比别处的更加可爱，空气也十分清鲜，使我总想高歌一曲，表示我满心的愉快。在天低下，一碧千里，而并不茫茫。这种境界，既使人惊叹，又叫人舒服，既愿久立四望，又想坐下低吟一首奇丽的小诗。在这境界里，连骏马和大牛都有时候静立不动，好像回味着草原的无限乐趣。 " +
                "我们访问的是猛哥尔豹旗。汽车走了许久，远远地望去，我们看到了一条迂回的明如玻璃的带子——河！牛羊也渐渐的多了，最后我们还看到了马群。" +
                "到了猛哥尔豹旗，首先引入眼帘的是几座蒙古包，和许多匹马。走进蒙古包我们还看见了一个英雄的画像——成吉思汗。吃过了奶豆腐和手抓羊肉，喝过了奶茶。");
        detail.setCreateTime("2018-11-11");
        detail.setStartTime("2018-11-11");
        detail.setEndTime("2018-11-11");
        detail.setReleaseName("周杰伦");
        detail.setTitle("呼伦贝尔大杭州");
        detail.setSite("杭州");
        detail.setHeadImage("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1545392862761&di=114cd6428aec2f85f6c5a629f8faecee&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F01622759227cebb5b3086ed4d3cbcc.jpg");
        return detail;
    }

    @Override
    public void fetchDetail(String partJobApplyId, @Nullable String id) {
        // An ArrayMap is used for the small map of query keys.
        Map<String, String> map = new ArrayMap<>();
        map.put("partJobApplyId", partJobApplyId);
        // id is optional: a null or empty id leaves the key out, and the query then carries only
        // partJobApplyId.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        // Bound to the view's lifecycle, so the request is dropped when the view is destroyed.
        api.getQTVoluntterDetail(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity())).compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<VolunteerDetailResp>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();

                    }

                    @Override
                    public void onNext(BaseResponse<VolunteerDetailResp> response) {
                        // A successful response without data shows nothing and no toast; only a
                        // false success flag gives the generic failure toast.
                        if (response.getSuccess()) {
                            if (null != response && response.getData() != null) {
                                VolunteerDetailResp data = response.getData();
                                view.showDetail(data);
                            }
                        } else {
                            ToastUtil2.showShortStr("操作失败");
                        }

                    }
                });

    }
}
