/*
 * Shows a two-pane category picker: the left list holds the top-level entries of a category tree
 * and the right list holds the children of whichever entry is selected. refurbish either starts a
 * network request through GetGoodsTypeTreeXmlPull when refu is true, or reads the last stored JSON
 * tree from the local database, parses it into a FragmentTitle and hands it to updataDate.
 * updataDate fills both lists and records the selection in dataYan, which DialogAdapter reads to
 * highlight rows. onResume splits the screen width 40/60 between the panes and wires taps and long
 * presses, some of which open GoodsActivity with the entry's path and title.
 */
package com.cy.orderapp.fragmant.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.orderapp.HomeActivity;
import com.cy.orderapp.R;
import com.cy.orderapp.app.GetGoodsTypeTreeXmlPull;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.fragmant.order.GoodsActivity;
import com.cy.orderapp.fragmant.select.clazz.FragmentEntity;
import com.cy.orderapp.fragmant.select.clazz.FragmentTitle;
import com.cy.orderapp.fragmant.select.clazz.SelectContentEntity;
import com.cy.orderapp.util.BaseApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import x.y.afinal.annotation.sqlite.SelectFragmentManager;

public class SelectFragment extends Fragment {
	/**
	 * Inflated once and kept, so later onCreateView calls return the same view with its adapters
	 * and selection intact.
	 */
	private View container;
	
	private LinearLayout fragment_linear_one,fragment_linear_two; 
	private ListView dialog_list_one,dialog_list_two;//dialog的集合
	HomeActivity homeActivity;//获取HomeActivity上下文的类
	BaseApplication application;
	ArrayList<HashMap<String, Object>> data;
	
	private DialogAdapter dat; //dialog适配器
	private SelectBaseExpandable adapterBE;//listview适配器
	private ArrayList<FragmentEntity> dataFM,dataYan;//dataFM为数据的集合，dataYan为当前选中的父项
	private int width,leng;//获取屏幕宽度，高度
	UserDataSharepreference userDataSharepreference;//获取用户登录的信息
	
