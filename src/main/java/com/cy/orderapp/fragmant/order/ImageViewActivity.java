/*
 * Full-screen goods picture page: it reads an optional "path" extra from the launching intent and,
 * if it is present, loads that image. The shared loader is first given the same settings that
 * GoodsListAdapter uses.
 */
package com.cy.orderapp.fragmant.order;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.cy.orderapp.R;
import com.cy.orderapp.util.FDImageLoader;
import com.cy.orderapp.util.FDUnitUtil;
import com.cy.orderapp.util.TitleUtil;
import com.cy.util.Convert;

/** 商品图片查看界面 */

public class ImageViewActivity extends Activity{

	private ImageView order_image_tu_two;
	
	/**
	 * Empty, and then no image is loaded, unless the intent carries a "path" extra.
	 */
	private String path = "";
	static FDImageLoader fdImageLoader;		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_content_image);
		
		order_image_tu_two = (ImageView)this.findViewById(R.id.order_image_tu_two);		
	
		TitleUtil.setTitle(this, true, "商品图片", null);
		
		if(getIntent() != null){
			if(getIntent().hasExtra("path"))
				path = getIntent().getStringExtra("path");
		}
		
		if (!Convert.isEmpty(path)){			
				// The static loader is shared with GoodsListAdapter, so these settings also apply
				// there until an adapter sets them again.
				fdImageLoader = FDImageLoader.getInstance(this);
				fdImageLoader.setImageSubDirInSDCard("OrderApp");
				fdImageLoader.setImageUpperLimitPix(4000);
				fdImageLoader.setBitmapShow(true);
				fdImageLoader.setRound(FDUnitUtil.dp2px(this, 10));
				fdImageLoader.displayImage(path, order_image_tu_two);				
		
		}
	}
}
