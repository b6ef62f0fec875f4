/*
 * Watches SMS content changes and fires a callback when a sent message to a given number appears.
 * Each onChange reads the newest row in the sent box. The callback runs with the number only if
 * that row's type is "2", its address equals phoneNumber, and its date is not earlier than
 * sendTime. sendTime then moves to the current time, so the same message does not fire again.
 */
package com.belvelin.service.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.belvelin.common.callback.ResultCallback;

import java.util.Date;

public class SentSmsObserver extends ContentObserver {
	private ContentResolver cr;
	private Context context;
	private ResultCallback callback;
	private Long sendTime;
	
	private String phoneNumber;
	
	private static String SENT_SMS_TYPE = "2";

	public SentSmsObserver(Context context, Handler handler, String phoneNumber, Long sendTime, ResultCallback callback) {
		super(handler);
		this.context = context; 
		this.phoneNumber = phoneNumber;
		this.callback = callback;
		this.sendTime = sendTime;
	}

	@Override
	public boolean deliverSelfNotifications() {
		return super.deliverSelfNotifications();
	}

	@Override
	public void onChange(boolean selfChange) {
		// The resolver is fetched again on every change, so checkSentSms always has one before it
		// queries.
		cr = context.getContentResolver(); 
		checkSentSms();
		super.onChange(selfChange);
	}
	

	private void checkSentSms() {
		// Sorting by _id DESC makes the first row the most recently stored sent message.
		Cursor cursor = cr.query(Uri.parse("content://sms/sent"),null,null,null,"_id DESC");
		if (cursor == null) {
			return;
		}
		cursor.moveToFirst();

		// move(0) is true only when the cursor sits on a row, so an empty sent box skips every
		// check.
		if (cursor.move(0)) {
			cursor.getString(cursor.getColumnIndex("_id"));
			cursor.getString(cursor.getColumnIndex("body"));
			String number = cursor.getString(cursor.getColumnIndex("address"));
			String type = cursor.getString(cursor.getColumnIndex("type"));
			Long date = Long.decode(cursor.getString(cursor.getColumnIndex("date")));
			// 判断发送的消息， 是否是指定号码
			if (type.equals(SENT_SMS_TYPE) && number.equals(phoneNumber)) {
				// 判断发送的消息在onChange可能执行多次的情况
				if(sendTime <= date && callback!=null){
					// With sendTime 1000 and a message dated 1500 the callback fires, and sendTime
					// becomes the current time; a repeated onChange for that same row then finds
					// its date lower and stays silent.
					sendTime =  new Date().getTime();
					callback.execute(phoneNumber);
				}
			}
		}
		cursor.close();

		
	}

}
