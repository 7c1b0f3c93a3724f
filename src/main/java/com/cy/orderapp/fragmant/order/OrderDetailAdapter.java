/*
 * Turns an OrderBill's goods lines into rows of the order_select_lv_view layout and reuses row
 * views through a holder stored as the view tag. Each row shows code and name, barcode/spec/unit,
 * the two quantities, price, amount and a row number that starts at 1. getSumSl adds up the sl of
 * every line, but getSumJe returns the head's je_hs and does not add up the rows.
 */
package com.cy.orderapp.fragmant.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy.model.OrderBill;
import com.cy.model.goods;
import com.cy.orderapp.R;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.util.BaseApplication;

@SuppressLint("InflateParams")
public class OrderDetailAdapter extends BaseAdapter {
	Activity context;
	private LayoutInflater mInflater;
	OrderBill data;
	BaseApplication application;
	UserDataSharepreference userDataSharepreference;

	public OrderDetailAdapter(Activity context, OrderBill bill) {
		super();
		this.context = context;
		this.data = bill;
		this.mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// data and its body must not be null; setData swaps the bill, and the caller then has to
		// notify the list.
		return data.body.size();
	}

	@Override
	public Object getItem(int position) {
		return data.body.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewOptimizeCalzz voc;
		// A row is inflated only when no view is offered for reuse; its TextViews are cached in a
		// ViewOptimizeCalzz so that reused rows skip the lookups.
		if (v == null) {
			v = View.inflate(context, R.layout.order_select_lv_view, null);
			voc = new ViewOptimizeCalzz();
			voc.hd = (TextView) v.findViewById(R.id.select_messasge_hd);
			voc.txt = (TextView) v.findViewById(R.id.select_messasge_tv);
			voc.position = (TextView) v.findViewById(R.id.goods_position);
			voc.sl = (TextView) v.findViewById(R.id.sl);
			voc.sl_dd = (TextView) v.findViewById(R.id.sl_dd);
			voc.dj_bhs = (TextView) v.findViewById(R.id.dj_bhs);
			voc.je_bhs = (TextView) v.findViewById(R.id.je_bhs);
			v.setTag(voc);
		} else {
			voc = (ViewOptimizeCalzz) v.getTag();
		}
		if (data != null && data.body.size() > 0) {
			goods m = data.body.get(position);
			String out_str = "";
			out_str = "[{bm}]{mc}";
			// The placeholders are filled by text replacement; for example, bm 001 and mc Tea give
			// [001]Tea.
			out_str = out_str.replace("{bm}", m.getBm()).replace("{mc}", m.getMc());
			voc.hd.setText(out_str);
			out_str = "{barcode}|{gg}|{dw}";
			out_str = out_str.replace("{barcode}", m.getBarcode()).replace("{gg}", m.getGg()).replace("{dw}", m.getDw());
			voc.txt.setText(out_str);
			voc.sl.setText(m.getSl().toString());
			voc.sl_dd.setText(m.getSl_dd().toString());
			voc.dj_bhs.setText(m.getDj_bhs().toString());
			voc.je_bhs.setText(m.getJe_bhs().toString());
			// position counts from zero, so the first row shows 1.
			voc.position.setText((position + 1) + "");
		}
		return v;
	}

	class ViewOptimizeCalzz {
		TextView hd;
		TextView txt, position;
		TextView sl, sl_dd, dj_bhs, je_bhs;
	}

	public OrderBill getData() {
		return this.data;
	}

	/**
	 * The total amount comes from the bill head, not from the rows, so it matches only what the
	 * head reports.
	 */
	public double getSumJe() {
		return data.head.getJe_hs();
	}

	/**
	 * Adds up sl over every line; for example, lines with 2 and 3.5 give 5.5, and an empty body
	 * gives 0.
	 */
	public double getSumSl() {
		double sum_sl = 0;
		for (int i = 0; i < data.body.size(); i++) {
			sum_sl += data.body.get(i).getSl();
		}
		return sum_sl;
	}

	public void setData(OrderBill data) {
		this.data = data;
	}
}
