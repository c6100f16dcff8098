/*
 * Keeps the current user's uid and synchronises login state with the server. getMyUid serves
 * ConfigUtil.uidMy and falls back to the "user_uid_qbb" int stored through PreferencesUtils.
 * hasLogin compares the given channel id and channel user id with the stored "sp_chaid_qbb" and
 * "sp_chauserid_qbb" values. signIn uses hasLogin to skip the network when they match. Otherwise
 * it posts to login/synclogin, and on a status 1 reply with a member it writes the uid to
 * ConfigUtil.uidMy and to storage, along with both ids.
 */
package com.peldevo.scenemodule.util;

import com.peldevo.scenemodule.constant.Constant;

import android.content.Context;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.LoginBean;
import com.lzy.okgo.model.Response;

public class SigninUtil {
	
	public static int getMyUid(Context context){
		int res = 0;
		try {
				res = ConfigUtil.uidMy;
				// Both 0 and -1 count as unset. If storage also holds no uid, the 0 read back is
				// cached and storage is read again on the next call.
				if(res==0||res==-1){
					res = PreferencesUtils.getIntSp(context,"user_uid_qbb");
					ConfigUtil.uidMy = res;
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/** 鉴权：是否已登录 账号同步成功 */
	public static boolean hasLogin(Context context, final String mChannel_id, final String mChannel_user_id) {
		try {
			if (StringUtilMy.stringAvalable(mChannel_id) && StringUtilMy.stringAvalable(mChannel_user_id)) {
				String loginChannelId = PreferencesUtils.getStringSp(context, "sp_chaid_qbb");
				String loginUserId = PreferencesUtils.getStringSp(context, "sp_chauserid_qbb");
				int uidStore = PreferencesUtils.getIntSp(context, "user_uid_qbb");
				LogUtil.e("loginChannelId=" + loginChannelId + "  loginUserId=" + loginUserId + "  uidStore=" + uidStore);
				// All three must hold. For example, if both stored ids match but the stored uid is
				// 0, this returns false and signIn sends the sync request again.
				if (mChannel_id.equals(loginChannelId) && mChannel_user_id.equals(loginUserId) && uidStore > 0) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("获取登陆状态异常");
			return false;
		}

	}

	/** 鉴权 */
	public static void signIn( final Context context,final String mChannel_id, final String mChannel_user_id,final String timestamp) {
		try {
			LogUtilDL.e("渠道mChannel_id="+mChannel_id+"   mChannel_user_id="+mChannel_user_id);

			final boolean state = hasLogin(context, mChannel_id, mChannel_user_id);
			LogUtilDL.e("账户同步state="+state);
			// hasLogin only read the stored uid, so it is copied into ConfigUtil.uidMy here for
			// getMyUid to serve.
			if (state) {//说明是同一个渠道+账号+账户
				ConfigUtil.uidMy = PreferencesUtils.getIntSp(context,"user_uid_qbb");
				LogUtil.e("账号同步成功111");
			} else {//状态改变

				// Sends the two ids and the caller's timestamp. onError and onSuccess are invoked
				// by the request's callback, not by signIn itself.
				OkNetUtils.getBasePostRequest(context,Constant.BASE_URL + "login/synclogin")
						.params("channel_id", mChannel_id)
						.params("channel_user_id", mChannel_user_id)
						.params("timestamp", timestamp)
						.execute(new NormalTypeCallback<LoginBean>(LoginBean.class){

							@Override
							public void onError(Response<LoginBean> response) {
								// Only logs. Stored ids and uid are left as they were, so the next
								// signIn with the same ids posts again.
								super.onError(response);
                                LogUtil.e("账号同步失败");
                                LogUtilDL.e("fail onError");

							}

							@Override
							public void onSuccess(Response<LoginBean> response) {
								try {
									LoginBean loginBean = response.body();
									if (loginBean != null) {
										// Only a status of 1 with a non-null member changes any
										// state. Every other reply is just logged.
										if (loginBean.getStatus() == 1) {
											LoginBean.MemberBean memberBean =loginBean.getMember();
											if (memberBean!=null) {
												LogUtil.e("账号同步成功==="+memberBean.getUid());
												ConfigUtil.uidMy = memberBean.getUid();
												// The uid is stored before the ids, and each id is
												// stored only when available. hasLogin requires both
												// ids, so an unavailable id leads to a new request
												// on every later signIn.
												PreferencesUtils.putIntSp(context,"user_uid_qbb",memberBean.getUid());

                                                LogUtilDL.e("signin uid=="+memberBean.getUid());
                                                if (StringUtilMy.stringAvalable(mChannel_id)){
                                                    PreferencesUtils.putStringSp(context, "sp_chaid_qbb", mChannel_id);
                                                }
                                                if (StringUtilMy.stringAvalable(mChannel_user_id)){
                                                    PreferencesUtils.putStringSp(context, "sp_chauserid_qbb", mChannel_user_id);
                                                }

											}else {
                                                LogUtil.e("账号同步失败");
                                                LogUtilDL.e("fail member=null");
											}
										}else {
                                            LogUtil.e("账号同步失败");
                                            LogUtilDL.e("fail status==0");
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
