/*
 * Keeps two lists in step: mNumbers holds the number objects and mAdapter holds each row's text,
 * filled in the same order, so a tapped row's position indexes its number. The phone controller's
 * list callback replaces both lists, and a tap opens the dialler with that number's URI.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.controllers.PhoneNumbersDataController;
import com.ralriren.RalriRenAndroid.data.model.RalriRenNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored reservation numbers, one row a country; a tap opens the dialler with the number.
 */
public class CallUsActivity extends BaseActivity {

	/**
	 * Parallel to the adapter's rows; the click handler reads it by row position.
	 */
	private final List<RalriRenNumber> mNumbers = new ArrayList<>();
	private ArrayAdapter<String> mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_us);
		setActionBarTitle(R.string.call_us);
		// The adapter starts empty, and rows appear only when the controller answers.
		mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ACTION_DIAL opens the dialler with the number filled in and does not place the
				// call.
				startActivity(new Intent(Intent.ACTION_DIAL, mNumbers.get(position).getUriForNumber()));
			}
		});
		new PhoneNumbersDataController(this).getRalriRenNumbers(new PhoneNumbersDataController.RalriRenPhoneListener() {
			@Override
			public void onSuccess(List<RalriRenNumber> ralriRenNumbers) {
				// Both lists are cleared together to keep positions aligned; a null answer leaves
				// the list empty.
				mNumbers.clear();
				mAdapter.clear();
				if (ralriRenNumbers != null) {
					for (RalriRenNumber number : ralriRenNumbers) {
						mNumbers.add(number);
						// Each row shows two lines: the country, then the number as displayed.
						mAdapter.add(number.getCountry() + "\n" + number.getNumberDisplay());
					}
				}
			}

			// The single-number callback has nothing to show on this screen.
			@Override
			public void onSuccess(RalriRenNumber ralriRenNumber) {
			}
		});
	}

	@Override
	protected String getAnalyticsViewName() {
		return "Call us";
	}

	@Override
	public String getAnalyticsPageName() {
		return "call_us";
	}
}
