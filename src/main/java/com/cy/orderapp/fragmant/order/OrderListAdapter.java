/*
 * Adapter that turns each Order into one row showing its number, status, a date-and-note line,
 * three amounts and a 1-based row number. It reads straight from the list it was given, so
 * swapping the list with setData must be followed by notifyDataSetChanged from the caller.
 */
package com.cy.orderapp.fragmant.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy.model.Order;
import com.cy.orderapp.R;
import com.cy.util.Convert;

import java.util.List;

@SuppressLint("InflateParams")
public class OrderListAdapter extends BaseAdapter
{
	private static final String TAG = "OrderStatusListViewAdapter";
	private LayoutInflater mInflater;
	Activity context;
	List<Order> data;
	OrderListActivity thisview ;

	public OrderListAdapter(Activity context, OrderListActivity thisview ,List<Order> data) {
		this.context = context;
		this.data = data;
		this.thisview = thisview;
		mInflater = LayoutInflater.from(this.context);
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
	
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is never reused, so no view holder
		// state carries over between rows.
		View view = mInflater.inflate(R.layout.order_list_view, null);
		TextView order_des = (TextView) view.findViewById(R.id.order_des);
		TextView order_hd = (TextView) view.findViewById(R.id.order_hd);
		TextView order_status = (TextView) view.findViewById(R.id.order_status);
		TextView je_dh = (TextView) view.findViewById(R.id.je_dh);
		TextView je_td = (TextView) view.findViewById(R.id.je_td);
		TextView je_sum = (TextView) view.findViewById(R.id.je_sum);
		TextView item_position = (TextView) view.findViewById(R.id.item_position);
		
		String out_str="";
		
				if(data.size()>0)
				{
					Order map = data.get(position);
					
					// The description is a template whose placeholders are filled below. The note
					// part is added only when the note is non-empty, so an order with date D and
					// note N reads "开单日期:D  备注:N", and one without a note reads "开单日期:D".
					out_str = "开单日期:{rq}";
					if(!Convert.isEmpty(map.getBz()))
					{
						out_str += "  备注:{bz}";
					}
					
					
					out_str = out_str.replace("{rq}", map.getRq().toString())
							.replace("{bz}", map.getBz() == null ? "" : map.getBz());
					
					order_hd.setText(map.getDh().toString());
					order_status.setText(map.getName_flag_state().toString());
					order_des.setText(out_str);
					je_dh.setText(map.getJe_hs().toString());
					je_td.setText(map.getJe_td().toString());
					je_sum.setText(map.getJe_hs_total().toString());
					// Shows the position plus one, so the first row reads 1.
					item_position.setText(new StringBuilder().append(position + 1).toString());
					
				}
				
		return view;
	}



	public List<Order> getData() {
		return data;
	}



	/**
	 * Only replaces the reference; the list is not redrawn until notifyDataSetChanged is called.
	 */
	public void setData(List<Order> data) {
		this.data = data;
	}


	
}
