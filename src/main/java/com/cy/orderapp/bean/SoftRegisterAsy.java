/*
 * Posts one cySoftRegister to the server off the main thread. doInBackground builds the base
 * address from the saved user data, turns the record into JSON with Gson, sends it as a single
 * form field named obj, and only prints the reply.
 */
package com.cy.orderapp.bean;

import android.app.Activity;
import android.os.AsyncTask;

import com.cy.model.cySoftRegister;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.request.HttpUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 软件注册异步
 *
 */
public class SoftRegisterAsy extends AsyncTask<String,Void,Void>{
	cySoftRegister reg;
	UserDataSharepreference userDataSharepreference;
	public SoftRegisterAsy(Activity context,cySoftRegister reg){
		this.reg=reg;
		userDataSharepreference=new UserDataSharepreference(context);
	}
	@Override
	protected Void doInBackground(String... params) {
		Map<String, Object> map = new HashMap<String, Object>();
		String url = CheckVersionAsy.serverUrl(userDataSharepreference);
		// Without a server address nothing is sent and the task simply ends.
		if(url == null){
			return null;
		}
		map.put("obj", new Gson().toJson(reg));
		String result = HttpUtil.post(url+"/SoftRegister.axd/Register", map);
		System.out.println("result"+result);
		return null;
	}
}
