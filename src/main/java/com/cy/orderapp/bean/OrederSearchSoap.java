/*
 * Loads orders into OrderListActivity. start fires the request through cySoap and shows the
 * loading dialog only for page 1. On Done, DoData parses the JSON array body with Gson, appends
 * each Order to the caller's list and passes the list with the total from rs to updataData.
 */
package com.cy.orderapp.bean;

import android.app.ProgressDialog;

import com.cy.model.Order;
import com.cy.orderapp.R;
import com.cy.orderapp.fragmant.order.OrderListActivity;
import com.cy.orderapp.request.RequestUrl;
import com.cy.util.Convert;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;

import x.y.afinal.widget.ToastUtil;

public class OrederSearchSoap extends SoapBase {
	List<Order> data;
	int page = 1;
	private OrderListActivity context;

	public OrederSearchSoap(OrderListActivity context, RequestUrl conf,
			List<Order> data) {
		this.data = data;
		_conf = conf;
		this.context = context;
		this.page = page;
		init();
	}
	@Override
	public void start() {
		cySoap.execute();
		// The request is started before the dialog is shown; for any page value other than 1 no
		// dialog is shown.
		if (page == 1)
			showLodingAlert();
	}

	@Override
	public void DoData() throws JSONException {
		state = rs.get_State();
		if (state.equals("Done")) {
			String body = rs.get_Body();
			if (!Convert.isEmpty(body)) {
				Gson gson = new Gson();
				Order[] orders = gson.fromJson(body, Order[].class);
				// Orders are appended after those already in the list, so the activity receives
				// every order gathered so far, not only the ones from this reply.
				for (int i = 0; i < orders.length; i++) {
					data.add(orders[i]);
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
