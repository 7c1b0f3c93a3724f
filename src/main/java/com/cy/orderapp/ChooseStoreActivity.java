/*
 * Lets the user pick a delivery warehouse from a two-level list fetched from a fixed service URL.
 * It then stores the chosen entry's url and mc as the port number and port name in
 * UserDataSharepreference and closes. onCreate seeds gd with a failure result before GetData shows
 * the loading dialog and starts MyTask. The task's background step replaces gd with the parsed
 * JSON reply, and onPostExecute splits its Data into top-level stores (fatherid 0) and children.
 * Tapping a top-level store either lists its children in the second list or, if it has none, saves
 * that store directly.
 */
package com.cy.orderapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.model.JosnResult;
import com.cy.model.jxcStore;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.util.Convert;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ChooseStoreActivity extends BaseActivity implements View.OnClickListener
{
	private LinearLayout btn_title_all_back2;
	private TextView tv_title_all_title2;
	private TextView btn_title_all_other2;
	private ListView choosestore_menu_main,choosestore_menu_second;
	private LinearLayout choosestore_menu_main_layout,choosestore_menu_second_layout;
	private String str_url="http://orders.example:8888/OrderWebSite.axd/GetAllForWebService";
	/**
	 * Starts as a failure result with a network message. It is replaced only by a successfully
	 * parsed non-empty reply, so any failed request ends up showing that message.
	 */
	JosnResult gd;
	private ProgressDialog loading;
	UserDataSharepreference userDataSharepreference;
	Gson gson=new Gson();
	/**
	 * mainlist holds top-level stores, sublist holds every child store, and secondlist holds the
	 * children of the tapped top-level store.
	 */
	List<jxcStore> mainlist=new ArrayList<jxcStore>();
	List<jxcStore> sublist=new ArrayList<jxcStore>();
	List<jxcStore> secondlist=new ArrayList<jxcStore>();
	mainMenuAdapter mainAdpter=new mainMenuAdapter();
	/**
	 * The second-level adapter uses the white-background row layout and never highlights a row.
	 */
	mainMenuAdapter seconAdpter=new mainMenuAdapter(true);
	/**
	 * Id of the top-level store whose children are shown, used to highlight its row. A store with
	 * id 0 would match it before any tap.
	 */
	private int curr_id=0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_store);
		loading = new ProgressDialog(this, R.style.dialog);
		loading.setMessage("加载中，请稍候");
		
		userDataSharepreference=new  UserDataSharepreference(this);
		gd=new JosnResult();
		gd.Success=false;
		gd.Message=new String[]{"网络不给力，请稍候重试..."};
		initView();
		GetData();
	}
	private void initView()
	{
		btn_title_all_back2=(LinearLayout) findViewById(R.id.btn_title_all_back2);
		btn_title_all_other2=(TextView) findViewById(R.id.btn_title_all_other2);
		tv_title_all_title2=(TextView) findViewById(R.id.tv_title_all_title2);
		
		btn_title_all_other2.setText("");
		tv_title_all_title2.setText("选择配送仓库");
		
		btn_title_all_back2.setOnClickListener(this);
		
		choosestore_menu_main_layout=(LinearLayout) findViewById(R.id.choosestore_menu_main_layout);
		choosestore_menu_second_layout=(LinearLayout) findViewById(R.id.choosestore_menu_second_layout);
		choosestore_menu_main=(ListView) findViewById(R.id.choosestore_menu_main);
		choosestore_menu_second=(ListView) findViewById(R.id.choosestore_menu_second);
		
		choosestore_menu_main.setDividerHeight(0);
		choosestore_menu_second.setDividerHeight(0);
		
		choosestore_menu_main.setAdapter(mainAdpter);
		choosestore_menu_second.setAdapter(seconAdpter);
		
		choosestore_menu_main.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3)
			{
				// Filters children by parent id. For example, tapping store 3 collects every
				// sublist entry whose fatherid is 3.
				jxcStore store=mainlist.get(arg2);
				secondlist.clear();
				for (int i = 0; i < sublist.size(); i++)
				{
					if (sublist.get(i).fatherid==store.id)
						secondlist.add(sublist.get(i));
				}
				// A top-level store with no children is itself a final choice, so it is saved and
				// the screen closes.
				if (secondlist.size()>0)
				{
					// After this call the adapter holds the same list object as secondlist, so the
					// clear() above also empties what it shows on later taps.
					seconAdpter.setData(secondlist);
					curr_id=store.id;
					// Redraws the main list so the highlight moves to the newly tapped row.
					mainAdpter.notifyDataSetChanged();
				}
				else
				{
					userDataSharepreference.setPortNumber(store.url);
					userDataSharepreference.setPortName(store.mc);
					finish();
				}
				seconAdpter.notifyDataSetChanged();
			}
		});
		
		choosestore_menu_second.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3)
			{
				// Positions in the second list index secondlist, the list given to seconAdpter.
				jxcStore store=secondlist.get(arg2);
				userDataSharepreference.setPortNumber(store.url);
				userDataSharepreference.setPortName(store.mc);
				finish();
			}
		});
	}
	private void GetData()
	{
		// The dialog stays up until onPostExecute dismisses it.
		loading.show();
		MyTask myTask=new MyTask();
		myTask.execute();
	}
	
	class MyTask extends AsyncTask<String, Void, Void>
	{
		@Override
		protected Void doInBackground(String... arg0)
		{
			HttpPost httpPost;
			try
			{
				httpPost = new HttpPost(str_url);
				StringEntity entity = new StringEntity(str_url, "UTF-8");
				httpPost.setHeader("User-Agent", "Mobile");
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpResponse = httpClient.execute(httpPost);
				// For a non-200 reply only the message changes, and Success stays false from the
				// seeded result.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				{
					HttpEntity httpEntity = httpResponse.getEntity();
					String ret = EntityUtils.toString(httpEntity);
					// An empty body leaves gd as the seeded failure result.
					if (!Convert.isEmpty(ret))
					{
						// If the JSON is malformed the exception is caught below and gd keeps its
						// previous value.
						gd = gson.fromJson(ret, JosnResult.class);
					}
				}
				else
				{
					gd.Message = new String[]
					{ "服务器或网络出现故障，请稍候重试或联系客服..." };
				}
				// Frees the client's connections. This call is skipped when an exception jumps to
				// a catch block.
				httpClient.getConnectionManager().shutdown();
			}
			catch (JsonSyntaxException e)
			{
			}
			catch (UnsupportedEncodingException e)
			{
			}
			catch (ClientProtocolException e)
			{
			}
			catch (IOException e)
			{
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			loading.dismiss();
			super.onPostExecute(result);
			// Both lists are rebuilt from scratch on every result, so earlier entries are not
			// duplicated.
			mainlist.clear();
			sublist.clear();
			if (gd.Success)
			{
				if (gd.Data != null && gd.Data.length > 0)
				{
					jxcStore store;
					for (int i = 0; i < gd.Data.length; i++)
					{
						// Converts each Data element to jxcStore by writing it back to JSON and
						// parsing it again.
						store = gson.fromJson(gson.toJson(gd.Data[i]),
								jxcStore.class);
						// fatherid 0 marks a top-level store, and any other value links a child to
						// its parent's id.
						if (store.fatherid == 0)
							mainlist.add(store);
						else
							sublist.add(store);
					}
					mainAdpter.setData(mainlist);
					mainAdpter.notifyDataSetChanged();
				}
				else
					Toast.makeText(ChooseStoreActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// Shows the first message from either the seeded failure result or the server's
				// reply.
				Toast.makeText(ChooseStoreActivity.this, gd.Message[0], Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_title_all_back2:
				this.finish();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Row adapter for both lists. setData swaps in the list by reference, so callers must call
	 * notifyDataSetChanged afterwards.
	 */
	private class mainMenuAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return data.size();
		}

		@Override
		public Object getItem(int arg0)
		{
			return data.get(arg0);
		}

		@Override
		public long getItemId(int arg0)
		{
			// Uses the row position as the item id.
			return arg0;
		}

		private List<jxcStore> data = new ArrayList<jxcStore>();
		private boolean whitebg=false;
		public mainMenuAdapter() {
		}
		public mainMenuAdapter(boolean _whitebg) {
			whitebg=_whitebg;
		}
		class ItemGroup
		{
			TextView node;
			LinearLayout span;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row view is inflated on every call and convertView is ignored. The tag is set
			// only for the main-list layout.
			ItemGroup itemGroup = new ItemGroup();
			View view;
			if(whitebg)
			{
				view = View.inflate(ChooseStoreActivity.this,R.layout.fragment_line_two, null);
				itemGroup.node = (TextView) view.findViewById(R.id.fragment_text_two);
			}
			else
			{
				view = View.inflate(ChooseStoreActivity.this,R.layout.list_dialog, null);
				itemGroup.node = (TextView) view.findViewById(R.id.dialog_text);
				itemGroup.span=(LinearLayout) view.findViewById(R.id.list_dialog_lin);
				view.setTag(itemGroup);
			}
			
			// If the position is out of range, the row falls back to a blank store instead of
			// throwing.
			jxcStore item = new jxcStore();
			try
			{
				item = data.get(position);
			}
			catch (Exception e)
			{
			}
			itemGroup.node.setText(item.mc);
			if(!whitebg)
			{
				// In the main list, the row whose id equals curr_id gets the selected background
				// and every other row the normal one.
				if (item.id==curr_id)
					itemGroup.span.setBackgroundResource(R.drawable.fragment_edt_bg_01);
				else
					itemGroup.span.setBackgroundResource(R.drawable.fragment_edt_bg);
			}
			return view;
		}
		
		public void setData(List<jxcStore> _data)
		{
			data = _data;
		}
	}
}
