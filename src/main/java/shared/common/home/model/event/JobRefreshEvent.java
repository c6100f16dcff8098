package shared.common.home.model.event;

import home.model.HomeMarkerD;

/** The first page's 点击刷新 row: the first page reloads the job list it shows. */
public class JobRefreshEvent extends HomeMarkerD {
}
