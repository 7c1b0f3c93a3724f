/*
 * Sends a submit request through SoapBase's flow. On a "Done" state it relabels the given button
 * and confirms with a toast. "Fail" shows the server's message and "Err" a generic error. The
 * dialog is closed after every state.
 */
package com.cy.orderapp.bean;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Button;

import com.cy.orderapp.R;
import com.cy.orderapp.request.RequestUrl;

import org.json.JSONException;

import x.y.afinal.widget.ToastUtil;

public class Submit  extends SoapBase{
	Button submit_btn;
	/**
	 * init() builds the request from RequestUrl's current values; the result callback reads
	 * mActivity only when it runs.
	 */
	public Submit(Activity activity,Button submit_btn, RequestUrl conf) {
		mActivity = activity;
		this.submit_btn = submit_btn;
		_conf = conf;
		init();
	}
	 
	public void DoData() throws JSONException
	{
		state = rs.get_State();
		if (state.equals("Done")) 
		{
			// Only the label changes; the button stays usable, so the user can send the request
			// again.
			submit_btn.setText("重提交");
			ToastUtil.showShort(mActivity, "预提交成功");
		}
		else if(state.equals("Fail"))
		{
			ToastUtil.showShort(mActivity, rs.get_Message());
		}
		else if(state.equals("Err"))
		{
			ToastUtil.showShort(mActivity, "发生错误,请稍后再试...");
		}
		closeLodingAlert();
	}
	 
	
	
	/**
	 * start() in SoapBase calls this override, so the dialog shows this message instead of the
	 * base text.
	 */
	public void showLodingAlert() {
		if (mDialog == null) {
			mDialog = new ProgressDialog(mActivity,R.style.dialog);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setMessage("订单提交中...");
		}
		mDialog.show();
	}
	 
}