	public boolean refu;//是否从网络更新的标识
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parentContainer, Bundle savedInstanceState) {
		Log.e("View赋值", "View赋值了让++++++++");
		if (container == null) {
			container = inflater.inflate(R.layout.fragment_tab_select, parentContainer, false);
			
		}
		
		return container;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//初始化操作
		userDataSharepreference=new UserDataSharepreference(getActivity());
		homeActivity=(HomeActivity) getActivity();
		application=(BaseApplication) homeActivity.getApplication();
		
		// Panes and lists are looked up through the activity, which works because
		// onActivityCreated runs after this fragment's view is attached to the activity's
		// hierarchy.
		fragment_linear_one=(LinearLayout) homeActivity.findViewById(R.id.fragment_linear_one);
		fragment_linear_two=(LinearLayout) homeActivity.findViewById(R.id.fragment_linear_two);
		
		dialog_list_one=(ListView) homeActivity.findViewById(R.id.dialog_list_one);
		dialog_list_two=(ListView) homeActivity.findViewById(R.id.dialog_list_two);
		
		WindowManager wm = homeActivity.getWindowManager();  
		DisplayMetrics dm = new DisplayMetrics();  
		wm.getDefaultDisplay().getMetrics(dm);  
		// Kept for onResume, which sizes the panes from it.
		width = dm.widthPixels;
		leng = dm.heightPixels;
        
		
		//设置listview的分割线
		dialog_list_one.setDividerHeight(0);
		dialog_list_two.setDividerHeight(0);
		
		//刷新数据
		refurbish();
		
		
		
	}

	/**
	 * A new tree (the first one, or a refreshed one) rebuilds the left list and selects entry 0;
	 * the tree already shown is only redrawn.
	 */
	public void updataDate(FragmentTitle ft){
		
		
		// Compares references, so only a different list object (a new or refreshed tree) rebuilds
		// the adapters.
		if (ft.getData()!=dataFM) {
			Log.e("ft值", ft.toString());
			dataFM = ft.getData();
			// An empty tree has no entry 0 to select, so both lists are shown empty.
			FragmentEntity dataClzz = dataFM.isEmpty() ? null : dataFM.get(0);
			ArrayList<FragmentEntity> data = dataClzz == null ? new ArrayList<FragmentEntity>() : dataClzz.getChildren();
			dataYan = new ArrayList<FragmentEntity>();
			// For an empty tree this adds null, which matches no row, so nothing is highlighted.
			dataYan.add(dataClzz);
			dat = new DialogAdapter(dataFM);
			dialog_list_one.setAdapter(dat);
			setListViewBa(data);
		}else{
			dat.notifyDataSetChanged();
		}
		
		// Dismissed on both branches, so the loading dialog closes whether the tree changed or
		// not.
		homeActivity.cancelDialog();
		Log.e("执行了刷新", "执行了刷新");
	}
	
	public void refurbish(){
		Log.e("网络可用", refu+"");
		// In the network branch nothing is shown here; the request is only started.
		if (refu) {
			
			SelectContentEntity sce = new SelectContentEntity();
			sce.setUserName(userDataSharepreference.getUserName());
			sce.setPassword(userDataSharepreference.getPassword());
			sce.setPortNumber(userDataSharepreference.getPortNumber());
			
			GetGoodsTypeTreeXmlPull getType = new GetGoodsTypeTreeXmlPull(homeActivity,sce,"分类");
			getType.openX();
		}else{
			
			SelectFragmentManager sfmDb=homeActivity.getSQListDb();
			ArrayList<HashMap<String, Object>> datadb = sfmDb.find();
			String _alert = "";
			if (datadb!=null) {
				// Each row overwrites _alert, so only the last stored row's JSON is used.
				for (HashMap<String, Object> map : datadb) {
					 _alert = map.get("_alert").toString();
				}
			}
			// Still empty means no stored tree, so the loading dialog is closed and the lists stay
			// as they are.
			if (!"".equals(_alert)) {
				Gson gson = new Gson();
				FragmentTitle ft=gson.fromJson(_alert, FragmentTitle.class);
			
				updataDate(ft);
				Log.e("Fragmen数据", ft.toString());
			}else{
				homeActivity.cancelDialog();
			}
		}
	}
	
	
	
	@Override
	public void onResume() {

		//设置宽度的比例
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (width*0.4), LinearLayout.LayoutParams.MATCH_PARENT);  
		fragment_linear_one.setLayoutParams(lp);  
		LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams((int) (width*0.6), LinearLayout.LayoutParams.MATCH_PARENT);  
		fragment_linear_two.setLayoutParams(lpv);
		
		Log.e("片段运行22", "片段运行运行运行22222-----------》》》》》》》");
		
		//dialog第一个数据集点击事件
		dialog_list_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes dataFM directly because DialogAdapter is built on that same
				// list.
				FragmentEntity dataClzz = dataFM.get(position); 
				dataYan.clear();
				LinearLayout Yan =(LinearLayout) view.findViewById(R.id.list_dialog_lin);
				// The tapped row is highlighted at once, and the notify below repaints the other
				// rows so the old selection loses its background.
				Yan.setBackgroundResource(R.drawable.fragment_edt_bg_01);
				dataYan.add(dataClzz);
				dat.notifyDataSetChanged();
				ArrayList<FragmentEntity> data = dataClzz.getChildren();
				
				setListViewBa(data);
				
			}
		});
		
		//dialog第一个选择长按，跳转
		dialog_list_one.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

		
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				FragmentEntity fey = dataFM.get(position);
				Intent intent =new Intent(homeActivity, GoodsActivity.class);
				intent.putExtra("path", fey.getPath());
				intent.putExtra("title", fey.getText());
				
				SelectFragment.this.startActivity(intent);
				
				return false;
			}
		});
	
		//dialog第二个点击事件,跳转
		dialog_list_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The position indexes the right adapter's current list, which setListViewBa last
				// replaced with the selected entry's children.
				ArrayList<FragmentEntity> list = adapterBE.getData();
				FragmentEntity fe = list.get(position);
				Intent intent;
				intent = new Intent(homeActivity, GoodsActivity.class);
				intent.putExtra("path", fe.getPath());
				intent.putExtra("title", fe.getText());
				SelectFragment.this.startActivity(intent);
				
				
			}
		});
		super.onResume();
	}

	private void setListViewBa(ArrayList<FragmentEntity> data) {
		
		//装载数据
		if (adapterBE==null) {
			adapterBE = new SelectBaseExpandable(homeActivity,data);
			dialog_list_two.setAdapter(adapterBE);

		}else{
			adapterBE.setData(data);
			adapterBE.notifyDataSetChanged();
		}
	}
	
	
	
	//dialog的对话框适配器
	private class DialogAdapter extends BaseAdapter{
		ArrayList<FragmentEntity> data;
		public DialogAdapter(ArrayList<FragmentEntity> data) {
			super();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			DialogYou dly;
			FragmentEntity fe = data.get(position);
			// New rows store their views in a DialogYou tag so recycled rows skip the findViewById
			// lookups.
			if (convertView == null) {
				
				view = View.inflate(homeActivity, R.layout.list_dialog, null);
				dly = new DialogYou();
				dly.dialog_text = (TextView) view.findViewById(R.id.dialog_text);
				dly.list_dialog_lin = (LinearLayout) view.findViewById(R.id.list_dialog_lin);
				view.setTag(dly);
			}else{
				view = convertView;
				dly = (DialogYou) view.getTag();
			}
			dly.dialog_text.setText(fe.getText());
			// The background is set in both branches because a recycled row may still carry the
			// previous selection's background.
			if (dataYan.contains(fe)) {
				dly.list_dialog_lin.setBackgroundResource(R.drawable.fragment_edt_bg_01);
			}else{
				dly.list_dialog_lin.setBackgroundResource(R.drawable.fragment_edt_bg);
			}
			return view;
		}
		
		class DialogYou{
			TextView dialog_text;
			LinearLayout list_dialog_lin;
		}
		
	}
	
	
	
	
	
	
}
