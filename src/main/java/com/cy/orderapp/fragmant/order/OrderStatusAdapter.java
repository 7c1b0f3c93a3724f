/*
 * Lists an order's status steps as rows, each showing a date, a name and an image marking the step
 * as done or not done. The last row gets an arrow image and the others a line image, and
 * flag_state "1" picks the done form of either. A row whose flag_submit is "1" and whose dh is
 * non-empty shows a check button. Its click builds a small body carrying that dh and passes it to
 * the SettingFragment's Received method.
 */
package com.cy.orderapp.fragmant.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.model.OrderStatus;
import com.cy.orderapp.R;
import com.cy.orderapp.fragmant.setting.SettingFragment;
import com.cy.util.Convert;

import java.util.List;

@SuppressLint("InflateParams")
public class OrderStatusAdapter extends BaseAdapter {

	private static final String TAG = "OrderStatusListViewAdapter";

	Activity context;
	List<OrderStatus> data;
	private LayoutInflater mInflater = null;
	SettingFragment thisview;

	/**
	 * 构造
	 */
	public OrderStatusAdapter(Activity context,SettingFragment thisview, List<OrderStatus> data) {
		this.context = context;
		this.data = data;
		this.thisview=thisview;
		// The inflater is made once from the activity and reused by getView for every row.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not used, so the check button
		// starts with the layout's own visibility and needs no reset when a row's flags change.
		View view = mInflater.inflate(R.layout.orderstatus_lv, null);
		TextView orderstatus_rq = (TextView) view.findViewById(R.id.orderstatus_rq);
		ImageView orderstatus_img = (ImageView) view.findViewById(R.id.orderstatus_img);
		TextView orderstatus_mc = (TextView) view.findViewById(R.id.orderstatus_mc);
		TextView orderstatus_check = (TextView) view.findViewById(R.id.orderstatus_check);
		if (data.size() > 0) {
			OrderStatus map = data.get(position);
			orderstatus_rq.setText(map.getRq());
			orderstatus_mc.setText(map.getMc());
			// With three steps, positions 0 and 1 take a line image and position 2, the last,
			// takes an arrow image.
			if (position == data.size() - 1) {
				if (map.getFlag_state().equals("1")) {
					orderstatus_img.setImageDrawable(context.getResources().getDrawable(R.drawable.orderstate_arr_done));
				} else {
					orderstatus_img.setImageDrawable(context.getResources().getDrawable(R.drawable.orderstate_arr_none));
				}
			} else {
				if (map.getFlag_state().equals("1")) {
					orderstatus_img.setImageDrawable(context.getResources().getDrawable(R.drawable.orderstate_line_done));
				} else {
					orderstatus_img.setImageDrawable(context.getResources().getDrawable(R.drawable.orderstate_line_none));
				}
			}
			//当标识为 1 && 单号不能为空 显示“确认收货”按钮
			if(map.getFlag_submit().equals("1")&&!Convert.isEmpty(map.getDh())){
				orderstatus_check.setVisibility(View.VISIBLE);
				orderstatus_check.setOnClickListener(new OnBClick(position));
			}
		}
		return view;
	}

	//获取当前数据
	public List<OrderStatus> getData() {
		return data;
	}

	/**
	 * Only the list reference is swapped; the caller must call notifyDataSetChanged for the rows
	 * to redraw.
	 */
	public void setData(List<OrderStatus> data) {
		this.data = data;
	}
	
	class OnBClick implements View.OnClickListener{
		int position;
		public OnBClick(int position){
			this.position=position;
		}

		@Override
		public void onClick(View v) {
			// With dh ABC123 the body becomes {dh:'ABC123'}. The list is read at click time, so
			// after a setData call the stored position picks its entry from the new list.
			String databody="{dh:'{dh}'}";
			databody=databody.replace("{dh}", data.get(position).getDh());
			thisview.Received(databody);
		}
		
	}


}
