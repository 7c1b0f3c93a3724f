/*
 * Shows a list of orders, one text row per HashMap in data, built from the keys dh, je_hs_total,
 * name_flag_state and rq, with the amount formatted through application.format.
 */
package com.cy.orderapp.fragmant.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy.orderapp.R;
import com.cy.orderapp.util.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SerachAdapter  extends BaseAdapter{

	 Context context;
	BaseApplication application;
	ArrayList<HashMap<String, Object>> data;
	public SerachAdapter(Context context,BaseApplication application,ArrayList<HashMap<String, Object>> data){
		this.context=context;
		this.application=application;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when one is given; otherwise it inflates the row layout without a parent.
	 * The amount goes through string concatenation before parsing, so a missing je_hs_total
	 * becomes "null" and parseDouble throws NumberFormatException.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = data.get(position);
		if (convertView == null) {
			convertView =LayoutInflater.from(context).inflate(R.layout.select_lv_view,null);
		}

		TextView select_messasge_tv = (TextView) convertView
				.findViewById(R.id.select_messasge_tv);
		double jin =Double.parseDouble(map.get("je_hs_total")+"");
		select_messasge_tv.setText(
				"单号 : "
						+ map.get("dh")
						+ "\n\n金额 : "
						+application.format(jin)
						+ "\n\n状态 : "
						+ map.get("name_flag_state")
						+ "\n\n日期 : "
						+ map.get("rq"));

		return convertView;
	}

	/**
	 * Only swaps the list reference; the rows change once the list view redraws, for example after
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList<HashMap<String, Object>> data) {
		this.data = data;
	}		

}
