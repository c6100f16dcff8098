/*
 * Narrows the job list to one icon category by supplying iconType as the list's base parameter.
 */
package app.jobs.presenter;

import app.jobs.contract.IconJobListContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 按图标类型（iconType=2）请求的岗位列表
 */
public class IconTypePresenter extends JobListPresenter {
    public static final String ICON_TYPE="2";

    public IconTypePresenter(IconJobListContract.IconJobListView view) {
        super(view);
    }

    @Override
    public Map<String, String> createBaseParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("iconType", ICON_TYPE);
        return paramsMap;
    }


}
