/*
 * Starts device location when no latitude is stored in SPUtil and reports success through a
 * callback. askForPermission attaches a LocationFragment under a fixed tag and gets the
 * activity-scoped LocationVM. It then observes that view model's success LiveData with the
 * activity as lifecycle owner and calls locationStart. The view model and its observer are set up
 * on the first call only. Later calls reuse them and only start locating again.
 */
package homepage.location;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.homepage.ui.location.LocationFragment;
import com.obdatix.customer.homepage.ui.location.LocationVM;

public final class LocationPermission {
    /**
     * Tag used to find an already attached LocationFragment, so repeated calls don't add a second
     * one.
     */
    public final String fragmentTag;
    /**
     * Cached after the first lookup; a non-null value means the success observer is already
     * registered.
     */
    public LocationVM viewModel;
    public LocationCallback callback;



    public LocationPermission(LocationCallback callback) {
        this.callback = callback;
        this.fragmentTag = "LocationPermission";
    }

    public final void askForPermission(final Activity activity) {
        // Only start locating while no latitude has been stored yet
        if (TextUtils.isEmpty(SPUtil.getLatitude(activity))) {
            // Other Activity types do nothing, because the fragment manager and the lifecycle
            // owner both come from AppCompatActivity.
            if (activity instanceof AppCompatActivity) {
                FragmentManager manager = ((AppCompatActivity)activity).getSupportFragmentManager();
                if (manager.findFragmentByTag(LocationPermission.this.fragmentTag) == null) {
                    LocationFragment fragment = new LocationFragment();
                    // The fragment is added without a container view. Committing while allowing
                    // state loss lets this run even after the activity has saved its state.
                    manager.beginTransaction().add(fragment, LocationPermission.this.fragmentTag).commitAllowingStateLoss();
                    // Applies the add immediately, so the fragment is attached before
                    // locationStart runs and a following findFragmentByTag already sees it.
                    manager.executePendingTransactions();
                }

                if (LocationPermission.this.viewModel == null) {
                    FragmentActivity fragmentActivity = (FragmentActivity)activity;
                    // Scoped to the activity, so every lookup made with this activity returns the
                    // same LocationVM while the activity lives.
                    LocationPermission.this.viewModel = ViewModelProviders.of(fragmentActivity).get(LocationVM.class);
                    LocationVM locationVM = LocationPermission.this.viewModel;
                    if (locationVM != null) {
                        LiveData locationSuccess = locationVM.isLocationSuccess();
                        if (locationSuccess != null) {
                            // With the activity as owner, LiveData removes this observer when the
                            // activity is destroyed.
                            locationSuccess.observe((LifecycleOwner)activity, new Observer<Boolean>() {
                                @Override
                                public final void onChanged(Boolean it) {
                                    if (it) {
                                        // The callback is read when the event arrives, so one set
                                        // later through setCallback still receives it; false
                                        // values are ignored.
                                        LocationPermission.LocationCallback callback = LocationPermission.this.getCallback();
                                        if (callback != null) {
                                            callback.locationSuccess();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }

                LocationVM currentViewModel = LocationPermission.this.viewModel;
                if (currentViewModel != null) {
                    currentViewModel.locationStart();
                }
            }

        }
    }

    public final LocationCallback getCallback() {
        return this.callback;
    }

    public final void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public interface LocationCallback {
        void locationSuccess();
    }
}
