/*
 * Base home screen for admitted users. It fills an account card, a contract card with up to two
 * rows, a drop-down list of credit lines, and an activate-account card. onCreateView and onRefresh
 * start three independent loads. The home-data load stores homeData and draws the contract card
 * and list, then calls the subclass hook onHomeDataLoaded. The credit-info load picks the
 * contractInfo used by the activate card's click. The account load sums balances. Broadcasts
 * matched by the inherited intentFilter reload home data or accounts. Callbacks arrive at any
 * time, so click handlers and onAuthStatusRefreshed read whatever homeData and contractInfo were
 * last stored.
 */
package com.belvelin.qxapp.view.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.view.ContractListActivity;
import com.belvelin.cashier.vo.AccountVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.AppConstants;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.config.element.PromotionView;
import com.belvelin.network.DialogCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.picker.AccountLoader;
import com.belvelin.qxapp.view.account.AccountListActivity;
import com.belvelin.qxapp.view.common.SelectionListener;
import com.belvelin.qxapp.view.credit.ActivateAccountActivity;
import com.belvelin.qxapp.vo.CreditInfoVO;
import com.belvelin.qxapp.vo.HomeContractVO;
import com.belvelin.qxapp.vo.HomeDataVO;
import com.belvelin.tracking.events.AppHomeEvents;

import java.util.List;

/**
 * 准入用户首页基类
 * 
 */
public abstract class AdmittedHomeFragment extends HomeFragment implements SelectionListener {

	private View limitBar;
	private LinearLayout limitContentLayout;
	private TextView limitBgView;
	
	private View limitLayout;
	private ScrollView limitScroll;
	private View activateLayout;
	private View accountLayout;
	protected View contractLayout;
	private TextView accountCountView;
	private TextView accountAmountView;
	private TextView contractCountView;
	private TextView contractMoreView;

	private HomeDataVO homeData;
	/**
	 * Set in loadCreditInfo to the last contract that needs a financial report and is not yet
	 * activated. The activate card's click reads its bank account fields.
	 */
	private CreditInfoVO.ContractInfoBo contractInfo;
	

	// 合同相关
	private TextView[] contractItemNames = new TextView[2];
	/**
	 * These arrays run in parallel with contractItemNames: index 0 and index 1 are the only two
	 * contract rows on the home card.
	 */
	private TextView[] contractItemStatuses = new TextView[2];
	private View[] contractItemLayouts = new View[2];
	
	private PromotionView promotionView2;
	
	/**
	 * Created in showContractList each time the list is rebuilt, and shared by the touch listeners
	 * of the limit layout, scroll view and bar.
	 */
	private GestureDetector mGestureDetector;

