/*
 * Shows a full-screen popup for picking a college: a search box above a list whose rows come from
 * a school-list request. Each text change stores the new text in lastKeyword and starts a request,
 * and a response or error is applied only if its keyword still equals lastKeyword, so slow replies
 * for older text cannot overwrite newer results. Showing the popup dims the host window and
 * dismissing restores it. Tapping a row passes the chosen SchoolClass to the listener, hides the
 * keyboard and closes the popup.
 */
package app.school.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.R;
import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.entity.SchoolClass;
import com.obdatix.common.viewholder.SchoolItemHoder;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.util.CommonUtil;
import app.util.ListUtils;
import app.util.NetworkUtils;
import app.api2.ShareApi;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.http.error.HttpObserver;
import app.http.ApiFactory;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SchoolSelectPopup extends PopupWindow {
    public Context mContext;
    public EditText searchInput;
    public Window window;
    public SchoolSelectListener listener;
    public CommonSimpleAdapter<SchoolClass> adapter;
    /**
     * Starts empty so that the first request, sent from initView with an empty name, passes the
     * keyword check when its reply arrives.
     */
    public String lastKeyword = "";

    /**
     * The window may be null; the popup then draws its own semi-transparent background and leaves
     * the host window's brightness alone.
     */
    public SchoolSelectPopup(Context context, Window window) {
        super(context);
        this.mContext = context;
        this.window = window;
        initView();
    }

    // Dims the host window behind the popup.
    private void setWindowAlpha(float alpha) {
        // With no host window nothing is dimmed; initView gave the popup a tinted background for
        // this case instead.
        if (window == null) return;
        WindowManager.LayoutParams lp = this.window.getAttributes();
        lp.alpha = alpha;
        this.window.setAttributes(lp);
        // The flag is added on every call, including the restore to 1f in dismiss; only lp.alpha
        // differs between showing and hiding.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.me_select_school, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the search box take keyboard input, and outside touches are allowed to
        // close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // Chooses between self-tinting and a transparent background, depending on whether
        // setWindowAlpha can dim the host window.
        if (window == null)
            setBackgroundDrawable(new ColorDrawable(0x66000000));
        else
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        searchInput = view.findViewById(R.id.etSchool);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonSimpleAdapter(SchoolItemHoder.class, mContext);
        recyclerView.setAdapter(adapter);

        // The root view fills the screen, so a tap on any area that no child consumes closes the
        // popup.
        view.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
            }
        });
        // Listeners are in place before the first request, which loads the list for an empty name.
        bindListeners();
        searchSchools("");
    }

    /**
     * With no network it returns at once and the list keeps whatever it showed before. Each call
     * sends the given name with the school type fixed to COLLEGE.
     */
    private void searchSchools(String schoolNane) {
        if (!NetworkUtils.isNetWork(mContext)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("schoolName", schoolNane);
        params.put("schoolType", "COLLEGE");
        ApiFactory.create(ShareApi.class)
                .getSchoolList(params)
                .compose(new ErrorHandlingSubscriber<>(mContext))
                .map(BaseResponse::getData)
                .subscribe(new HttpObserver<ArrayList<SchoolClass>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure for the current keyword empties the list; failures for older
                        // keywords are ignored.
                        if (!schoolNane.equals(lastKeyword)) return;
                        adapter.setDatas(new ArrayList<>());
                    }

                    // Nothing is done on completion; results are applied in onNext.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(ArrayList<SchoolClass> schoolClasses) {
                        // A response for a keyword other than the latest one is ignored.
                        if (!schoolNane.equals(lastKeyword)) return;
                        // A null or empty reply still replaces the adapter data, so rows from an
                        // earlier keyword do not stay visible.
                        if (ListUtils.isNotEmpty(schoolClasses))
                            adapter.setDatas(schoolClasses);
                        else
                            adapter.setDatas(new ArrayList<>());
                    }
                });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The host window is dimmed only when the popup is shown through this method.
        setWindowAlpha(0.4f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity on every dismiss, whether it came from a row tap, the cancel
        // button or a tap on the background.
        setWindowAlpha(1f);
    }

    public void setListener(SchoolSelectListener listener) {
        this.listener = listener;
    }

    private void bindListeners() {
        adapter.registerHolderCallBack(new SchoolItemHoder.SchoolItemCallback() {
            @Override
            public void onItemClick(SchoolClass data, int position) {
                // The listener is optional; the keyboard is hidden and the popup closed either
                // way.
                if (listener != null)
                    listener.onSelectSchool(data);
                CommonUtil.hideSoftInput(mContext, searchInput);
                dismiss();
            }

            @Override
            public String getSearchStr() {
                // Returns the live contents of the search box, which can differ from lastKeyword
                // while a request is in flight.
                return searchInput.getText().toString();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "a" and then "ab" sends two requests, and lastKeyword becomes
                // "ab" before the second one starts. A reply for "a" that arrives later fails the
                // keyword check and is dropped. Text that matches the stored keyword starts no new
                // request.
                if (s != null && !lastKeyword.equals(s.toString())) {
                    lastKeyword = s.toString();
                    searchSchools(s.toString());
                }
            }
        });
    }

    public interface SchoolSelectListener {
        void onSelectSchool(SchoolClass selectedSchool);
    }
}
