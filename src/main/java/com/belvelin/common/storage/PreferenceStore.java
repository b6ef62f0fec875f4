/*
 * Wraps one private SharedPreferences file in a lazily created singleton. The typed getters fall
 * back to null, 0 or false. Each write opens an editor and commits it at once.
 */
package com.belvelin.common.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 存储接口
 * 
 */
public class PreferenceStore {

	private SharedPreferences preferences;

	private static final String DB_NAME = "qxapp";

	private static PreferenceStore instance;

	private PreferenceStore(Context mContext) {
		super();
		if (preferences == null) {
			preferences = mContext.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
		}
	}

	/**
	 * synchronized stops two threads from each creating an instance; only the first call's Context
	 * opens the preferences, and later contexts are ignored.
	 */
	public static synchronized PreferenceStore getInstance(Context mContext) {

		if (instance == null) {
			instance = new PreferenceStore(mContext);
		}
		return instance;
	}

	/**
	 * Returns null until getInstance has run at least once.
	 */
	public static PreferenceStore getCachedInstance(){
		return instance;
	}

	public void putString(String key, String value) {
		Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, so each put blocks until the value is
		// stored.
		editor.commit();
	}

	public void putInt(String key, int value) {
		Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void putBoolean(String key, Boolean value) {
		Editor editor = preferences.edit();
		// The Boolean is unboxed here, so a null value throws NullPointerException.
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void clearAll() {
		Editor editor = preferences.edit();
		// clear drops every key in this preferences file, not only keys written through this
		// class.
		editor.clear();
		editor.commit();
	}

	public String getString(String key) {
		return preferences.getString(key, null);
	}

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public Boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public Boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void remove(String key) {
		Editor editor = preferences.edit();
		editor.remove(key);
		editor.commit();
	}

}
