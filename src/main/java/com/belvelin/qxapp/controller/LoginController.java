/*
 * Signs a user in by cellphone password or WeChat token, then sends them either to corporate
 * selection or into the main app. Each public step shows the shared LoadingDialog and hands it to
 * its request callback. Password and token logins both go through LoginCallback, whose
 * customer-type check runs first and can clear the logged-in flag before the caller's own
 * isLoggedIn test. Entering the app logs out of chat, clears session keys and runs the
 * ExecutorChain list, then either restarts QXAppActivity or, on a splash screen that has not
 * entered main, starts its promotion countdown. mContext must be an Activity, and a QXBaseActivity
 * when the main activity is restarted.
 */
package com.belvelin.qxapp.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.context.QXBaseActivity;
import com.belvelin.common.element.EventTipPopup;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.network.RequestCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.context.QXApplication;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.executor.ExecutorChain;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.qxapp.view.SplashActivity;
import com.belvelin.qxapp.view.bindcorp.CorpListLauncher;
import com.belvelin.qxapp.view.login.AccountConfigStore;
import com.belvelin.qxapp.view.login.AccountLockDialog;
import com.belvelin.qxapp.view.login.InputPhoneNumActivity;
import com.belvelin.user.account.UserApi;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;
import com.belvelin.user.vo.WXInfoVO;
import com.belvelin.user.vo.WXTokenVO;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.QxChatHelper;

public class LoginController {
	Context mContext;
	/**
	 * One dialog is reused by every request here, and each call resets its text before showing it.
	 */
	private LoadingDialog loadingDialog;

	public LoginController(Context mContext) {
		this.mContext = mContext;
		loadingDialog = new LoadingDialog(mContext);
	}

	/**
	 * Chat logout and clearKeys happen before the chain runs, so every executor in the list starts
	 * from an emptied session.
	 */
	public void resetSessionAndEnterApp() {
		loadingDialog.setContentText("加载中...");
		loadingDialog.show();

		// 退出环信
		EMChatManager.getInstance().logout();// 登出
		QxChatHelper.getInstance().logout(false, null);// 登出客户端
		UserSession.getInstance().clearKeys();
		
		ExecutableChain executorController = new ExecutableChain(loadingDialog);
		ExecutorChain generator = new ExecutorChain(mContext);
		executorController.runChain(generator.getList(), new ResultCallback() {
			@Override
			public void execute(Object... objects) {
				// A SplashActivity that has not yet entered main is the one case that skips the
				// restart. For example, a SplashActivity with isEnterMain false starts the
				// countdown, while any other context, or isEnterMain true, calls
				// restartMainActivity.
				if (!(mContext instanceof SplashActivity) || QxModel.getInstance().isEnterMain()) {
					restartMainActivity();
					return;
				}
				
				((SplashActivity) mContext).getPromotionView().startCountdown();
			}
		});
	}

