/*
 * Shows order summaries as one text block per row: the number dh, the amount je_hs_total formatted
 * through BaseApplication.format, the state name and the date rq, separated by blank lines. Each
 * row is a HashMap keyed by those field names. A row view is reused whenever the list hands one
 * back.
 */
package com.cy.orderapp.fragmant.select;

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

public class SelectAdapter extends BaseAdapter {

	Context context;
	ArrayList<HashMap<String, Object>> data;
	BaseApplication application;

	public SelectAdapter(Context context,BaseApplication application,  ArrayList<HashMap<String, Object>> data) {
		this.context = context;
		this.application=application;
		this.data = data;
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		
		Map<String, Object> map = data.get(position);
		
		View convertView;
		if (view == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.select_lv_view, null);
		}else {
			convertView =view;
		}
		
		TextView select_messasge_tv = (TextView) convertView.findViewById(R.id.select_messasge_tv);

		// 获取数据封装信息
		 double jin =Double.parseDouble(map.get("je_hs_total")+"");
		select_messasge_tv.setText("单号"+" : "
				+ map.get("dh") + "\n\n" + "金额 : " + application.format(jin)
				+ "\n\n" + "状态 : " + map.get("name_flag_state")
				+ "\n\n" + "日期 : " + map.get("rq"));
		return convertView;
	}
}
