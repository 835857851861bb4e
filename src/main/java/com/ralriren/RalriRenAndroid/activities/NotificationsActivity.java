/*
 * Shows the stored notifications as a plain text list, loaded in the background through a support
 * loader. onCreate sets up an empty adapter and an empty view, then starts loader 0. That loader's
 * NotificationLoader delivers the list to onLoadFinished. Each delivery replaces the adapter's
 * rows, and a reset empties them.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.Notification;
import com.ralriren.RalriRenAndroid.loaders.NotificationLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification inbox: the flight notifications received, newest as the inbox holds them.
 */
public class NotificationsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<List<Notification>> {

	private ArrayAdapter<String> mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifications);
		setActionBarTitle(R.string.notifications);
		mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView list = (ListView) findViewById(R.id.list);
		list.setEmptyView(findViewById(R.id.empty));
		list.setAdapter(mAdapter);
		// Id 0 is the screen's only loader. After a configuration change, initLoader reconnects to
		// the existing loader and its last result instead of loading again.
		getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<List<Notification>> onCreateLoader(int id, Bundle args) {
		return new NotificationLoader(this);
	}

	@Override
	public void onLoadFinished(Loader<List<Notification>> loader, List<Notification> notifications) {
		// Clearing first means each load replaces the rows rather than adding to them. A null list
		// leaves the adapter empty, so the list shows its empty view.
		mAdapter.clear();
		if (notifications != null) {
			for (Notification notification : notifications) {
				// Each notification becomes one row: its title, a line break, then its message.
				mAdapter.add(notification.getParsedTitle() + "\n" + notification.getParsedMessage());
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<List<Notification>> loader) {
		mAdapter.clear();
	}

	@Override
	protected String getAnalyticsViewName() {
		return "Notifications";
	}

	@Override
	public String getAnalyticsPageName() {
		return "notifications";
	}
}
