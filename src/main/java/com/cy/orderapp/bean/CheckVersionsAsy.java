/*
 * Checks for an update from the settings screen. The constructor shows a progress dialog at once,
 * so the task must be created on the UI thread. doInBackground posts the version and OS type to
 * /Upgrade.axd/Upgrade on the stored port number, and onPostExecute closes the dialog and acts on
 * Success. "true" hands Data to SettingMessageActivity.updateDatas, "false" writes the up-to-date
 * text into setting_tv1, and anything else, including no reply or bad JSON, shows a toast.
 */
package com.cy.orderapp.bean;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.cy.orderapp.R;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.fragmant.setting.SettingMessageActivity;
import com.cy.orderapp.request.HttpUtil;
import com.cy.orderapp.util.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import x.y.afinal.widget.ToastUtil;

/**
 * 检查APP版本异步
 *
 */
public class CheckVersionsAsy extends AsyncTask<String,Void,Void>{
	Activity context;
	TextView setting_tv1;
	String success="";
	private ProgressDialog mDialog;
	String data;
	BaseApplication application;
	UserDataSharepreference userDataSharepreference;
	String version ;
	public CheckVersionsAsy(Activity context,String version,TextView setting_tv1){
		this.context=context;
		this.version=version;
		this.setting_tv1=setting_tv1;
		application = (BaseApplication) context.getApplication();
		userDataSharepreference=new UserDataSharepreference(context);
		showLodingAlert();
	}
	@Override
	protected Void doInBackground(String... params) {
		Map<String, Object> map = new HashMap<String, Object>();
		String paramsJson="{version:'"+version+"',OStype:'Android'}";
        map.put("params", paramsJson);
        String result = HttpUtil.post("http://"+userDataSharepreference.getPortNumber()+"/Upgrade.axd/Upgrade", map);
        System.out.println("result"+result);
        if(!TextUtils.isEmpty(result)){
			try {
			    
					JSONObject json=new JSONObject(result);
	               // getString turns a JSON boolean true into "true", so the string tests in
	               // onPostExecute work for either form. Success is set before Data is read, so a
	               // reply with Success true but no Data reaches updateDatas with data null.
	               success=json.getString("Success");
	               data=json.getString("Data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
        }
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		closeLodingAlert();
		if(success.equals("true")){
			((SettingMessageActivity)context).updateDatas(data);
		}else if(success.equals("false")){
			setting_tv1.setText("已是最新版本");
		}else {
			ToastUtil.showShort(context, "服务器未响应,请稍后再试...");
		}
	}
	
	/**
	 * The dialog is created only once per task and reused if it is shown again.
	 */
	private void showLodingAlert() {
		if (mDialog == null) {
			mDialog = new ProgressDialog(context, R.style.dialog);
			mDialog.setMessage("获取版本更新中");
		}
		mDialog.show();
	}
	
	private void closeLodingAlert() {
		if (mDialog != null) {
			mDialog.cancel();
		}
	}
}
