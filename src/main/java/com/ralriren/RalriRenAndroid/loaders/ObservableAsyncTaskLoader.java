/*
 * Base for loaders that reload when the DAOs they depend on change. Subclasses name DAOs with
 * observeDao, usually from the constructor, and call registerObservers from loadInBackground. One
 * shared observer turns each DAO change into onContentChanged, which reloads at once if started
 * and otherwise flags the change for takeContentChanged. Observers are detached on reset, on
 * cancel, and when a result arrives after reset.
 */
package com.ralriren.RalriRenAndroid.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.ralriren.RalriRenAndroid.data.ObservableDao;

import java.util.HashSet;
import java.util.Set;

public abstract class ObservableAsyncTaskLoader<T> extends AsyncTaskLoader<T> {

    private Set<ObservableDao<? extends Object, ? extends Object>> observedDaos = new HashSet<ObservableDao<? extends Object, ? extends Object>>();

    private ObservableDao.Observer mObserver = new ObservableDao.Observer() {
        @Override
        public void onChange() {
            onContentChanged();
        }
    };

    public ObservableAsyncTaskLoader(Context context) {
        super(context);
    }

    protected void observeDao(ObservableDao<? extends Object, ? extends Object> dao) {
        observedDaos.add(dao);
    }

    protected void registerObservers() {
        for (ObservableDao<? extends Object, ? extends Object> dao : observedDaos) {
            dao.registerObserver(mObserver);
        }
    }

    private void unregisterObservers() {
        for (ObservableDao<? extends Object, ? extends Object> dao : observedDaos) {
            dao.unregisterObserver(mObserver);
        }
    }

    @Override
    public void deliverResult(T data) {

        // Results of a stopped loader that has not been reset are dropped here, so subclasses
        // cache them before calling up.
        if (isReset()) {
            unregisterObservers();
        } else if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        onStopLoading();

        unregisterObservers();
    }

    @Override
    public void onCanceled(T data) {

        super.onCanceled(data);

        unregisterObservers();
    }
}
