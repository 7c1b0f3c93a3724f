/*
 * Reports the result of placing an order. Done shows a success toast and calls the activity's
 * onUpdateCallBack, Fail shows the server's message, Err shows a generic error, and
 * closeLodingAlert runs after every branch.
 */
package com.cy.orderapp.bean;

import android.app.ProgressDialog;

import com.cy.orderapp.BaseActivity;
import com.cy.orderapp.R;
import com.cy.orderapp.request.RequestUrl;

import org.json.JSONException;

import x.y.afinal.widget.ToastUtil;

public class OrederUpdateSoap extends SoapBase {

	private BaseActivity context;

	public OrederUpdateSoap(BaseActivity context, RequestUrl conf) {
		_conf = conf;
		this.context = context;
		init();
	}

	@Override
	public void DoData() throws JSONException {
		state = rs.get_State();
		if (state.equals("Done")) {
			ToastUtil.showShort(context, "已成功订购");
			// The callback is made only on Done, so a failed or erroneous submit never triggers
			// onUpdateCallBack from this class.
			context.onUpdateCallBack();
		} else if (state.equals("Fail")) {
			ToastUtil.showShort(context, rs.get_Message());
		} else if (state.equals("Err")) {
			ToastUtil.showShort(context, "发生错误,请稍后再试...");
		}
		closeLodingAlert();
	}

	@Override
	public void showLodingAlert() {
		if (mDialog == null) {
			mDialog = new ProgressDialog(context, R.style.dialog);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setMessage("数据提交中...");
		}
		mDialog.show();
	}
}
