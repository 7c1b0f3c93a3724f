/*
 * Logs a user in through one SOAP request and, on success, stores the returned account settings
 * and opens the home screen. The constructor builds the request from RequestUrl's static values,
 * so they must be set before construction. start() then executes it and shows a dialog the user
 * cannot dismiss. onResult parses the reply with RegisterCyXmlpullParser, copies its state and
 * message into fields and its settings into UserDataSharepreference, and DoData then branches on
 * that state.
 */
package com.cy.orderapp.bean;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.cy.model.XmlResult;
import com.cy.model.cySoftRegister;
import com.cy.orderapp.HomeActivity;
import com.cy.orderapp.R;
import com.cy.orderapp.app.RegisterCyXmlpullParser;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.request.RequestUrl;

import org.json.JSONException;

import x.y.afinal.widget.ToastUtil;

/**
 * 用户登录
 */
public class UserLogin {
	public Activity mActivity;
	public ProgressDialog mDialog;
	public CySoap cySoap;
	public XmlResult rs = new XmlResult();
	public String state = "";
	/**
	 * Holds the server's text for a "Fail" state; it is shown in the toast as is.
	 */
	private String message = "";
	public RequestUrl _conf; 
	UserDataSharepreference userDataSharepreference;
	private cySoftRegister reg;
	public UserLogin( Activity activity , RequestUrl conf,cySoftRegister reg) {
		mActivity = activity;
		_conf = conf;
		this.reg = reg;
		userDataSharepreference = new UserDataSharepreference(mActivity);
		init();
	}
	
	public void init()
	{
		cySoap = new CySoap(RequestUrl.GetUrl(), RequestUrl.GetSoapAction(), RequestUrl.GetSoapBody()){
			public void onResult(String result) {
				try {
					// An "error" reply (no answer) leaves state empty, so DoData says the server did not
					// respond and closes the dialog, which the user cannot cancel.
					if(!result.equals("error")){
						/**  更新UI */
						RegisterCyXmlpullParser cyXmlpullParser = new RegisterCyXmlpullParser(result);
						state = cyXmlpullParser.getState();
						message = cyXmlpullParser.getMessage();
						// Every setting is written whenever a reply is parsed, whatever its state,
						// before DoData checks that state.
						userDataSharepreference.setUrl(cyXmlpullParser.getUrl());
						userDataSharepreference.setAllowKey(cyXmlpullParser.getAllowKey());
						userDataSharepreference.setBm(cyXmlpullParser.getBm());
						userDataSharepreference.setBm_gys(cyXmlpullParser.getBm_gys());
						userDataSharepreference.setMc(cyXmlpullParser.getMc());
						userDataSharepreference.setMc_gys(cyXmlpullParser.getMc_gys());
						userDataSharepreference.setStart(cyXmlpullParser.getStart());
						userDataSharepreference.setEnd(cyXmlpullParser.getEnd());
						userDataSharepreference.setWeek(cyXmlpullParser.getWeek());
						userDataSharepreference.setAllowVersion(cyXmlpullParser.getAllowVersion());
					}
					DoData();
				} catch (JSONException e) 
				{
					ToastUtil.showShort(mActivity, "发生错误,请稍后再试...");
					// The dialog is closed here as well, because the user cannot dismiss it.
					closeLodingAlert();
				}
			};
		};
	}
	
	public void DoData() throws JSONException
	{
		if(state.equals("Done"))
		{
			// The label is built from values just stored by onResult; for example, bm "01" and mc
			// "Shop" give "[01]Shop".
			reg.setCompany("["+userDataSharepreference.getBm()+"]" + userDataSharepreference.getMc());
			
			// Registration starts with the updated reg, and then HomeActivity replaces this
			// activity.
			SoftRegisterAsy asy = new SoftRegisterAsy(mActivity, reg);
			
			asy.execute();
			Intent intent = new Intent(mActivity, HomeActivity.class);
			mActivity.startActivity(intent);
			mActivity.finish();
		}
		else if(state.equals("Fail"))
		{
			ToastUtil.showShort(mActivity, message);
		}
		else if(state.equals("Err"))
		{
			ToastUtil.showShort(mActivity, "发生错误,请稍后再试...");
		}
		else
		{
			ToastUtil.showShort(mActivity, "服务器未响应,请稍后再试...");
		}
		// Runs after every branch, including "Done", where the activity is already finishing.
		closeLodingAlert();
	}
	
	public void start()
	{
		cySoap.execute();
		showLodingAlert();
	}
	
	public void showLodingAlert() {
		if (mDialog == null) {
			mDialog = new ProgressDialog(mActivity,R.style.dialog);
			mDialog.setCanceledOnTouchOutside(false);
			// Together with the line above, this blocks both the back key and outside touches.
			mDialog.setCancelable(false);
			mDialog.setIndeterminate(false);
			mDialog.setMessage("正在登录...");
		}
		mDialog.show();
	}
	public void closeLodingAlert() {
		if (mDialog != null) {
			mDialog.cancel();
		}
	}
}
