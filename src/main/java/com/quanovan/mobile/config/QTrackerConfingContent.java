package com.quanovan.mobile.config;

import java.util.List;

/**
 * 上报给埋点配置接口的内容：已点击的事件 id 和待上报的页面 id
 */
public class QTrackerConfingContent {
    public List<String> vid_list;
    public List<String> page_list;
}
