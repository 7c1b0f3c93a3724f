/*
 * Loads the current order cart for the order screen. On Done the body is parsed by Gson into one
 * OrderBill and handed to the OrderFragment. Other states or an empty body show a toast on the
 * HomeActivity, and the loading dialog, created on that activity, is closed at the end.
 */
package com.cy.orderapp.bean;

import android.app.ProgressDialog;

import com.cy.model.OrderBill;
import com.cy.orderapp.HomeActivity;
import com.cy.orderapp.R;
import com.cy.orderapp.fragmant.order.OrderFragment;
import com.cy.orderapp.request.RequestUrl;
import com.cy.util.Convert;
import com.google.gson.Gson;

import org.json.JSONException;

import x.y.afinal.widget.ToastUtil;

public class OrderCartSoap extends SoapBase {
	HomeActivity homeActivity;
	private OrderFragment orderFragment;

	public OrderCartSoap(HomeActivity homeActivity, OrderFragment orderFragment,
			RequestUrl conf) {
		_conf = conf;
		this.homeActivity = homeActivity;
		this.orderFragment = orderFragment;
		init();
	}

	@Override
	public void DoData() throws JSONException {
		state = rs.get_State();
		if (state.equals("Done")) {
			String body = rs.get_Body();
			// A body of exactly "[]" counts as empty, so an empty cart gets the no-goods toast
			// instead of being parsed as an OrderBill object.
			if (!Convert.isEmpty(body) && !body.equals("[]")) {
				Gson gson = new Gson();
				OrderBill bill = gson.fromJson(body, OrderBill.class);
				orderFragment.updateAdapter(bill);
			} else {
				ToastUtil.showShort(homeActivity, "暂无订购商品。");
			}
		} else if (state.equals("Fail")) {
			ToastUtil.showShort(homeActivity, rs.get_Message());
		} else if (state.equals("Err")) {
			ToastUtil.showShort(homeActivity, "发生错误,请稍后再试...");
		}
		closeLodingAlert();
	}

	@Override
	public void showLodingAlert() {
		if (mDialog == null) {
			mDialog = new ProgressDialog(homeActivity, R.style.dialog);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setMessage("努力加载中...");
		}
		mDialog.show();
	}
}
