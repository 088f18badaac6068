/*
 * Manages the SQLite database "fakecall" at schema version 3 through SQLiteOpenHelper, which calls
 * onCreate for a new install and onUpgrade when it finds an older version. onCreate builds the
 * records, myset and message_info tables and seeds myset with one default settings row. It then
 * widens records with the same five ALTER statements that onUpgrade applies, so a new database and
 * an upgraded one end with the same records columns. The Context kept from the constructor is
 * needed in onCreate to read the default contact name from resources.
 */
package com.daldenex.callfaker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daldenex.callfaker.R;

public class CallDatabaseHelper extends SQLiteOpenHelper{

	/**
	 * Kept because onCreate runs later, on first open of the database, and needs it to read a
	 * string resource.
	 */
	private Context context;
	
	/**
	 * The column names below are used only for the myset table; the records table spells its
	 * columns as literals.
	 */
	private final String settingsTable = "myset";		//表myset名称
	private final String idColumn = "_id";				//id	
	private final String photoColumn = "photo";			//bitmap url位置
	private final String nameColumn = "name";			//联系人名称
	private final String numberColumn = "number";		//电话号码
	private final String ringColumn = "ring";			//铃声位置
	private final String ringNameColumn = "ringname";	//铃声名称
	private final String volumeColumn = "volume"; 		//铃声音量大小
	private final String vibrateColumn = "vibrate";		//是否振动
	private final String voiceColumn = "voice";			//语音位置	
	private final String voiceNameColumn = "voicename"; //语音名称
	private final String repeatColumn = "repeat";		//循环
	/**
	 * Shared by onCreate and the version-1 upgrade path, so both create the same message_info
	 * table.
	 */
	private String createMessageSql = "CREATE TABLE message_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "start_date INTEGER,"
            + "name TEXT,"
            + "phone TEXT,"
            + "message TEXT,"
            + "send_or_receive INTEGER,"
            + "vibrate INTEGER,"
            + "song TEXT,"
            + "show INTEGER,"
            + "temp1 TEXT,"
            + "temp2 TEXT,"
            + "temp3 TEXT)";
	
	public CallDatabaseHelper(Context context) {
		// onUpgrade compares newVersion against 3; raising this number without adding a matching
		// branch there leaves existing databases unchanged.
		super(context, "fakecall", null, 3);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建一个记录表（整型数值_id,字符串数据photo， 字符串数据 name 字符串数据number...记录uuid）
		db.execSQL("CREATE TABLE records(" +
				"_id integer PRIMARY KEY AUTOINCREMENT," +
				"uuid text," +
				"photo text," +
				"name text," +
				"number text," +
				"ring text," +
				"vibrate text," +
				"voice text," +
				"date text," +
				"time text," +
				"repeat text," +
				"msecond text" +
				")");
		
		//创建一个设置表（同上。。）
		db.execSQL("CREATE TABLE " + settingsTable + "(" +
				"_id integer PRIMARY KEY AUTOINCREMENT," +
				photoColumn + " text," +
				nameColumn + " text," +
				numberColumn + " text," +
				ringColumn + " text," +
				ringNameColumn + " text," +
				volumeColumn + " text," +
				vibrateColumn + " text," +
				voiceColumn + " text," +
				voiceNameColumn + " text," +
				repeatColumn + " text" +
				")");
		
		
		// Seeds exactly one settings row, and every value is stored as text (for example volume
		// "7" and repeat "0") to match the text column types of myset.
		ContentValues values = new ContentValues();
		// insert default data
		values.put(photoColumn, "");
		values.put(nameColumn, context.getString(R.string.example_number_name));
		values.put(numberColumn, "");
		values.put(ringColumn, "content://settings/system/ringtone");
		values.put(ringNameColumn, "Default ringtone");
		values.put(volumeColumn, "7");
		values.put(vibrateColumn, "no");
		values.put(voiceColumn, "kong");
		values.put(voiceNameColumn, "No Voice");
		values.put(repeatColumn, "0");
		db.insert(settingsTable, null, values);
		db.execSQL(createMessageSql);
		// These ALTER statements must follow CREATE TABLE records; they give a new database the
		// private_number, length_of_call and temp1 to temp3 columns that onUpgrade adds to older
		// ones.
		db.execSQL(new StringBuilder()
				.append("alter table records add column ")
				.append("private_number integer default 0;")
				.toString());
		db.execSQL(new StringBuilder()
				.append("alter table records add column ")
				.append("length_of_call integer default 0;")
				.toString());
		db.execSQL(new StringBuilder()
				.append("alter table records add column ")
				.append("temp1 text;")
				.toString());
		db.execSQL(new StringBuilder()
				.append("alter table records add column ")
				.append("temp2 text;")
				.toString());
		db.execSQL(new StringBuilder()
				.append("alter table records add column ")
				.append("temp3 text;")
				.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an upgrade to version 3 is handled; any other newVersion returns without changes.
		if (newVersion == 3) {
			
			// A version-1 database gets the message_info table plus the five records columns.
			if (oldVersion == 1) {
				db.execSQL(createMessageSql);
				db.execSQL(new StringBuilder()
						.append("alter table records add column ")
						.append("private_number integer default 0;")
						.toString());
				db.execSQL(new StringBuilder()
						.append("alter table records add column ")
						.append("length_of_call integer default 0;")
						.toString());
				db.execSQL(new StringBuilder()
						.append("alter table records add column ")
						.append("temp1 text;")
						.toString());
				db.execSQL(new StringBuilder()
						.append("alter table records add column ")
						.append("temp2 text;")
						.toString());
				db.execSQL(new StringBuilder()
						.append("alter table records add column ")
						.append("temp3 text;")
						.toString());
			} else if (oldVersion == 2) {
				// A version-2 database gets only the five columns; this branch does not create
				// message_info, so it relies on that table already existing. Any other oldVersion
				// falls through with no change.
				db.execSQL(new StringBuilder()
						.append("alter table records add column ")
						.append("private_number integer default 0;")
						.toString());
				db.execSQL(new StringBuilder()
						.append("alter table records add column ")
						.append("length_of_call integer default 0;")
						.toString());
				db.execSQL(new StringBuilder()
						.append("alter table records add column ")
						.append("temp1 text;")
						.toString());
				db.execSQL(new StringBuilder()
						.append("alter table records add column ")
						.append("temp2 text;")
						.toString());
				db.execSQL(new StringBuilder()
						.append("alter table records add column ")
						.append("temp3 text;")
						.toString());
			}
	       
	    }
		
		
	}

}