	/**
	 * One listener serves the account, contract and activate-account cards and dispatches by view
	 * id. The first two open list screens for a result with request code 0.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layoutAccount:
				AppHomeEvents.trackAccountCardClick(getActivity());
				startActivityForResult(new Intent(getActivity(), AccountListActivity.class), 0);
				break;
			case R.id.layoutContract:
				AppHomeEvents.trackContractCardClick(getActivity());
				startActivityForResult(new Intent(getActivity(), ContractListActivity.class), 0);
				break;
			case R.id.layoutActivateAccount:
				// Opening the activation screen is gated by checkNewbieTaskDone and reads
				// contractInfo, which only loadCreditInfo sets.
				if (checkNewbieTaskDone()) {
					Intent intent = new Intent(mContext, ActivateAccountActivity.class);
					intent.putExtra("corpName", contractInfo.bankAccountName);
					intent.putExtra("account", contractInfo.bankAccountNo);
					intent.putExtra("bankName", contractInfo.bankBranch);
					startActivity(intent);
				}
				break;
			}
		}
	};

	protected BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleBroadcast(context, intent);
		}
	};

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass inflates the layout, so every view lookup below depends on it returning
		// fr_home's views.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		limitBar = view.findViewById(R.id.layoutLimitBar);
		limitContentLayout = (LinearLayout) view.findViewById(R.id.layoutLimitContent);
		limitBgView=(TextView)view.findViewById(R.id.tvLimitBg);
		limitLayout = view.findViewById(R.id.layoutLimit);
		limitScroll = (ScrollView)view.findViewById(R.id.svLimit);
		activateLayout = view.findViewById(R.id.layoutActivateAccount);
		accountLayout = view.findViewById(R.id.layoutAccount);
		contractLayout = view.findViewById(R.id.layoutContract);
		accountCountView = (TextView) view.findViewById(R.id.tvAccountCount);
		accountAmountView = (TextView) view.findViewById(R.id.tvAccountAmount);
		contractCountView = (TextView) view.findViewById(R.id.tvContractCount);
		contractItemNames[0] = (TextView) view.findViewById(R.id.tvContractItem1Name);
		contractItemStatuses[0] = (TextView) view.findViewById(R.id.tvContractItem1Status);
		contractItemNames[1] = (TextView) view.findViewById(R.id.tvContractItem2Name);
		contractItemStatuses[1] = (TextView) view.findViewById(R.id.tvContractItem2Status);
		contractItemLayouts[0] = view.findViewById(R.id.layoutContractItem1);
		contractItemLayouts[1] = view.findViewById(R.id.layoutContractItem2);
		contractMoreView = (TextView) view.findViewById(R.id.tvContractMore);
		promotionView2 = (PromotionView) view.findViewById(R.id.promotionView);
		accountLayout.setOnClickListener(clickListener);
		contractLayout.setOnClickListener(clickListener);
		activateLayout.setOnClickListener(clickListener);
		
        promotionView2.loadBanner();
		
		
		// initRefreshAction adds the account refresh action to intentFilter before both
		// registrations below, so both receivers also match that action.
		loadHomeData();
		initRefreshAction();
		loadCreditInfo();
		// The same receiver is registered with the local manager and with the context, so
		// broadcasts sent either way reach handleBroadcast.
		localBroadcastManager.registerReceiver(receiver, intentFilter);
		// 首页刷新消息（REFRESH_ACTION）由 sendBroadcast 全局发出
		mContext.registerReceiver(receiver, intentFilter);
		return view;
	}

	/**
	 * 加载授信信息
	 */
	private void loadCreditInfo() {
		// With showLoading false, a null dialog goes to the callback and the request runs with no
		// spinner.
		LoadingDialog loading = null;
		if (showLoading) {
			loading = new LoadingDialog(mContext);
			loading.setContentText("加载中...");
			loading.show();
		}
		QxApi.getCreditList(new DialogCallback(loading) {

			@Override
			public void onSuccess(Object object) {
				handleCreditInfo((CreditInfoVO) object);
			}

			// The activate card is hidden first, and every matching contract shows it again. With
			// [A needing a report and not activated, B activated], contractInfo becomes A and the
			// card is visible. With several matches, the last one wins.
			public void handleCreditInfo(CreditInfoVO info) {
				// Called here because the onSuccess override above does not call the superclass
				// itself.
				super.onSuccess(info);
				activateLayout.setVisibility(View.GONE);
				if (info != null) {
					if (info.creditInfoList != null && info.creditInfoList.size() > 0) {
						for (CreditInfoVO.ContractInfoBo bo : info.creditInfoList) {
							if (bo.needFinancialReport && !bo.accountActivation) {
								contractInfo = bo;
								activateLayout.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
			
			@Override
			public boolean onFailure(RequestError error) {
				// A failed request also hides the activate card, and false is returned to the
				// caller.
				super.onFailure(error);
				activateLayout.setVisibility(View.GONE);
				return false;
			}
			
		});
	}

	/**
	 * 加载用户的授信信息
	 */
	private void loadHomeData() {
		LoadingDialog loading = null;
		if (showLoading) {
			loading = new LoadingDialog(mContext);
			loading.setContentText("加载中...");
			loading.show();
		}
		LoanApi.getInstance().getLoanerInfo(new LoadingCallback<String>(loading) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				// When parsing yields null, nothing is changed and the screen keeps its previous
				// content.
				JSONObject data = CommonUtil.parseRetResponse(s, mContext);
				if (data != null) {
					String loanInfoData = data.getString("result");
					// homeData is replaced with whatever get() returns. A null result clears it
					// and skips all drawing, so onAuthStatusRefreshed then stops redrawing the
					// summary.
					homeData = new HomeDataVO(loanInfoData).get();
					if (homeData != null) {
						showContractSummary();
						showContractList();
						onHomeDataLoaded(homeData);
					}
				}
			}
		});
	}

	/**
	 * 初始化需要更新数据的广播
	 */
	private void initRefreshAction() {
		// Runs on every refresh as well, so the action is added to the shared filter again each
		// time before the accounts reload.
		intentFilter.addAction("com.belvelin.qxapp.REFRESH_ACCOUNT_ACTION");
		loadAccountSummary();
	}
	
	/**
	 * 合同列表项
	 */
	private void showContractSummary() {
		// Every row, the "more" label and the count are reset first, so a shorter list does not
		// leave old rows visible. With 3 contracts the card shows "3 个", both rows and "more";
		// with 1 it shows only row 0; with none it shows nothing.
		contractItemLayouts[0].setVisibility(View.GONE);
		contractItemLayouts[1].setVisibility(View.GONE);
		contractMoreView.setVisibility(View.GONE);
		contractCountView.setText("");

		List<HomeContractVO> contractList = homeData.getContractList();
		if (contractList != null && contractList.size() > 0) {
			contractCountView.setText(contractList.size() + " 个");

			bindContractItem(contractList, 0);
			if (contractList.size() > 1) {
				bindContractItem(contractList, 1);
				if (contractList.size() > 2) {
					contractMoreView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 绑定合同信息
	 */
	private void bindContractItem(List<HomeContractVO> contractList, int index) {
		final HomeContractVO vo = contractList.get(index);
		contractItemLayouts[index].setVisibility(View.VISIBLE);
		contractItemNames[index].setText(vo.getCoreCustomerName());
		// The status label shows only for contract states 0 and 4 and is hidden for every other
		// state.
		if (vo.getContractState() == 0 || vo.getContractState() == 4) {
			contractItemStatuses[index].setVisibility(View.VISIBLE);
		} else {
			contractItemStatuses[index].setVisibility(View.GONE);
		}
	}

	@Override
	protected void handleBroadcast(Context context, Intent intent) {
		String aciton = intent.getAction();
		// A REFRESH_ACTION reloads home data only when its "message" extra is 30007; other values
		// are ignored. The account action reloads the account summary.
		if (aciton.equals(AppConstants.REFRESH_ACTION)) {
			int type = intent.getIntExtra("message", 0);
			if (type == 30007) {
				loadHomeData();
			}
		} else if (aciton.equals("com.belvelin.qxapp.REFRESH_ACCOUNT_ACTION")) {
			loadAccountSummary();
		}
	}

	protected abstract void onHomeDataLoaded(HomeDataVO data);

	@Override
	protected int getContentViewResId() {
		return R.layout.fr_home;
	}

	@Override
	protected void onAuthStatusRefreshed() {
		// loadHomeData finishes later, so the summary is first redrawn from the previously stored
		// homeData, then redrawn again when the fresh data arrives.
		super.onAuthStatusRefreshed();
		// 授信额度和合同信息
		loadHomeData();
		// 合同信息
		if (homeData != null) {
			showContractSummary();
		}
	}
	
	@Override
	public void onRefresh() {
		// Repeats the same three loads as onCreateView, without registering the receivers again.
		super.onRefresh();
		loadHomeData();
		initRefreshAction();
		loadCreditInfo();
	}
	
	/**
	 * 额度展示
	 */
	private void showContractList() 
	{
		// The list is rebuilt from scratch, with a 1-px divider only between items: n contracts
		// give n-1 dividers. A null list leaves the old views and listeners in place.
		List<HomeContractVO> contractList = homeData.getContractList();
		if (contractList != null) {
			limitContentLayout.removeAllViews();
			for (int i = 0; i < contractList.size(); i++) {
				HomeContractVO vo = contractList.get(i);
				LinearLayout.LayoutParams limitItemLp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				limitItemLp.gravity = Gravity.CENTER_HORIZONTAL;
				limitContentLayout.addView(createContractView(vo), limitItemLp);
				if (i < contractList.size() - 1) {
					View dividerView = new View(mContext);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
					lp.setMargins(10, 0, 0, 0);
					dividerView.setLayoutParams(lp);
					dividerView.setBackgroundColor(Color.parseColor("#e6ebf1"));
					limitContentLayout.addView(dividerView);
				}
			}
			// The bar toggles the scroll list and recolours the label to match its open or closed
			// state.
			limitBar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (limitScroll.getVisibility() != View.VISIBLE) {
						limitScroll.setVisibility(View.VISIBLE);
						limitBgView.setTextColor(Color.parseColor("#b32c80fe"));
					} else {
						limitScroll.setVisibility(View.GONE);
						limitBgView.setTextColor(Color.parseColor("#66000000"));
					}
				}
			});
			// Every callback returns false, so the detector never consumes touches, and the bar's
			// click and the list's scrolling keep working. Only onFling acts.
			mGestureDetector= new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
				@Override
				public boolean onDown(MotionEvent e) {
					return false;
				}

				@Override
				public void onShowPress(MotionEvent e) {

				}

				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					return false;
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
					return false;
				}

				@Override
				public void onLongPress(MotionEvent e) {

				}

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					// A fling ending more than 150 px to the right of where it began closes the
					// list. A 200 px rightward fling closes it; a 100 px or leftward fling does
					// nothing.
					if(e2.getX() - e1.getX() > 150 && Math.abs(velocityX) > 0){
						limitScroll.setVisibility(View.GONE);
						limitBgView.setTextColor(Color.parseColor("#66000000"));
					}
					return false;
				}
			});

			limitLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					return mGestureDetector.onTouchEvent(motionEvent);
				}
			});

			limitScroll.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					return mGestureDetector.onTouchEvent(motionEvent);
				}
			});

			limitBar.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					return mGestureDetector.onTouchEvent(motionEvent);
				}
			});
		}
	}

	private View createContractView(HomeContractVO contractVo) {
		// The row is inflated without a parent, and showContractList supplies its layout params
		// when adding it.
		View contractItemView = LayoutInflater.from(mContext).inflate(R.layout.home_limit_list_item, null);
		TextView nameView = (TextView) contractItemView.findViewById(R.id.tvName);
		TextView canuseView = (TextView) contractItemView.findViewById(R.id.tvCreditLine);
		if (contractVo != null) {
			nameView.setText(contractVo.getCoreCustomerName());
			MoneyTextUtil.setMoneyText(mContext, canuseView, contractVo.getCanUseCreditLine());
		}

		return contractItemView;
	}

	/**
	 * 加载共管账户列表
	 */
	private void loadAccountSummary() {
		// The loading dialog is shown only when showLoading is set, as in the other two loads.
		new AccountLoader(mContext).loadAccountsWithLoading(showLoading, new ResultCallback() {
			@Override
			public void execute(Object... objects) {
				// The amount is greyed first and only darkened when accounts exist. Balances of
				// 100.5 and 200 show "2 个" and 300.5. A null, missing or empty list clears the
				// count and shows 0.0.
				accountAmountView.setTextColor(Color.parseColor("#8da1b4"));
				List<AccountVO> data = null;
				if (objects != null && (objects.length > 0) && (objects[0] != null)) {	
					data = (List<AccountVO>) objects[0];
					if (data != null && data.size() > 0) {
						accountCountView.setText(data.size() + " 个");
						double sum = 0.0;
						for (AccountVO acountVO : data) {
							sum = sum + acountVO.getAvailableBalance();
						}
						accountAmountView.setTextColor(Color.parseColor("#405d7b"));	
						MoneyTextUtil.setMoneyText(mContext, accountAmountView, sum);
			  			// Returning here skips the empty-state reset below.
			  			return;
					}
				} 
				accountCountView.setText("");
				MoneyTextUtil.setMoneyText(mContext, accountAmountView, 0.0);
			}
		});
	
	}
}
