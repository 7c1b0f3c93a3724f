/*
 * Fetches one order's details for OrderDetailActivity. A non-empty Done body is parsed by Gson
 * into an OrderBill and passed to updateAdapter, while an empty body or a Fail or Err state shows
 * a toast instead. The loading dialog is closed after either branch.
 */
package com.cy.orderapp.bean;

import android.app.ProgressDialog;

import com.cy.model.OrderBill;
import com.cy.orderapp.R;
import com.cy.orderapp.fragmant.order.OrderDetailActivity;
import com.cy.orderapp.request.RequestUrl;
import com.cy.util.Convert;
import com.google.gson.Gson;

import org.json.JSONException;

import x.y.afinal.widget.ToastUtil;

public class OrderDetailSoap extends SoapBase {
	private OrderDetailActivity context;

	public OrderDetailSoap(OrderDetailActivity context, RequestUrl conf) {
		_conf = conf;
		this.context = context;
		init();
	}

	@Override
	public void DoData() throws JSONException {
		state = rs.get_State();
		if (state.equals("Done")) {
			String body = rs.get_Body();
			// Unlike the cart reply, a body of "[]" is not screened out here; it goes straight to
			// Gson as an OrderBill.
			if (!Convert.isEmpty(body)) {
				Gson gson = new Gson();
				OrderBill bill = gson.fromJson(body, OrderBill.class);
				context.updateAdapter(bill);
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
