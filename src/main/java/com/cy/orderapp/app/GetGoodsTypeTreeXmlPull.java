/*
 * Sends one of several SOAP requests to a MobileOrder service for a SelectContentEntity, picked by
 * the discern string, and hands the parsed result back to the calling activity. The constructor
 * picks the SOAP action and builds the envelope. openX executes the SelectFragmentWeb request,
 * whose onResponse callback parses the reply with xmlPull, stores category JSON through
 * HomeActivity's getSQListDb manager, decodes JSON in jsonAndGson, and reports through showResult.
 * state, message, ft and sct are shared across these steps, so xmlPull must set state before
 * jsonAndGson and showResult read it. mActivity is cast to HomeActivity for "分类" and to
 * SelectContentActivity for "展示".
 */
package com.cy.orderapp.app;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.cy.orderapp.HomeActivity;
import com.cy.orderapp.bean.SelectFragmentWeb;
import com.cy.orderapp.fragmant.select.SelectContentActivity;
import com.cy.orderapp.fragmant.select.clazz.FragmentTitle;
import com.cy.orderapp.fragmant.select.clazz.SelectContentEntity;
import com.cy.orderapp.fragmant.select.clazz.SelectContentTitle;
import com.google.gson.Gson;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import x.y.afinal.annotation.sqlite.SelectFragmentManager;
import x.y.afinal.widget.ToastUtil;

public class GetGoodsTypeTreeXmlPull {
	
	private SelectContentEntity sce;
	private Context mActivity;
	private SelectFragmentWeb sfWeb;
	private FragmentTitle ft;
	private SelectContentTitle sct;
	private String discern;
	private String message;
	private String state;
	private String soapMethod;
	private String number;

