/*
 * Runs one SOAP request and reports its outcome with toasts and a progress dialog. init() builds a
 * CySoap from RequestUrl's static getters. Its onResult fills rs and then calls DoData, which
 * reacts to rs's state and closes the dialog. start() executes the request and shows the dialog.
 * Subclasses override DoData and showLodingAlert to change the reaction and the text.
 */
package com.cy.orderapp.bean;

import android.app.Activity;
import android.app.ProgressDialog;

import com.cy.model.XmlResult;
import com.cy.orderapp.R;
import com.cy.orderapp.app.CyXmlpullParser;
import com.cy.orderapp.request.RequestUrl;

import org.json.JSONException;

import x.y.afinal.widget.ToastUtil;

public class SoapBase {
	public Activity mActivity;
	public ProgressDialog mDialog;
	public CySoap cySoap;
	/**
	 * Starts as an empty XmlResult so the "error" branch has an object to mark; a successful parse
	 * replaces it.
	 */
	public XmlResult rs = new XmlResult();
	public String state = "";
	public RequestUrl _conf;
	
	/**
	 * The request is built from RequestUrl's static values as they are at this call, so callers
	 * set them first.
	 */
	public void init()
	{
		cySoap = new CySoap(RequestUrl.GetUrl(), RequestUrl.GetSoapAction(), RequestUrl.GetSoapBody()){
			public void onResult(String result) {
				try {
					// A raw "error" reply (no answer) is handled as an "Err" state, so DoData tells the
					// user and closes the loading dialog.
					if(!result.equals("error")){
						 /**  更新UI */
						CyXmlpullParser cyXmlpullParser = new CyXmlpullParser(result);
							
						rs = cyXmlpullParser.getResult();
					}else{
						rs.set_State("Err");
					}
					DoData();
					 
				} catch (JSONException e) 
				{
					ToastUtil.showShort(mActivity, "发生错误,请稍后再试...");
				}
			};
		};
	}
	public void start()
	{
		cySoap.execute();
		showLodingAlert();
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
		// Built on the first start and reused by later starts of the same object.
		if (mDialog == null) {
			mDialog = new ProgressDialog(mActivity,R.style.dialog);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setMessage("正在提交中...");
		}
		mDialog.show();
	}
	public void closeLodingAlert() {
		if (mDialog != null) {
			mDialog.cancel();
		}
	}
}
