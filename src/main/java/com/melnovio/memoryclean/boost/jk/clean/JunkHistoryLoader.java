/*
 * Rebuilds a list of JunkNodeInfo records from a JSON array stored as a string in shared
 * preferences. Each array element becomes one record. A list is returned even when the stored
 * value is missing or cannot be parsed.
 */
package com.melnovio.memoryclean.boost.jk.clean;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.jk.bean.JunkNodeInfo;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class JunkHistoryLoader
{

	public static ArrayList loadRecords(Context context)
	{
		SharedPreferences sharedpreferences = null;
		// An Activity reads the application's preferences, a Service reads a separate private
		// preferences file by name, and any other context reads the application's preferences. For
		// a service, the application cast still runs before the named file replaces its result.
		if (context instanceof Activity)
		{
			sharedpreferences = ((CCanApplication)((Activity)context).getApplication()).getAppPreferences();
		} else
		{
			boolean flag = context instanceof Service;
			sharedpreferences = ((CCanApplication)context.getApplicationContext()).getAppPreferences();
			if (flag)
				sharedpreferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
		}


		String data = sharedpreferences.getString(StringDecoder.decode(""), StringDecoder.decode(""));
		ArrayList records = new ArrayList();
		// A stored value equal to the default means nothing was saved, and an empty list is
		// returned.
		if (!data.equals(StringDecoder.decode("")))
			try
			{
				JSONArray jsondata = new JSONArray(data);
				for (int i = 0; i < jsondata.length(); i++)
				{
					JunkNodeInfo record = new JunkNodeInfo();
					// The opt getters give an empty string or false for missing keys instead of
					// failing.
					record.summary = jsondata.getJSONObject(i).optString(StringDecoder.decode(""));
					record.path = jsondata.getJSONObject(i).optString(StringDecoder.decode(""));
					record.selected = jsondata.getJSONObject(i).optBoolean(StringDecoder.decode(""));
					record.allFiles = jsondata.getJSONObject(i).optBoolean(StringDecoder.decode(""));
					record.hidden = jsondata.getJSONObject(i).optBoolean(StringDecoder.decode(""));
					record.skipSubfolders = jsondata.getJSONObject(i).optBoolean(StringDecoder.decode(""));
					record.expandable = jsondata.getJSONObject(i).optBoolean(StringDecoder.decode(""));
					record.includeFolder = jsondata.getJSONObject(i).optBoolean(StringDecoder.decode(""));
					// extensions is set only when its key is present; empty or missing entries in
					// that array are dropped.
					if (jsondata.getJSONObject(i).opt(StringDecoder.decode("")) != null)
					{
						JSONArray children = (JSONArray)jsondata.getJSONObject(i).get(StringDecoder.decode(""));
						ArrayList child = new ArrayList();
						for (int j = 0; j < children.length(); j++)
						{
							if (!TextUtils.isEmpty(children.optString(j)))
								child.add(children.optString(j));
						}
						record.extensions = child;
					}
					records.add(record);
				}

			}
			catch (Exception exception)
			{
				// A malformed element or a value that is not an array stops parsing; records
				// already added are still returned.
				exception.printStackTrace();

			}
		return records;

	}
}
