/*
 * 框架 org.dns.framework 的替身 (stand-in): 原框架无法获得, 这里只写应用调用到的成员.
 */
package org.dns.framework.message;

import java.util.Vector;

import org.dns.framework.message.contact.MessageInfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 消息数据库
 */
public class DatabaseManager extends SQLiteOpenHelper {

	public DatabaseManager(Context context) {
		super(context, "message.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table message (id integer primary key autoincrement, content text, datetime text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void saveMessage(MessageInfo msg) {
		ContentValues values = new ContentValues();
		values.put("content", msg.getContent());
		values.put("datetime", msg.getDatetime());
		getWritableDatabase().insert("message", null, values);
	}

	// 全部消息, 新的在前
	public Vector<MessageInfo> getMessages() {
		Vector<MessageInfo> messages = new Vector<MessageInfo>();
		Cursor c = getReadableDatabase().query("message", null, null, null,
				null, null, "id desc");
		while (c.moveToNext()) {
			MessageInfo msg = new MessageInfo();
			msg.setContent(c.getString(1));
			msg.setDatetime(c.getString(2));
			messages.add(msg);
		}
		c.close();
		return messages;
	}
}
