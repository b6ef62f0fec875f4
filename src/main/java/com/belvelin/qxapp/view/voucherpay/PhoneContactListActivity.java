/*
 * Lists the phone-book contacts from the system contacts provider, with a letter column for
 * jumping through the list. Once READ_CONTACTS is granted, loadData runs, either from the request
 * callback or later from onRequestPermissionGranted. It queries the phone rows sorted by sort_key,
 * appends them to mDataList and refreshes the adapter, which shares that list. Touching the letter
 * column maps the touch height to one of 27 sections. It then scrolls to the first contact whose
 * phonebook label equals that section's letter, using an index built on the first lookup.
 */
package com.belvelin.qxapp.view.voucherpay;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.RequestCodes;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.vo.PhoneContactVO;
import com.belvelin.user.context.UserBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录联系人列表
 */
public class PhoneContactListActivity extends UserBaseActivity {
	private ListView listView;
	private TextView letterView;
	private PhoneContactListAdapter phoneContactAdapter;
	/**
	 * Holds each phonebook label and the list index where it first appears. findLetterPosition
	 * fills it the first time it is called.
	 */
	private HashMap<String, Integer> letterIndex;//字母索引表

	@Override
	protected int getContentViewResId() {
		return R.layout.ac_phone_contact_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		listView = (ListView) findViewById(R.id.lv);
		letterView = (TextView) findViewById(R.id.tvLetter);

		phoneContactAdapter = new PhoneContactListAdapter(mContext, mDataList);
		listView.setAdapter(phoneContactAdapter);

		//字母索引检索
		letterView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float alphabetHeight = letterView.getHeight();//字母导航总高度
				float y = event.getY();
				// Splits the column into 27 equal bands. For example, with height 540 and y 100:
				// 100 / 540 / (1/27) = 5.0, so section 5, the sixth letter.
				int sectionPosition = (int) (y / alphabetHeight / (1.0f / 27));//第几个章节
				// A drag can move above or below the view, giving negative or too-large sections,
				// so the value is clamped to 0..26.
				if (sectionPosition < 0) {
					sectionPosition = 0;
				} else if (sectionPosition > 26) {
					sectionPosition = 26;
				}
				// Removing the newlines lets the section number index the letter text directly,
				// one character per section.
				String sectionLetter = String.valueOf(letterView.getText().toString().replace("\n", "").charAt(sectionPosition));
				int position = findLetterPosition(sectionLetter);
				// -1 means no contact has that label, so the list does not move.
				if (position != -1) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							listView.setSelection(position);
							break;
						case MotionEvent.ACTION_MOVE:
							listView.setSelection(position);
							break;
						default:
					}

				}
				// Consuming every event keeps the MOVE events coming while the finger slides along
				// the column.
				return true;
			}
		});

		// Request code PERMISSION_CODE_CONTACTS must match the case in onRequestPermissionGranted.
		CommonUtil.requestPermission(mContext, Manifest.permission.READ_CONTACTS, RequestCodes.PERMISSION_CODE_CONTACTS, new ResultCallback() {
			@Override
			public void execute(Object... objects) {
				loadData();
			}
		});

	}

	private void loadData() {
		String PHONE_BOOK_LABEL = "phonebook_label";
		Cursor cursor;
		String[] cols = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,   //联系人名
				ContactsContract.CommonDataKinds.Phone.NUMBER,                           //号码
				PHONE_BOOK_LABEL                                                         //获取首字母
		};
		// phonebook_label supplies each contact's first letter. Sorting by sort_key keeps contacts
		// with the same label next to each other, which the first-occurrence index in
		// findLetterPosition relies on.
		cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,//联系人Uri
				cols, null, null, "sort_key");//排序
		// Each phone row becomes one entry, so a contact with two numbers appears twice. Rows are
		// appended to the existing list.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			int pinyinFieldColumnIndex = cursor.getColumnIndex(PHONE_BOOK_LABEL);
			PhoneContactVO contact = new PhoneContactVO();
			contact.setName(cursor.getString(nameFieldColumnIndex));
			contact.setCellphone(cursor.getString(numberFieldColumnIndex));
			contact.setPinyin(cursor.getString(pinyinFieldColumnIndex));
			mDataList.add(contact);
		}
		cursor.close();

		// The adapter holds this same list instance, so notifying it is enough to show the new
		// rows.
		phoneContactAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns the index of the first contact whose label equals letter, or -1 when there is none.
	 */
	private int findLetterPosition(String letter) {
		if (letterIndex == null) {
			letterIndex = new HashMap<>();
			for (int i = 0; i < mDataList.size(); i++) {
				PhoneContactVO vo = mDataList.get(i);
				//统计每个字母第一次出现的位置
				if (!letterIndex.containsKey(vo.getPinyin())) {
					letterIndex.put(vo.getPinyin(), i);
				}
			}
		}

		Integer pos = letterIndex.get(letter);
		return pos == null ? -1 : pos.intValue();
	}

	/**
	 * Set up in the field initialiser, so the list already exists when onCreate hands it to the
	 * adapter.
	 */
	private List<PhoneContactVO> mDataList = new ArrayList<>();

	@Override
	protected void onRequestPermissionGranted(int requestCode) {
		switch (requestCode) {
			case RequestCodes.PERMISSION_CODE_CONTACTS:
				loadData();
				break;
		}
	}
}
