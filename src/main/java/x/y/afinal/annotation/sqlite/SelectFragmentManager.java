/*
 * Reads and writes the lmessage table created by SelectFragmentHelper, using ContentValues and row
 * ids. Each method opens a writable database through the helper, runs one statement and closes it
 * before returning, so no connection stays open between calls.
 */
package x.y.afinal.annotation.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectFragmentManager {

	private static final String TABLE="lmessage";
	private static final String ID="_id";
	private static final String ALERT="_alert";
	private SelectFragmentHelper datadb;
	public SelectFragmentManager(Context context){
		datadb = new SelectFragmentHelper(context);
	}
	
	/**
	 * 保存
	 * 
	 * @param values
	 */
	public void save(ContentValues values) {

		SQLiteDatabase db = datadb.getWritableDatabase();
		db.insert(TABLE,null,values);
		db.close();

	}
    /**
	 * 修改
	 * @param values
	 */
	public void update(ContentValues values){
		// The values must carry an _id. If it is absent, getAsInteger yields null and unboxing it
		// to int throws NullPointerException. The same _id is also written back by the update.
		int id=values.getAsInteger(ID);
		SQLiteDatabase db = datadb.getWritableDatabase();
		db.update(TABLE, values, ID+"=?", new String[]{String.valueOf(id)});
		db.close();
	}
	/**
	 * 全修改
	 * @param values
	 */
	public void allUpdate(ContentValues values){
		SQLiteDatabase db = datadb.getWritableDatabase();
		// A null where clause applies the values to every row.
		db.update(TABLE, values, null, null);
		db.close();
	}
	/**
	 * 查询
	 * @return
	 */
	public ArrayList<HashMap<String, Object>> find(){
		// Each row becomes a map keyed _id (Integer) and _alert (String). An empty table gives an
		// empty list.
		ArrayList<HashMap<String, Object>> list=new ArrayList<HashMap<String,Object>>();
		SQLiteDatabase db = datadb.getWritableDatabase();
		Cursor cursor=db.query(TABLE, null, null, null, null, null, null);
		while(cursor.moveToNext()){
			HashMap<String, Object> hashMap=new HashMap<String, Object>();
			int id=cursor.getInt(cursor.getColumnIndex(ID));
			String alert=cursor.getString(cursor.getColumnIndex(ALERT));
			hashMap.put(ID, id);
			hashMap.put(ALERT, alert);
			list.add(hashMap);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	public int delete(int id){
		SQLiteDatabase db = datadb.getWritableDatabase();
		// Returns the number of rows removed, which is 0 when no row has that id.
		int num=db.delete(TABLE, ID+"=?", new String[]{String.valueOf(id)});
		db.close();
		return num;
	}
	
	public int delete(){
		SQLiteDatabase db = datadb.getWritableDatabase();
		db.delete(TABLE, null, null);
		db.close();
		return 1;
		
	}
	
}
