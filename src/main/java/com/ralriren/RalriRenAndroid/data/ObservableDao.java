package com.ralriren.RalriRenAndroid.data;

import com.j256.ormlite.dao.Dao;

/**
 * A DAO whose observers hear of every write; ORMLite's DAO registers them and notifies them.
 */
public interface ObservableDao<T, ID> extends Dao<T, ID> {

    interface Observer extends Dao.DaoObserver {
    }
}