	private void restartMainActivity() {
		// If a gesture reset is already pending, it is only recorded as a stat. Otherwise a user
		// different from the last one marks the gesture lock for reset. When neither holds,
		// nothing changes.
		if (QxModel.getInstance().isGestureReset()) {
			// 被动修改手势
			StatTracker.trackSafetyAuth(mContext, "被动修改手势");
		} else if (!UserSession.getInstance().isSameUserAsLast()) {
			// 变更了用户
			QxModel.getInstance().setGestureReset(true);
		}

		((QXBaseActivity) mContext).setCallPid(false);
		Intent mIntent = new Intent(mContext, QXAppActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mIntent.putExtra("restart", true);
		mContext.startActivity(mIntent);
		// The old activity is finished 2000 ms after QXAppActivity is started, using the call pid
		// read when the delay expires.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				ActivityStack.finishActivity(((QXBaseActivity) mContext).getCallPid());
				((Activity) mContext).finish();
			}
		}, 2000);
	}

	/**
	 * unionId is used only for the binding check, and accessToken and openId only when the account
	 * is already bound.
	 */
	public void loginWithWxToken(final String accessToken, final String openId, String unionId) {
		loadingDialog.setContentText("加载中...");
		loadingDialog.show();

		UserApi.isWeChatBound(unionId, new RequestCallback<Boolean>(loadingDialog) {
			@Override
			public void onSuccess(Boolean isBind) {
				super.onSuccess(isBind);

				if (isBind) {
					// 已绑定，直接登录
					loginWithToken(accessToken, openId);
				} else {
					// 未绑定，进入绑定并注册页面
					Intent intent = new Intent(mContext, InputPhoneNumActivity.class);
					intent.putExtra("WxBinding", true);
					mContext.startActivity(intent);
				}
			}
		});
	}

	public void fetchWxToken(String code, final ResultCallback callback) {
		loadingDialog.setContentText("加载中...");
		loadingDialog.show();

		UserApi.getWeChatToken(code, new RequestCallback<WXTokenVO>(loadingDialog) {
			@Override
			public void onSuccess(WXTokenVO token) {
				super.onSuccess(token);
				// The token is stored in UserSession before the callback runs, so the callback,
				// which gets no arguments, reads it from the session. A null callback is allowed.
				UserSession.getInstance().setWXToken(token);

				if (callback != null) {
					callback.execute();
				}
			}
		});
	}

	public void fetchWxUserInfo(String accessToken, String openId, String userId, final ResultCallback callback) {
		loadingDialog.setContentText("加载中...");
		loadingDialog.show();

		UserApi.bindWeChat(accessToken, openId, userId, new RequestCallback<WXInfoVO>(loadingDialog) {
			@Override
			public void onSuccess(WXInfoVO o) {
				super.onSuccess(o);

				// A subscribe value of 1 hides the subscribe dialog, and any other value, such as
				// 0, turns it on.
				UserSession.getInstance().setShowSubscribeDialog(o.subscribe != 1);

				if (callback != null) {
					callback.execute(o);
				}
			}
		});
	}

	public void loginWithToken(String accessToken, String openId) {
		loadingDialog.setContentText("登录中...");
		loadingDialog.show();

		UserSession.getInstance().loginByWeChat(accessToken, openId, new LoginCallback(loadingDialog) {
			@Override
			public void onSuccess(UserVO o) {
				super.onSuccess(o);

				// LoginCallback.onSuccess has already run through super and may have cleared the
				// logged-in flag for a non-chain customer, in which case nothing more happens.
				if (UserSession.getInstance().isLoggedIn()) {
					checkCustomerAndEnter();
				}
			}
		});
	}

	public void loginWithPassword(final String phoneNum, final String password, final boolean isWxBinding) {
		// Login type 1 marks a password login. UpgradeChecker.enterLoginFlow reads it to pick
		// password relogin over WeChat token relogin.
		UserSession.getInstance().setLoginType(1);
		loadingDialog.setContentText("登录中...");
		loadingDialog.show();

		UserSession.getInstance().loginByCellphone(phoneNum, password, new LoginCallback(loadingDialog) {
			@Override
			public void onSuccess(final UserVO o) {
				super.onSuccess(o);

				if (UserSession.getInstance().isLoggedIn()) {
					if (!QXApplication.appRelease) {
						// Credentials are stored only when QXApplication.appRelease is false.
						AccountConfigStore.getInstance(mContext).saveAccount(phoneNum, password);
					}

					if (isWxBinding) {
						UserSession.getInstance().ensureAccessToken(mContext, new ResultCallback() {
							@Override
							public void execute(Object... objects) {
								// Without a usable token in the first argument the binding step
								// stops here, and the user is not routed any further.
								if (objects == null || objects.length <= 0 || objects[0] == null) {
									return;
								}

								String accessToken = String.valueOf(objects[0]);
								// Binds the session's openId to the newly logged-in user's id. The
								// toast and entry follow only after that request succeeds.
								fetchWxUserInfo(accessToken, UserSession.getInstance().getOpenId(),
										o.getUserId(),
										new ResultCallback() {
											@Override
											public void execute(Object... object1) {
												ToastUtils.showToast(mContext, "微信绑定成功！", Toast.LENGTH_SHORT);
												checkCustomerAndEnter();
											}
										});
							}
						});
					} else {
						checkCustomerAndEnter();
					}
				}
			}

			@Override
			protected String getCellphone() {
				return phoneNum;
			}
		});
	}

	final void checkCustomerAndEnter() {
		UserVO user = UserSession.getInstance().getCurrentUser();
		if (user != null) {
			// A user with no customer id, or with new customers, must pick a corporation first,
			// and the list size is passed along. Otherwise the app is entered directly. A null
			// user leads nowhere.
			if (user.getCustomerId() == null || user.isHasNewCustomers()) {
				new CorpListLauncher(mContext, user.getListCustomerSize()).openCorpSelection();
			} else {
				resetSessionAndEnterApp();
			}
		}
	}

	/**
	 * Holds the handling shared by both login kinds. Subclasses call super.onSuccess first, so
	 * this check runs before theirs.
	 */
	class LoginCallback extends RequestCallback<UserVO> {

		public LoginCallback(Dialog loadingView) {
			super(loadingView);
		}

		@Override
		public void onSuccess(UserVO userVO) {
			super.onSuccess(userVO);

			// Only the customerType "CHAIN_CUSTOMER" passes. Any other non-null type shows the
			// no-privilege popup and clears the logged-in flag, while a null user or null type
			// passes unchanged.
			if (userVO != null&&userVO.getCustomerType()!=null){
				if(!userVO.getCustomerType().equals("CHAIN_CUSTOMER")){
					new EventTipPopup(mContext, mContext.getString(R.string.no_priviliege_error), null).show();
					UserSession.getInstance().setLoggedIn(false);
				}
			}
		}

		@Override
		public boolean onFailure(RequestError error) {
			// 账号被锁定
			if (error.code == 91042203) {
				new AccountLockDialog(mContext, getCellphone()).show();
				super.onFailure(error);
				return true;
			}

			QxModel.getInstance().logoutAndDisableGestureLock(mContext);

			return super.onFailure(error);
		}

		/**
		 * Returns null by default; loginWithPassword is the override shown here.
		 */
		protected String getCellphone() {
			return null;
		}
	}
}
