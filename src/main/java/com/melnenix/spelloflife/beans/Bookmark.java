package com.melnenix.spelloflife.beans;

/**
 * One row of the bookmark table: its id and its text status ("1" marks a bookmark).
 */
public class Bookmark {

	private final String id;
	private final String status;

	public Bookmark(String id, String status) {
		this.id = id;
		this.status = status;
	}
}
