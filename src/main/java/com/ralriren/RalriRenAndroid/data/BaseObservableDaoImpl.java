package com.ralriren.RalriRenAndroid.data;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * The DAO class the legacy itinerary tables name in their @DatabaseTable annotations; ORMLite
 * builds it through this constructor.
 */
public class BaseObservableDaoImpl<T, ID> extends BaseDaoImpl<T, ID> implements ObservableDao<T, ID> {
    public BaseObservableDaoImpl(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
