/*
 * ORMLite open helper for a local SQLite file at schema version 2, with tables for TrailBean,
 * MapBean and CityClass. getHelper hands out one process-wide instance built on the application
 * context. getDao caches each entity's DAO under the class's simple name so later lookups reuse
 * it. An upgrade drops all three tables and recreates them through onCreate, so stored rows do not
 * survive a version change.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.MapBean;
import com.obdatix.common.entity.TrailBean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	public static final String DB_NAME = "customertest2.db"; // 数据库名
	public static DatabaseHelper instance;

	public Map<String, Dao> daoCache = new HashMap<>();

	public DatabaseHelper(Context context) {
		// The 2 is the schema version; raising it makes the open helper call onUpgrade on an
		// existing database.
		super(context, DB_NAME, null, 2);
	}

	/**
	 * 单例获取该Helper
	 */
	public static synchronized DatabaseHelper getHelper(Context context) {
		// Using the application context keeps the singleton from holding on to an Activity.
		context = context.getApplicationContext();
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null)
					instance = new DatabaseHelper(context);
			}
		}

		return instance;
	}

	@Override
	public void close() {
		super.close();

		for (String key : daoCache.keySet()) {
			@SuppressWarnings("rawtypes")
			Dao dao = daoCache.get(key);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public synchronized Dao getDao(Class clazz) throws SQLException {
		Dao dao = null;
		String className = clazz.getSimpleName();

		if (daoCache.containsKey(className)) {
			dao = daoCache.get(className);
		}
		// The DAO is created on the first request for a class name and reused afterwards; the
		// method is synchronized, so concurrent first calls cannot create two.
		if (dao == null) {
			dao = super.getDao(clazz);
			daoCache.put(className, dao);
		}
		return dao;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// Tables are created in this order, and an exception skips the rest, so a failure on
			// one leaves the later tables uncreated.
			TableUtils.createTable(connectionSource, TrailBean.class);
			TableUtils.createTable(connectionSource, MapBean.class);
			TableUtils.createTable(connectionSource, CityClass.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true flag ignores errors such as a missing table, so the drop succeeds even if a
			// table was never created.
			TableUtils.dropTable(connectionSource, TrailBean.class, true);
			TableUtils.dropTable(connectionSource, MapBean.class, true);
			TableUtils.dropTable(connectionSource, CityClass.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
