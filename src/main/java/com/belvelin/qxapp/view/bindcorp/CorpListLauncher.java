/*
 * Decides which company screen to open, either after login or from the mine tab. With size 0 it
 * opens BindOtherCorpActivity directly. Otherwise it fetches the company list and opens
 * CorpListActivity, or, on the login path with exactly one company, acts on that company at once.
 * The one-argument constructor marks the mine-tab path; the two-argument one marks the login path
 * and asks the list screen to return to login.
 */
package com.belvelin.qxapp.view.bindcorp;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.vo.ListCustomerResultVO;

import java.util.ArrayList;

public class CorpListLauncher {

  private Context mContext;

  private int size;

  private boolean backToLogin;
  private boolean fromMine;

  /**
   * Size is fixed at 1 here, so this path never takes the direct-bind branch and always loads the
   * list.
   */
  public CorpListLauncher(Context context) {
    this(context, 1, false);
    fromMine = true;
  }

  public CorpListLauncher(Context context, int size) {
    this(context, size, true);
  }

  private CorpListLauncher(Context context, int size, boolean backToLogin) {
    mContext = context;
    this.size = size;
    this.backToLogin = backToLogin;
  }

  public void openCorpSelection() {
    if (size == 0) {//直接绑定企业
      // isBackToLoginPage is always true here, whatever backToLogin holds.
      Intent intent = new Intent(mContext, BindOtherCorpActivity.class);
      intent.putExtra("isBackToLoginPage", true);

      mContext.startActivity(intent);
    } else {//列出企业
      loadCorps();
    }
  }

  private void loadCorps() {
    LoadingDialog dialog = new LoadingDialog(mContext);
    dialog.show();
    QxApi.listCustomers(null, 0, new DialogCallback<ListCustomerResultVO>(dialog) {
      @Override
      public void onSuccess(ListCustomerResultVO listCustomerResultVO) {
        handleCorpList(listCustomerResultVO);
      }

      public void handleCorpList(ListCustomerResultVO result) {
        super.onSuccess(result);
        // From the "mine" tab the list screen always opens, even for a single company, unless
        // customers is null.
        if (fromMine) {//从我的分页进入
          if (result.customers == null) {
            return;
          }
          Intent intent = new Intent(mContext, CorpListActivity.class);
          intent.putExtra("isLastPage", result.customers.last);
          intent.putExtra("fromMine", fromMine);
          intent.putParcelableArrayListExtra("customers", (ArrayList<? extends Parcelable>) result.customers.content);
          mContext.startActivity(intent);
        } else {//从登入分页进入
          if (result.customers == null || result.customers.content == null) {
            return;
          }

          // Login path with one company: if it is bound and admitted the user enters it, if it is
          // bound but not admitted nothing further happens, and if it is unbound binding starts
          // without an auth code.
          if (result.customers.content.size() == 1) {

            ListCustomerResultVO.CustomersBean bean = result.customers.content.get(0);
            if (bean.bindStatus) {//已绑定，登入操作
              if (bean.admittedStatus) {//允许进入企业
                new CorpEntryHelper(mContext, bean.customerId).enterCorp();
              }
            } else {//未绑定，绑定操作
              new CorpBinder(mContext, bean, null).startBinding();
            }
          } else {
            // Zero or several companies open the list screen, which gets the last-page flag from
            // the response and the back-to-login choice.
            Intent intent = new Intent(mContext, CorpListActivity.class);
            intent.putExtra("isBackToLoginPage", backToLogin);
            intent.putExtra("isLastPage", result.customers.last);
            intent.putParcelableArrayListExtra("customers", (ArrayList<? extends Parcelable>) result.customers.content);
            mContext.startActivity(intent);
          }

        }

      }
    });
  }

}
