/*
 * A min-heap of PointToCheck kept in a 1-based array, so node i has children 2i and 2i+1. The
 * array is never enlarged, so it holds at most 128 keys. Order is judged by compareTo returning
 * exactly -1.
 */
package com.torreria.pdelib;

public class BinaryHeap {
	private int size;
	private PointToCheck keys[];
		
	public BinaryHeap() {
		size = 0;
		keys = new PointToCheck[128 + 1];
	}
	
	public boolean isEmpty() {
		return size == 0;
	}
	
	/**
	 * Puts the key at the end of the array, then swaps it with its parent while it is smaller. For
	 * example, key number 5 is compared with slot 2 and then slot 1.
	 */
	public void addKey(PointToCheck key) {
		PointToCheck tempKey;
		int tempN;
		size ++;
		keys[size] = key;
		tempN = size;
		while (tempN > 1 && keys[tempN].compareTo(keys[tempN / 2]) == -1) {
			tempKey = keys[tempN];
			keys[tempN] = keys[tempN / 2];
			keys[tempN / 2] = tempKey;
			tempN = tempN / 2;
		}
	}
	
	/**
	 * Callers check isEmpty first. The last key moves to the root and sinks toward the smaller
	 * child.
	 */
	public PointToCheck removeKey() {
		PointToCheck keyToReturn;
		PointToCheck tempKey;
		int tempN;
		keyToReturn = keys[1];
		keys[1] = keys[size];
		size --;
		tempN = 1;
		// Using < size means both children exist inside the loop.
		while (tempN * 2 < size && 
				(keys[tempN * 2].compareTo(keys[tempN]) == -1
				|| keys[tempN * 2 + 1].compareTo(keys[tempN]) == -1)) {
			if (keys[tempN * 2 + 1].compareTo(keys[tempN * 2]) == -1) {
				tempKey = keys[tempN * 2 + 1];
				keys[tempN * 2 + 1] = keys[tempN];
				keys[tempN] = tempKey;
				tempN = tempN * 2 + 1;
			} else {
				tempKey = keys[tempN * 2];
				keys[tempN * 2] = keys[tempN];
				keys[tempN] = tempKey;
				tempN *= 2;
			}
		}
		// When only a left child is left at index 2*tempN, which is the last slot, one final swap
		// is made if it is smaller.
		if (tempN * 2 == size && keys[tempN * 2].compareTo(keys[tempN]) == -1) {
			tempKey = keys[tempN * 2];
			keys[tempN * 2] = keys[tempN];
			keys[tempN] = tempKey;
		}
		return keyToReturn;
	}

}
