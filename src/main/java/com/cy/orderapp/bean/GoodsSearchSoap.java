/*
 * Turns a goods search reply into list entries for GoodsActivity. On Done a non-empty body is
 * parsed by Gson as a JSON array, each item is appended to the caller's list, and the activity
 * gets the list plus the total from rs. Other states show a toast, and the dialog is closed last.
 */
package com.cy.orderapp.bean;

import android.app.ProgressDialog;

import com.cy.model.goods;
import com.cy.orderapp.R;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.fragmant.order.GoodsActivity;
import com.cy.orderapp.request.RequestUrl;
import com.cy.orderapp.util.BaseApplication;
import com.cy.util.Convert;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;

import x.y.afinal.widget.ToastUtil;

public class GoodsSearchSoap extends SoapBase {
	List<goods> data;
	BaseApplication application;
	UserDataSharepreference userDataSharepreference;
	private GoodsActivity context;

	public GoodsSearchSoap(GoodsActivity context, RequestUrl conf,
			List<goods> data) {
		// The caller's own list object is kept, so results from each reply build up in it.
		this.data = data;
		_conf = conf;
		this.context = context;
		init();
	}

	@Override
	public void DoData() throws JSONException {
		state = rs.get_State();
		if (state.equals("Done")) {
			String body = rs.get_Body();
			if (!Convert.isEmpty(body)) {
				Gson gson = new Gson();
				goods[] gd = gson.fromJson(body, goods[].class);
				// Items are appended after any already in the list, so entries from earlier
				// replies stay ahead of these.
				for (int i = 0; i < gd.length; i++) {
					data.add(gd[i]);
				}
				context.updataData(data, Convert.toInt(rs.get_Number()));
			} else {
				ToastUtil.showShort(context, "网络访问异常或者服务端没有数据");
			}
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
			mDialog.setMessage("努力加载中...");
		}
		mDialog.show();
	}
}
