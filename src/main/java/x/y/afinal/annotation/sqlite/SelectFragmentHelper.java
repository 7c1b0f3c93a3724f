/*
 * Creates the selectwork.db SQLite database at schema version 1, with one lmessage table holding
 * an autoincrement _id and a non-null _alert text column. Upgrades change nothing.
 */
package x.y.afinal.annotation.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SelectFragmentHelper extends SQLiteOpenHelper{
	private static final String DB_NAME="selectwork.db";
	
	public SelectFragmentHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String message="create table lmessage(_id integer primary key autoincrement,_alert text not null)";
		db.execSQL(message);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
