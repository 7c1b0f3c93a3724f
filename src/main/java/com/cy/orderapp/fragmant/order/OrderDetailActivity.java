/*
 * Loads and lists the lines of one order whose number arrives as the "dh" extra. onCreate builds a
 * RequestUrl from the stored login, binds an OrderDetailAdapter to an empty OrderBill and then
 * starts a Get2 request. updateAdapter takes a loaded bill and fills the list and the totals, so
 * the adapter has to exist before get runs.
 */
package com.cy.orderapp.fragmant.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.model.OrderBill;
import com.cy.orderapp.R;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.bean.OrderDetailSoap;
import com.cy.orderapp.request.RequestUrl;
import com.cy.orderapp.util.TitleUtil;

public class OrderDetailActivity extends Activity {
	String dh = "";
	OrderBill bill = new OrderBill();
	OrderDetailAdapter adapter;
	UserDataSharepreference userDataSharepreference;
	private ListView orderdetail_lv;
	private TextView order_sum_sl, order_sum_je, orderdetail_noresult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
        TitleUtil.setTitle(this, true, "订单明细", null);
		userDataSharepreference = new UserDataSharepreference(this);
		dh = this.getIntent().getExtras().getString("dh");
		conf = new RequestUrl();
		conf.Domain = userDataSharepreference.getPortNumber();
		conf.UserName = userDataSharepreference.getUserName();
		conf.Password = userDataSharepreference.getPassword();
		conf.ClientName = conf.UserName;
		initViews();
		initEvents();
		adapter = new OrderDetailAdapter(this, bill);
		orderdetail_lv.setAdapter(adapter);
		get();
	}

	private void initViews() {
		orderdetail_noresult = (TextView) findViewById(R.id.orderdetail_noresult);
		orderdetail_lv = (ListView) findViewById(R.id.orderdetail_lv);
		order_sum_je = (TextView) findViewById(R.id.order_sum_je);
		order_sum_sl = (TextView) findViewById(R.id.order_sum_sl);
		orderdetail_noresult.setVisibility(View.GONE);
	}

	private void initEvents() {

	}

	RequestUrl conf;

	private void get() {
		conf.PointName = "Get2";
		// The order number is put in quotes inside the body; for example, dh A01 gives
		// {dh:'A01',flag:'2'}.
		conf.DataBody = "{dh:'" + dh + "',flag:'2'}";
		OrderDetailSoap get = new OrderDetailSoap(this, conf);
		get.start();
	}

	/**
	 * If the bill has no lines, the adapter and totals stay as they were and the no-result text
	 * appears; otherwise the adapter takes the new bill and the totals are read back from it.
	 */
	public void updateAdapter(OrderBill bill) {
		if (bill.body.size() > 0) {
			adapter.setData(bill);
			adapter.notifyDataSetChanged();
			order_sum_je.setText(adapter.getSumJe() + "");
			order_sum_sl.setText(adapter.getSumSl() + "");
		} else {
			orderdetail_noresult.setVisibility(View.VISIBLE);
		}
	}
}
