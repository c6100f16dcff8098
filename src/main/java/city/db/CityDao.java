/*
 * Reads and writes the local CityClass table through an ORMLite Dao taken from the shared
 * DatabaseHelper. existCity tells whether any row is stored, getAllCityBySort returns the rows
 * ordered by spellCode, and updateCities inserts or updates a list on an I/O thread. Each method
 * catches its own failures, so callers get false, null or nothing back rather than an exception.
 */
package city.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.obdatix.common.entity.CityClass;

import app.database.DatabaseHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class CityDao {

    public Dao<CityClass, Integer> dao;

    public CityDao(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(CityClass.class);
        } catch (SQLException e) {
        }
    }


    public boolean existCity() {
        try {
            // A count below 1 means the table is empty; any exception also reports false.
            if (1 > dao.countOf()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 拿出所有城市，并且拼音排序
     */
    public List<CityClass> getAllCityBySort() {
        try {
            // Sorts ascending on the spellCode column; on SQLException the method falls through to
            // return null, so callers must handle null as well as an empty list.
            return dao.queryBuilder().orderBy("spellCode", true).query();
        } catch (SQLException e) {
        }
        return null;
    }

    /**
     * 更新城市
     */
    public void updateCities(final List<CityClass> cities) {
        try {
            // The Flowable only moves the batch onto Schedulers.io(); it emits no items, so both
            // consumers do nothing, and the method returns before the write finishes.
            Flowable.create(new FlowableOnSubscribe<String>() {
                @Override
                public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                    // callBatchTasks runs the loop as one batch. Each city is looked up by id
                    // first, so a stored id is updated and a new one is created; for ids 1 and 5
                    // with only 1 stored, that gives one update and one create.
                    dao.callBatchTasks(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for (CityClass cc : cities) {
                                if (dao.queryForId(cc.getId()) != null) {
                                    dao.update(cc);
                                } else {
                                    dao.create(cc);
                                }
                            }

                            return null;
                        }
                    });
                }
            }, BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        } catch (Exception e) {

        }
    }

}
