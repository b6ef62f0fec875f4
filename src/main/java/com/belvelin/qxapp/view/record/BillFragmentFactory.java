/*
 * Creates a BillFragment whose moduleURL argument is chosen from the session's service type.
 */
package com.belvelin.qxapp.view.record;

import android.os.Bundle;

import com.belvelin.service.urls.UrlConfig;
import com.belvelin.user.session.UserSession;

public class BillFragmentFactory {
	public static BillFragment newBillFragment(){
		BillFragment billFragment=new BillFragment();
		Bundle tradeBundle=new Bundle();
		// Service type 1 gets the account book URL and type 2 the qunxing bill URL; any other type
		// leaves the bundle without a moduleURL.
		if(UserSession.getInstance().getServiceType()==1)
			tradeBundle.putString("moduleURL", UrlConfig.getInstance().accountBookUrl);
		else if(UserSession.getInstance().getServiceType()==2)
			tradeBundle.putString("moduleURL", UrlConfig.getInstance().qunxingBillUrl);
		billFragment.setArguments(tradeBundle);
		return billFragment;
	}
}
