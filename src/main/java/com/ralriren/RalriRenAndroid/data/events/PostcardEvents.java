/*
 * Holds three small immutable postcard events: switching a preview on or off, switching overlay
 * repositioning on or off, and choosing a colour.
 */
package com.ralriren.RalriRenAndroid.data.events;

public class PostcardEvents {
	public static class PreviewEvent {
		public final boolean enabled;
		
		public PreviewEvent(boolean enabled) {
			this.enabled = enabled;
		}
	}

	public static class RepositionOverlayEvent {
		public final boolean enabled;

		public RepositionOverlayEvent(boolean enabled) {
			this.enabled = enabled;
		}
	}
	
	public static class SetColorEvent {
		/**
		 * The colour is a plain int with no range check here.
		 */
		public final int color;
		
		public SetColorEvent( int color ) {
			this.color = color;
		}
	}
}
