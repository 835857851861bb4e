/*
 * A counter guarded by one lock object, so threads can wait until it drops to zero. countUp and
 * countDown both throw once the count is zero, so a released latch stays released and cannot be
 * reused. Each change notifies all waiters, so they recheck the count.
 */
package com.torreria.feedapi.client.utils;

/**
 * A latch that can be counted up and down and releases waiters only once the count reaches zero.
 */
public class CountUpAndDownLatch {

	private final Object lock = new Object();
	private int count;
	
	/**
	 * The count must start positive; a latch created at zero would refuse both countUp and
	 * countDown.
	 */
	public CountUpAndDownLatch(int initialCount) {
		if (initialCount <= 0)
			throw new IllegalArgumentException("initialCount must be > 0");
		count = initialCount;
	}
	
	public void countDown() {
		synchronized(lock) {
			if (count == 0)
				throw new IllegalStateException("countDown called with count of 0");
			else
				count -= 1;
				// This line is outside the else, but the throw above still skips it when the count
				// is zero.
				lock.notifyAll();
		}
	}
	
	public void countUp() {
		synchronized(lock) {
			if (count == 0)
				throw new IllegalStateException("countUp called with count of 0");
			else
				count += 1;
				lock.notifyAll();
		}
	}
	
	public int getCount() {
		synchronized(lock) {
			return count;
		}
	}
	
	/**
	 * The count is rechecked after every wake-up, so a spurious wake-up or a countUp notification
	 * just waits again.
	 */
	public void await() throws InterruptedException {
		synchronized(lock) {
			while(count > 0)
				lock.wait();
		}
	}

	/**
	 * Retries await after each interrupt until the count reaches zero. The finally block then sets
	 * the thread's interrupt flag again, so callers can still see that an interrupt happened.
	 */
	public void awaitUninterruptably() {
		boolean interrupted = false;
		try {
			while(true)
				try {
					await();
					break;
				} catch(InterruptedException e) {
					interrupted = true;
				}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
