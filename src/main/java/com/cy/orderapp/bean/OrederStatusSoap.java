/*
 * Fills the settings screen's order-status list. On Done the JSON array body is parsed with Gson,
 * every OrderStatus is appended to the caller's list, and SettingFragment.updateAdapter is then
 * called. An empty body, Fail or Err produce a message instead, and the loading dialog is closed
 * at the end.
 */
package com.cy.orderapp.bean;

import android.app.ProgressDialog;

import com.cy.model.OrderStatus;
import com.cy.orderapp.HomeActivity;
import com.cy.orderapp.R;
import com.cy.orderapp.fragmant.setting.SettingFragment;
import com.cy.orderapp.request.RequestUrl;
import com.cy.util.Convert;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;

import x.y.afinal.widget.ToastUtil;

public class OrederStatusSoap extends SoapBase {
	List<OrderStatus> data;
	private HomeActivity mActivity;
	private SettingFragment settingFragment;

	public OrederStatusSoap(HomeActivity activity, SettingFragment settingFragment,
			RequestUrl conf, List<OrderStatus> data) {
		mActivity = activity;
		this.data = data;
		_conf = conf;
		this.settingFragment = settingFragment;
		init();
	}

	@Override
	public void DoData() throws JSONException {
		state = rs.get_State();
		if (state.equals("Done")) {
			String body = rs.get_Body();
			if (!Convert.isEmpty(body)) {
				Gson gson = new Gson();
				OrderStatus[] statuses = gson.fromJson(body, OrderStatus[].class);
				// updateAdapter takes no argument, so the fragment sees the new items only through
				// the list object passed to the constructor.
				for (int i = 0; i < statuses.length; i++) {
					data.add(statuses[i]);
				}
				settingFragment.updateAdapter();
			} else {
				// The empty-body path also calls the activity's cancelDialog before the
				// closeLodingAlert that follows.
				mActivity.setToastShow("网络访问异常或者服务端没有数据");
				mActivity.cancelDialog();
			}
		} else if (state.equals("Fail")) {
			ToastUtil.showShort(mActivity, rs.get_Message());
		} else if (state.equals("Err")) {
			ToastUtil.showShort(mActivity, "发生错误,请稍后再试...");
		}
		closeLodingAlert();
	}

	@Override
	public void showLodingAlert() {
		if (mDialog == null) {
			mDialog = new ProgressDialog(mActivity, R.style.dialog);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setMessage("努力加载中...");
		}
		mDialog.show();
	}
}
