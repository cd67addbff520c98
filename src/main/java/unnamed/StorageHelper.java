/*
 * Copies an app database file onto external storage and reads, writes and removes typed values in
 * shared preferences, all through the held Context. backupDatabase builds the database path from
 * the package name and copies that file byte for byte into the external storage root under the
 * same name. The preference methods choose a typed getter or putter from the exact runtime class
 * of the value or default. Only Integer, Float, Long, Boolean and String are handled, and any
 * other type is rejected.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class StorageHelper {

	protected Context context;

	protected StorageHelper(Context context){
		this.context = context;
	}

	/**
	 * Returns the source path when the copy succeeds. Returns null when external storage is not
	 * writable or the database file does not exist. Any exception is logged and rethrown as a
	 * RuntimeException that carries the same message.
	 */
	public String backupDatabase(String databaseName) {
		try{
			File sd = Environment.getExternalStorageDirectory();
			Environment.getDataDirectory();

			if (sd.canWrite()) {

				String currentDBPath = "/data/data/" + this.context.getPackageName() + "/databases/" + databaseName;

				String backupDBPath = databaseName;

				File currentDB = new File( currentDBPath);
				File backupDB = new File(sd, backupDBPath);

				if (currentDB.exists()) {
					try (FileChannel src = new FileInputStream(currentDB).getChannel();
						FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
						// Copies the whole file in one transfer starting at position 0.
						// FileOutputStream truncates an existing backup of the same name, so an
						// earlier copy is overwritten.
						dst.transferFrom(src, 0, src.size());
					}
				}else{
					return null;
				}
				return currentDBPath;
			}
			return null;

		}catch (Exception e) {
			Log.d("INGLABLIB", e.getMessage());
			throw new RuntimeException(e.getMessage());
		}
	}


	/**
	 * A null default returns null before any lookup, because the default's class decides which
	 * getter runs. A null prefs name selects the default shared preferences.
	 */
	private Object readPreference(String prefsName, String key, Object defaultValue){
		if(defaultValue == null){
			return null;
		}
		SharedPreferences pref = null;
		if(prefsName != null)
			pref = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		else
			pref = PreferenceManager.getDefaultSharedPreferences(this.context);

		Class<?> clazz = defaultValue.getClass();
		if(clazz.equals(Integer.class)){
			return pref.getInt(key, (Integer) defaultValue);
		}else if(clazz.equals(Float.class)){
			return pref.getFloat(key, (Float) defaultValue);
		}else if(clazz.equals(Long.class)){
			return pref.getLong(key, (Long) defaultValue);
		}else if(clazz.equals(Boolean.class)){
			return pref.getBoolean(key, (Boolean) defaultValue);
		}else if(clazz.equals(String.class)){
			return pref.getString(key, (String) defaultValue);
		}else{
			return null;
		}
	}

	/**
	 * An unsupported type returns false and writes nothing, and a null value fails at getClass.
	 * apply() saves asynchronously, so a true result does not mean the value has reached disk.
	 */
	public boolean put(String key, Object value){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
		Class<?> clazz =  value.getClass();

		if(clazz.equals(Integer.class)){
			editor.putInt(key, (Integer) value);
		}else if(clazz.equals(Float.class)){
			editor.putFloat(key, (Float) value);
		}else if(clazz.equals(Long.class)){
			editor.putLong(key, (Long) value);
		}else if(clazz.equals(Boolean.class)){
			editor.putBoolean(key, (Boolean) value);
		}else if(clazz.equals(String.class)){
			editor.putString(key, (String) value);
		}else{
			return false;
		}

		editor.apply();
		return true;
	}

	public Object get(String key, Object defValue){
		return readPreference(null, key, defValue);
	}

	public boolean remove(String key){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
		editor.remove(key);
		editor.apply();
		return true;
	}

}
