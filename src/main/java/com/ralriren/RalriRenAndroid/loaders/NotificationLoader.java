/*
 * Loads the notification inbox from a NotificationController on a background thread and keeps the
 * list for redelivery. As an inbox listener, a successful inbox callback triggers a fresh load,
 * while failures are ignored.
 */
package com.ralriren.RalriRenAndroid.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.ralriren.RalriRenAndroid.data.controllers.NotificationController;
import com.ralriren.RalriRenAndroid.data.model.Notification;

import java.util.List;

public class NotificationLoader extends AsyncTaskLoader<List<Notification>> implements NotificationController.NotificationInboxListener {

    private List<Notification> mNotifications;

    public NotificationLoader(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(List<Notification> notifications) {
        forceLoad();
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public List<Notification> loadInBackground() {

        NotificationController controller = new NotificationController(getContext());

        return controller.getInbox();
    }

    @Override
    public void deliverResult(List<Notification> data) {
        mNotifications = data;
        // The list is cached even while stopped, and only handed on when started.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        // There is no content-changed check: once a list is cached, starting just redelivers it
        // until onSuccess forces a reload.
        if (mNotifications != null) {
            deliverResult(mNotifications);
        } else {
            forceLoad();
        }
    }
}
