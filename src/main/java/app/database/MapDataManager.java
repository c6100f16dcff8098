/*
 * Key-value store on top of the MapBean table, where the key is the DAO id and the value is a
 * string. All reads go through getValue, which turns a missing row, a null value or any failure
 * into an empty string. The typed getters return their default on that empty string before parsing
 * anything. Writes upsert by key one at a time, or as one batch in loginIn, and loginOut deletes
 * rows by their keys.
 */
package app.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.obdatix.common.entity.MapBean;

import app.util.CommonUtil;
import app.util.IntParser;
import app.util.StringUtil2;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class MapDataManager {
	public Dao<MapBean, String> mapDao;
	public DatabaseHelper helper;
	public Context context;

	public MapDataManager(Context context) {
		this.context = context;
		try {
			helper = DatabaseHelper.getHelper(context);
			mapDao = helper.getDao(MapBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public boolean getBooleanValue(String key, boolean defaultValue) {
		String value = getValue(key);
		// A missing key comes back as an empty string, so this check is what maps "not stored" to
		// the default.
		if(StringUtil2.isEmpty(value)) return defaultValue;
		return CommonUtil.tryPaseBoolean(value, defaultValue);
	}
	
	public double getDoubleValue(String key, double defaultValue) {
		String value = getValue(key);
		if(StringUtil2.isEmpty(value)) return defaultValue;
		return CommonUtil.tryPaseDouble(value);
	}
	
	public int getIntValue(String key, int defaultValue) {
		String value = getValue(key);
		if(StringUtil2.isEmpty(value)) return defaultValue;
		return IntParser.parseStringToInt(value);
	}
	
	/**
	 * The inner catches log query failures, and the outer Throwable catch covers anything else, so
	 * the result is never null.
	 */
	public String getValue(String key) {
		try {
			String value = "";
			try {
				MapBean bean = mapDao.queryForId(key);
				if(bean != null) value = bean.getNameValue();
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(value == null) value = "";
			return value;
		} catch (Throwable throwable) {
			return "";
		}
	}

	public void insert(MapBean bean) {
		try {
			// Upsert: queries by key first, then updates the existing row or creates a new one.
			MapBean existing = mapDao.queryForId(bean.getNameKey());
			if (existing != null) {
				mapDao.update(bean);
			} else {
				mapDao.create(bean);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void loginIn(final List<MapBean> beans) {
		try {
			// The whole loop runs as one batch task on the DAO; an exception from any bean ends
			// the batch and is printed below.
			mapDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for (MapBean bean : beans) {
						MapBean existing = mapDao.queryForId(bean.getNameKey());
						if (existing != null) {
							mapDao.update(bean);
						} else {
							mapDao.create(bean);
						}
					}
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loginOut(List<String> list) {
		try {
			// Deletes the rows whose ids match the given keys; keys that are not stored delete
			// nothing.
			mapDao.deleteIds(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
