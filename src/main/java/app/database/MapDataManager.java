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

/**
 * Key-value store over MapBean rows, keyed by name key.
 */
public class MapDataManager {
	public Dao<MapBean, String> mapDao;
	public DatabaseHelper helper;
	public Context context;

	public MapDataManager(Context context) {
		this.context = context;
		// If opening the DAO fails, mapDao stays null and getValue returns an empty string.
		try {
			helper = DatabaseHelper.getHelper(context);
			mapDao = helper.getDao(MapBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public boolean getBooleanValue(String key, boolean defaultValue) {
		String value = getValue(key);
		// Missing or empty values fall back to defaultValue.
		if(StringUtil2.isEmpty(value)) return defaultValue;
		return CommonUtil.tryPaseBoolean(value, defaultValue);
	}
	
	public double getDoubleValue(String v, double defaultValue) {
		String value = getValue(v);
		if(StringUtil2.isEmpty(value)) return defaultValue;
		return CommonUtil.tryPaseDouble(value);
	}
	
	public int getIntValue(String v, int defaultValue) {
		String value = getValue(v);
		if(StringUtil2.isEmpty(value)) return defaultValue;
		return IntParser.parseStringToInt(value);
	}
	
	/**
	 * Never returns null: a missing row, a null value and any query error all yield an empty
	 * string.
	 */
	public String getValue(String v) {
		try {
			String value = "";
			try {
				MapBean s = mapDao.queryForId(v);
				if(s != null) value = s.getNameValue();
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

	/**
	 * Upsert: updates the row when one with the same name key exists, otherwise creates it.
	 */
	public void insert(MapBean s) {
		try {
			MapBean string = mapDao.queryForId(s.getNameKey());
			if (string != null) {
				mapDao.update(s);
			} else {
				mapDao.create(s);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void loginIn(final List<MapBean> beans) {
		try {
			// Runs all the upserts as one batch. An exception stops the remaining beans and is
			// only printed.
			mapDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for (MapBean i : beans) {
						MapBean string = mapDao.queryForId(i.getNameKey());
						if (string != null) {
							mapDao.update(i);
						} else {
							mapDao.create(i);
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
			// Removes the rows for the given name keys.
			mapDao.deleteIds(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
