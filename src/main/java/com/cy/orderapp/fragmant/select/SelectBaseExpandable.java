/*
 * Feeds a list of FragmentEntity items to a list view as one text line per item, taken from
 * getText. A new row inflates fragment_line_two and stores a SelectBase holder in its tag. A
 * recycled row gets the holder back from the tag, so findViewById runs once per row view. setData
 * swaps the list but leaves the refresh to the caller.
 */
package com.cy.orderapp.fragmant.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy.orderapp.R;
import com.cy.orderapp.fragmant.select.clazz.FragmentEntity;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class SelectBaseExpandable extends BaseAdapter {
	private Context context;
	private ArrayList<FragmentEntity> data;

	/**
	 * 构造
	 */
	public SelectBaseExpandable(Context context, ArrayList<FragmentEntity> data) {
		this.context = context;
		this.data=data;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		FragmentEntity fe = data.get(position);

		SelectBase  sb;
		if (convertView==null) {
			convertView=View.inflate(context, R.layout.fragment_line_two, null);
			sb =new SelectBase();
			
			sb.fragment_text_two=(TextView) convertView.findViewById(R.id.fragment_text_two);
			convertView.setTag(sb);
		}else {
			sb=(SelectBase) convertView.getTag();
		}

		sb.fragment_text_two.setText(fe.getText());

		return convertView;
	}

	/**
	 * Holder kept in a row's tag; it must be set in the same branch that inflates, or the reuse
	 * branch would read a null holder.
	 */
	class SelectBase{
		TextView fragment_text_two;
	}
	public ArrayList<FragmentEntity> getData() {
		return data;
	}

	public void setData(ArrayList<FragmentEntity> data) {
		this.data = data;
	}
}
