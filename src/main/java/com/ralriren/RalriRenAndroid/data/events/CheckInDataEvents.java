/*
 * Wraps one CheckIn in an immutable event object, so it can be handed on as a single value.
 */
package com.ralriren.RalriRenAndroid.data.events;

import com.ralriren.RalriRenAndroid.data.CheckIn;

public class CheckInDataEvents {
	public static class CheckInDataEvent {
		public final CheckIn checkIn;
		
		public CheckInDataEvent(CheckIn checkIn) {
			this.checkIn = checkIn;
		}
	}
}
