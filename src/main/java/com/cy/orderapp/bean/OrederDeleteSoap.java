/*
 * Reports the result of cancelling an order. Done shows a toast and calls the activity's
 * onDeleteCallBack, Fail shows the server's message, Err shows a generic error, and the loading
 * dialog is closed afterwards.
 */
package com.cy.orderapp.bean;

import android.app.ProgressDialog;

import com.cy.orderapp.BaseActivity;
import com.cy.orderapp.R;
import com.cy.orderapp.request.RequestUrl;

import org.json.JSONException;

import x.y.afinal.widget.ToastUtil;

public class OrederDeleteSoap extends SoapBase {

	private BaseActivity context;

	public OrederDeleteSoap(BaseActivity context, RequestUrl conf) {
		_conf = conf;
		this.context = context;
		init();
	}

	@Override
	public void DoData() throws JSONException {
		state = rs.get_State();
		if (state.equals("Done")) {
			ToastUtil.showShort(context, "已取消订购");
			context.onDeleteCallBack();
		} else if (state.equals("Fail")) {
			ToastUtil.showShort(context, rs.get_Message());
		} else if (state.equals("Err")) {
			ToastUtil.showShort(context, "发生错误,请稍后再试...");
		}
		closeLodingAlert();
	}

	@Override
	public void showLodingAlert() {
		// The dialog is built on first use and shown again on later calls, so one instance serves
		// every submit.
		if (mDialog == null) {
			mDialog = new ProgressDialog(context, R.style.dialog);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setMessage("数据提交中...");
		}
		mDialog.show();
	}
}
