package com.torreria.android.api.content.feeds;

/**
 * Interface implemented mainly by SQLiteContentProvider which makes this
 * module's database access class easier to stub for other testing and what not.
 */
public interface MimicContentProvider {
	
	/**
	 * Close any handles to jdbc-related resources whatnot.
	 */
	public void close();
}
