/*
 * Runs a goods-update request with SoapBase's flow. "Done" only closes the dialog, while "Fail"
 * and "Err" show a toast first. The fragment passed in is kept in fg.
 */
package com.cy.orderapp.bean;

import android.app.Activity;
import android.app.ProgressDialog;

import com.cy.orderapp.R;
import com.cy.orderapp.fragmant.order.OrderFragment;
import com.cy.orderapp.request.RequestUrl;

import org.json.JSONException;

import x.y.afinal.widget.ToastUtil;

/**
 * 更新商品
 */
public class UpdateGoods extends SoapBase{
	OrderFragment fg;
	/**
	 * init() runs last and reads RequestUrl's static values, so they must be set before this
	 * constructor is called.
	 */
	public UpdateGoods(Activity activity,OrderFragment fg, RequestUrl conf) {
		mActivity = activity;
		this.fg = fg;
		_conf = conf;
		init();
	}
	 
	public void DoData() throws JSONException
	{
		state = rs.get_State();
		if (state.equals("Done")) 
		{
			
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
	 
	 
	public void showLodingAlert() {
		if (mDialog == null) {
			mDialog = new ProgressDialog(mActivity,R.style.dialog);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setMessage("正在提交中...");
		}
		mDialog.show();
	}
	 
}
