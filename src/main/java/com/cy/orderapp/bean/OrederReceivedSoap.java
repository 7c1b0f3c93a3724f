/*
 * Submits the result of signing for an order on the settings screen. Done shows the server's
 * message, or a default success text when that message is empty, through
 * HomeActivity.setToastShow, then reloads the SettingFragment with get(). Fail shows the message
 * and reloads as well. Err only shows a generic toast.
 */
package com.cy.orderapp.bean;

import android.app.ProgressDialog;

import com.cy.orderapp.HomeActivity;
import com.cy.orderapp.R;
import com.cy.orderapp.fragmant.setting.SettingFragment;
import com.cy.orderapp.request.RequestUrl;
import com.cy.util.Convert;

import org.json.JSONException;

import x.y.afinal.widget.ToastUtil;

public class OrederReceivedSoap extends SoapBase {
	private HomeActivity mActivity;
	private SettingFragment settingFragment;

	public OrederReceivedSoap(HomeActivity activity, SettingFragment settingFragment,
			RequestUrl conf) {
		mActivity = activity;
		_conf = conf;
		this.settingFragment = settingFragment;
		init();
	}

	@Override
	public void DoData() throws JSONException {
		state = rs.get_State();
		if (state.equals("Done")) {
			mActivity
					.setToastShow(Convert.isEmpty(rs.get_Message()) ? "签收成功"
							: rs.get_Message());
			settingFragment.get();
		} else if (state.equals("Fail")) {
			ToastUtil.showShort(mActivity, rs.get_Message());
			// Fail also reloads the fragment, so its data is fetched again after a refused
			// sign-off; Err does not reload.
			settingFragment.get();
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
			mDialog.setMessage("数据提交中...");
		}
		mDialog.show();
	}
}
