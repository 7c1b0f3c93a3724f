/*
 * Checks for an app update off the UI thread. doInBackground builds the server address from the
 * stored upgrade URL, posts the version, a fixed soft name and the stored AllowKey to
 * /Upgrade.axd/Upgrade, and reads State, File and Version from the JSON reply. onPostExecute calls
 * HomeActivity.updateData only when State is Done and File is non-empty; every other outcome is
 * silent. The context must be a HomeActivity, because onPostExecute casts it.
 */
package com.cy.orderapp.bean;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cy.orderapp.HomeActivity;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.request.HttpUtil;
import com.cy.orderapp.util.BaseApplication;
import com.cy.util.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查APP版本异步
 *
 */
public class CheckVersionAsy extends AsyncTask<String,Void,Void>{
	Activity context;
	String state="";
	String apkUrl="";
	String newversion="";
	BaseApplication application;
	UserDataSharepreference userDataSharepreference;
	String version ;
	public CheckVersionAsy(Activity context,String version){
		this.context=context;
		this.version=version;
		application = (BaseApplication) context.getApplication();
		userDataSharepreference=new UserDataSharepreference(context);
	}
	/**
	 * 服务器地址：没有http://或https://时补上http://，去掉末尾的/；未设置时返回null
	 */
	static String serverUrl(UserDataSharepreference userDataSharepreference) {
		String url = userDataSharepreference.getUrl();
		if(Convert.isEmpty(url)){
			return null;
		}
		if(!url.startsWith("http://")&&!url.startsWith("https://")){
			url="http://"+url;
		}
		if(url.endsWith("/")){
			url=url.substring(0,url.length()-1);
		}
		return url;
	}
	@Override
	protected Void doInBackground(String... params) {
		Map<String, Object> map = new HashMap<String, Object>();
		String url = serverUrl(userDataSharepreference);
		// With no stored URL no request is made, state stays "" and onPostExecute does nothing.
		if(url == null){
			return null;
		}
		String obj = "{Version:'"+version+"',Soft:'android_order_xs',AllowKey:'"+userDataSharepreference.getAllowKey()+"'}";
        map.put("obj", obj);

        String result = HttpUtil.post(url+"/Upgrade.axd/Upgrade", map);
        System.out.println("result"+result);
        if(!TextUtils.isEmpty(result)){
			try {
			    
					// The keys are read in order, so a reply with State but no File throws after
					// state is set; apkUrl stays "", and the empty check in onPostExecute blocks
					// the update.
					JSONObject json=new JSONObject(result);
	               state=json.getString("State");
	               apkUrl=json.getString("File");
	               newversion=json.getString("Version");
	              
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
        }
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if(state.equals("Done")){
			if(!Convert.isEmpty(apkUrl)){
				((HomeActivity)context).updateData(apkUrl,newversion);
			}		
		}
	}
	
	
	
}
