/*
 * Callback a popup uses to ask its host to claim the red bag.
 */
package app.bririvio.callback;

/**
 * 签到回调
 */
public interface RedBagCallback {

  void getRedBag();
}
