/*
 * Saves and reads single Integer, Long, Float, Boolean or String values in one private preferences
 * file. Each method picks the typed setter or getter from the runtime type of the value or default
 * passed in. A value reads back only if the default given to getPreference has the same type it
 * was saved with.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 控制SharePreference获取与存放
 */
public class SharedPreferenceUtil {
	
	/**
	 * 保存到文件中
	 * 不存放自定义JavaBean对象。
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void savePreference(Context context,String key,Object value){
	
		// Must stay equal to the name in getPreference, or saving and reading would use different
		// files.
		final String fileName = "cs_preference_file";
		
		SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		// Other boxed types fall through to the exception branch, as does null: 1.5 (a Double)
		// throws, while 1.5f is stored as a Float.
		if(value instanceof Integer){
			editor.putInt(key, (Integer)value);
		}else if(value instanceof Long){
			editor.putLong(key, (Long)value);
		}else if(value instanceof Float){
			editor.putFloat(key, (Float)value);
		}else if(value instanceof Boolean){
			editor.putBoolean(key, (Boolean)value);
		}else if(value instanceof String){
			editor.putString(key, (String)value);
		}else{
			throw new IllegalArgumentException("不能存储这种类型");
		}
		
		// commit writes synchronously and blocks the calling thread until the file is written; its
		// boolean result is ignored.
		editor.commit();		
	}
	
	/**
	 * 从文件中获取SharedPreference
	 * 不获取自定义JavaBean对象
	 * 如果文件中没有该值，则返回默认值
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static Object getPreference(Context context,String key,Object defValue){
		
		final String fileName = "cs_preference_file";
		
		SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		
		// The default's type selects the getter, and a null default throws, so a String read needs
		// a non-null String default.
		if(defValue instanceof Integer){
			// If the key holds another type, for example a String saved earlier and read here with
			// an Integer default, SharedPreferences throws ClassCastException.
			return preferences.getInt(key, (Integer)defValue);
		}else if(defValue instanceof Long){
			return preferences.getLong(key, (Long)defValue);
		}else if(defValue instanceof Float){
			return preferences.getFloat(key, (Float)defValue);
		}else if(defValue instanceof Boolean){
			return preferences.getBoolean(key, (Boolean)defValue);
		}else if(defValue instanceof String){
			return preferences.getString(key, (String)defValue);
		}else{
			throw new IllegalArgumentException("不能得到这种类型");
		}
	}
	

}
