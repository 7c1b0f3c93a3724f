/*
 * Fills an activity's shared title bar: sets the title from a string or string resource id, makes
 * the back button finish the activity or hides it, and shows the extra right-hand button with
 * given text or hides it.
 */
package com.cy.orderapp.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cy.orderapp.R;

/**
 * module活动界面标题工具类
 */
public class TitleUtil {

	public static void setTitle(final Activity activity,boolean isBack,Object title, String otherString) {
		if(title!=null){
			final TextView tv_title = (TextView) activity
					.findViewById(R.id.tv_title_all_title2);
			// An Integer title is handed to setText as a resource id, so it must name a string
			// resource; a title of any other type leaves the text unchanged.
			if (title instanceof String) {
				tv_title.setText(title.toString());
			}else if(title instanceof Integer){
				tv_title.setText((Integer)title);
			}
		}
		if(isBack){
			activity.findViewById(R.id.btn_title_all_back2).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.finish();
						}
					});
		}else{
			activity.findViewById(R.id.btn_title_all_back2).setVisibility(View.GONE);
		}
		if (otherString != null) {
			TextView btn_other = (TextView) activity
					.findViewById(R.id.btn_title_all_other2);
			btn_other.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.btn_title_all_other2).setVisibility(View.VISIBLE);
			btn_other.setText(otherString);
		}else {
			activity.findViewById(R.id.btn_title_all_other2).setVisibility(View.GONE);
		}
	}
	
	
}
