/*
 * Sends two independent requests on an IO thread and handles the results on the Android main
 * thread, turning server answers into events on the shared EventBus. The location check keeps its
 * Boolean answer in a static field so an event is posted only when the answer changes. The
 * new-people request posts an event only when the response carries user info. Neither method
 * returns a result, so callers learn outcomes only through the posted events.
 */
package home.events;

import android.content.Context;

import com.obdatix.common.entity.NewPeopleResourceEntity;
import com.obdatix.customer.homepage.event.HomeTabShowEvent;
import com.obdatix.customer.homepage.event.NewUserInfoEvent;

import app.api2.NewPeopleApiService;
import app.eventbus.EventBusHolder;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import homepage.api.HomeApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class HomeShowRequester {

    /**
     * Last Boolean seen from the location check, starting at false, so a first answer of false
     * posts nothing; it is public and static, shared by every caller.
     */
    public static boolean locationShown = false;

    public static void requestLocationShow(Context context) {
        ApiFactory.create(HomeApi.class).judgeLocation(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(d -> d.body().getData())
                .subscribe(new HttpObserver<Boolean>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Boolean data) {
                        // A null payload is ignored, leaving the stored value and any listeners
                        // untouched.
                        if (data != null) {
                            if (locationShown != data) {
                                locationShown = data;
                                // The event carries the new value, posted only after the field is
                                // updated.
                                EventBusHolder.getEventBus().post(new HomeTabShowEvent(data));
                            }
                        }
                    }

                    // Empty override, so completion triggers nothing here.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void requestNewPeopleShow(Context context) {
        ApiFactory.create(NewPeopleApiService.class).getNewPeopleResourceEntity(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(data -> data.body() != null)
                .map(d -> d.body().getData())
                .subscribe(new HttpObserver<NewPeopleResourceEntity>(context) {


                    @Override
                    public void onNext(NewPeopleResourceEntity data) {
                        // Only the user info is forwarded; other fields of the entity are not read
                        // here.
                        if (data.newUserInfo != null) {
                            EventBusHolder.getEventBus().post(new NewUserInfoEvent(data.newUserInfo));
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
