/*
 * Holds four ad slot ids. Each is fixed once, when the class loads, by AppUtil.isProduce(), which
 * picks one of two values.
 */
package app.bririvio.ids;

import app.util.AppUtil;

public class BeanTaskAdIds {
  public static final long signInAdSlot = AppUtil.isProduce() ? 945187866L : 945280491L;
  public static final long beanTaskAdSlot = AppUtil.isProduce() ? 945187869L : 945280493L;
  public static final long redBagAdSlot = AppUtil.isProduce() ? 945187818L : 945280494L;
  public static final long dailyAwardAdSlot = AppUtil.isProduce() ? 945187812L : 945280499L;

}