	/**
	 * Only builds the request. Nothing is sent until openX is called.
	 */
	public GetGoodsTypeTreeXmlPull(Context mActivity, SelectContentEntity sce,String discern){
		this.sce = sce;
		this.mActivity = mActivity;
		this.discern = discern;
		ini();
	}
	
	
	private void ini(){
		
		// Only these three discern values set soapMethod. Any other value leaves it null, and
		// string concatenation then puts "null" into the action.
		if("分类".equals(discern)){
			soapMethod = "GetGoodsTypeTree2";
		}
		if("展示".equals(discern)){
			soapMethod = "Goods2";
		}
		if("订购".equals(discern)){
			soapMethod = "Update";
		}
		// Host and port come from sce.getPortNumber(). The service path is fixed, and the SOAP
		// action is the tempuri.org namespace followed by the method name.
		sfWeb = new SelectFragmentWeb("http://"+sce.getPortNumber()+"/Service/MobileOrder.asmx",
				"http://tempuri.org/"+soapMethod,
				getXMLString(sce),
				mActivity) {
			@Override
			public void onResponse(String response) {
				Log.e("有无网络访问", "有无网络访问>>>>"+response);
				// _id ends as the id of the last cached row found. An empty _id means no row
				// exists, so a new row is saved rather than updated.
				String _id="";
				SelectFragmentManager sfmDb=null;
				if("分类".equals(discern)){
					sfmDb = ((HomeActivity)mActivity).getSQListDb();
					ArrayList<HashMap<String, Object>> datadb = sfmDb.find();
					if(datadb != null){
						for (HashMap hashMap : datadb){
							_id = hashMap.get("_id").toString();
						}
					}
				}
				// A bare "NO" reply to the category call only closes the progress dialog. Parsing
				// is skipped and showResult still runs with the current state.
				if("NO".equalsIgnoreCase(response) && !"".equals(response)){
					if("分类".equals(discern)){
						((HomeActivity)mActivity).cancelDialog();
					}
				}
				try {
					// Parsing runs only for a non-empty reply other than "NO", ignoring case. Any
					// exception marks state Err with a generic message for showResult.
					if(!"NO".equalsIgnoreCase(response) && !"".equals(response)){
						Log.e("进洞了", "进洞了");
						String xmlJson = xmlPull(response);
						// For "分类", xmlPull never returns null. A row is therefore always saved or
						// updated, even when state is not Done.
						if("分类".equals(discern)){
							ContentValues cv = new ContentValues();
							cv.put("_alert", xmlJson);
							if(("").equals(_id)){
								sfmDb.save(cv);
							}else{
								cv.put("_id", _id);
								sfmDb.update(cv);
							}
						}
						// For "订购", xmlPull returns null, so nothing is decoded and only the
						// state, message and number read from the reply remain.
						if(xmlJson!=null && !"".equals(xmlJson)){
							jsonAndGson(xmlJson);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					state = "Err";
					message = "发生错误,请稍后再试...";
				}
				showResult();
			}
		};
	}
	
	public void openX(){
		sfWeb.execute();
	}

	// Escapes a value for insertion into the SOAP envelope text
	private static String escapeXml(Object value) {
		// htmlEncode replaces <, >, &, ' and " with entities. String.valueOf turns a null value
		// into the text "null".
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * Returns the envelope for the current discern, or "" for any other value.
	 */
	private String getXMLString(SelectContentEntity sce) {
		String dataXML = "";
		if("分类".equals(discern)){
			dataXML = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><GetGoodsTypeTree2 xmlns=\"http://tempuri.org/\"><valid><UserName>"
					+ escapeXml(sce.getUserName())
					+ "</UserName><Password>"
					+ escapeXml(sce.getPassword())
					+ "</Password><AllowKey><![CDATA[ALLOW_KEY_PLACEHOLDER]]></AllowKey><ClientName>"
					+ escapeXml(sce.getUserName())
					+ "</ClientName></valid></GetGoodsTypeTree2></soap:Body></soap:Envelope>";
		}
		if("展示".equals(discern)){
			// pageIndex is getXh()+1: with path "a" and Xh 0, obj becomes
			// {path:'a',pageSize:10,pageIndex:1}.
			dataXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Goods2 xmlns=\"http://tempuri.org/\"><obj>{path:'"+escapeXml(sce.getPath())+"',pageSize:"+"10"+",pageIndex:"+(sce.getXh()+1)+"}</obj><username>"+escapeXml(sce.getUserName())+"</username><password>"+escapeXml(sce.getPassword())+"</password><allowvalid><![CDATA[ALLOW_KEY_PLACEHOLDER]]></allowvalid></Goods2></soap:Body></soap:Envelope>";
		}
		if("订购".equals(discern)){
			// The order JSON is built from the entity's getters without escaping. dj_bhs and
			// dj_dd_bhs both take getDj_bhs(), and sl_use, sl_zt and je_cx_yh are always 0.
			String obj = "{\"head\":{},\"body\":[{\"id_sp\":"+sce.getId_sp()+",\"dw_bs\":" +
					""+sce.getDw_bs()+",\"sl\":"+sce.getSl()+",\"zk\":"+sce.getZk()+",\"slv\":"+sce.getSlv()+", \"zhl\":"+sce.getZhl()+",\"dj_bhs\":"+sce.getDj_bhs()+",\"dj_dd_bhs\":"+sce.getDj_bhs()+",\"flag_cx\":"+sce.getFlag_cx()+",\"sl_use\":0,\"sl_zt\":0,\"je_cx_yh\":0}]}";
			Log.e("Obj数据", obj);
			dataXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Update xmlns=\"http://tempuri.org/\"><obj>"+obj+"</obj><username>"+escapeXml(sce.getUserName())+"</username><password>"+escapeXml(sce.getPassword())+"</password><allowvalid><![CDATA[ALLOW_KEY_PLACEHOLDER]]></allowvalid></Update></soap:Body></soap:Envelope>";
		}
		if("发货".equals(discern)){
			dataXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Serach xmlns=\"http://tempuri.org/\"><obj>string</obj><username>"+escapeXml(sce.getUserName())+"</username><password>"+escapeXml(sce.getPassword())+"</password><allowvalid><![CDATA[ALLOW_KEY_PLACEHOLDER]]></allowvalid></Serach></soap:Body></soap:Envelope>";
		}
		return dataXML;
	}
	
	/**
	 * body does double duty: first as the flag that turns capture on at this discern's response
	 * tag, then as the Body text. Once Body is read, body no longer equals "1", so later Message,
	 * State and Number tags are ignored. If the response tag appears with no Body, body stays "1"
	 * and the result is "{data:1}".
	 */
	private String xmlPull(String response) throws Exception {
		Log.e("进XML", "进XML");
		String body = "";
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(response));
		int eventType = parser.getEventType();
		boolean isdone = false;
		while(eventType != XmlPullParser.END_DOCUMENT && !isdone){
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
			        break;  
			    case XmlPullParser.START_TAG:
			    	String tag = parser.getName();
			    	if("分类".equals(discern) && "GetGoodsTypeTree2Result".equalsIgnoreCase(tag)){
			    		body="1";
			    	}
			    	if("展示".equals(discern) && "Goods2Response".equalsIgnoreCase(tag)){
			    		body="1";
			    	}
			    	if("订购".equals(discern) && "UpdateResponse".equalsIgnoreCase(tag)){
			    		body="1";
			    	}
			    	if("1".equals(body)){
			    		if("Message".equalsIgnoreCase(tag)){  
					     	String message = parser.nextText();
					     	if(("").equals(message) && message==null){break;}
					     	this.message = message;
				 		}else if("State".equalsIgnoreCase(tag)){
				 			// Only Fail, Err or Done, ignoring case, are stored. Any other State
				 			// text leaves the previous state in place.
				 			String stateText = parser.nextText();
				 			if("Fail".equalsIgnoreCase(stateText) || "Err".equalsIgnoreCase(stateText)){
					     		this.state = stateText;
				 			}
				 			if("Done".equalsIgnoreCase(stateText)){
					     		this.state = stateText;
					     		Log.e("ppppppppp", ""+this.state);
				 			}
				 		}else if("Body".equalsIgnoreCase(tag)){
				 			body = parser.nextText();
				 		}else if("Number".equalsIgnoreCase(tag)){
				 			this.number = parser.nextText();
				 		}
			    	}
			    	break;
			    case XmlPullParser.END_TAG :
			    	// A closing GetGoodsTypeTreeResult tag ends the loop before END_DOCUMENT.
			    	if("GetGoodsTypeTreeResult".equalsIgnoreCase(parser.getName())){
			    		isdone = true;
			    	}
			    	break; 
			}
			eventType=parser.next();
		}
		if(("订购").equals(discern)){
			return null;
		}
		// An empty category tree is still a tree: it is stored and shown as one with no entries.
		if("[]".equals(body) && !"分类".equals(discern)){
			return null;
		}
		// Wraps the Body text with an unquoted key: body "[{...}]" gives "{data:[{...}]}", and an
		// unset body gives "{data:}".
		return "{data:"+body+"}";
	}
	
	/**
	 * Decodes only when state is Done. Otherwise ft or sct stay null, which showResult treats as
	 * no data.
	 */
	private void jsonAndGson(String xmlJson) {
		Log.e("JSON数据", xmlJson);
		Gson gson = new Gson();
		if("分类".equals(discern) && "Done".equalsIgnoreCase(this.state)){
			ft = gson.fromJson(xmlJson, FragmentTitle.class);
			Log.e("分类数据", ""+ft.toString());
		}
		if("展示".equals(discern) && "Done".equalsIgnoreCase(this.state)){
			sct = gson.fromJson(xmlJson, SelectContentTitle.class);
			Log.e("商品数据", ""+sct.toString());
		}
	}

	/**
	 * For "分类", the activity is updated when state is Done or ft is set. Otherwise Fail toasts the
	 * server message, Err toasts fixed text, and any other state shows nothing. For "展示", both
	 * Done and a decoded sct are needed; otherwise showMistakeWin gets message, which may be null.
	 * Other discern values show nothing.
	 */
	private void showResult() {
		if("分类".equals(discern)){
			if(!"Done".equalsIgnoreCase(this.state) && ft==null){
				if("Fail".equalsIgnoreCase(this.state)){
					ToastUtil.showShort(mActivity, this.message);
				}else if("Err".equals(this.state)){
					ToastUtil.showShort(mActivity, "发生错误,请稍后再试...");
				}
			}else{
				((HomeActivity)mActivity).selectFragmentUpdateData(ft);
			}
		}
		if("展示".equals(discern)){
			if("Done".equalsIgnoreCase(this.state) && sct != null){
				((SelectContentActivity)mActivity).setScTitle(sct);
			}else{
				((SelectContentActivity)mActivity).showMistakeWin(this.message);
			}
		}
	}

}
