/*
 * Handles the reply to a cancel-order request. DoData reads the state from the inherited rs reply,
 * shows a toast for Done, Fail or Err, and then closes the loading dialog that showLodingAlert
 * opened.
 */
package com.cy.orderapp.bean;

import android.app.Activity;
import android.app.ProgressDialog;

import com.cy.orderapp.HomeActivity;
import com.cy.orderapp.R;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.fragmant.order.OrderFragment;
import com.cy.orderapp.request.RequestUrl;

import org.json.JSONException;

import x.y.afinal.widget.ToastUtil;

public class Delete extends SoapBase {
	private OrderFragment context;
	UserDataSharepreference userDataSharepreference;

	public Delete(Activity activity, RequestUrl conf) {
		mActivity = activity;
		_conf = conf;
		userDataSharepreference = new UserDataSharepreference(mActivity);
		init();
	}

	@Override
	public void DoData() throws JSONException {
		state = rs.get_State();
		if (state.equals("Done")) {
			String identification = userDataSharepreference.getIdentification();
			// With no stored identification the activity is finished, but the method still goes on
			// to show the toast and close the dialog.
			if (identification == null || "".equalsIgnoreCase(identification)) {
				mActivity.finish();
			}
			// For "Adap" the activity must be a HomeActivity, because it is cast to one to call
			// orderFragmentAdapter; any other activity type throws ClassCastException.
			if (identification != null && "Adap".equals(identification)) {
				((HomeActivity) mActivity).orderFragmentAdapter();
			}
			ToastUtil.showShort(mActivity, "已取消订购.");
		} else if (state.equals("Fail")) {
			ToastUtil.showShort(mActivity, rs.get_Message());
		} else if (state.equals("Err")) {
			ToastUtil.showShort(mActivity, "发生错误,请稍后再试...");
		}
		closeLodingAlert();
	}

	@Override
	public void showLodingAlert() {
		// The dialog is built once and reused, so later calls only show it again.
		if (mDialog == null) {
			mDialog = new ProgressDialog(mActivity, R.style.dialog);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setMessage("正在删除中...");
		}
		mDialog.show();
	}
}
