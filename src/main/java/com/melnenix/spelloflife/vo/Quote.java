package com.melnenix.spelloflife.vo;

/**
 * One row of quotetable. The read and bookmark flags are the stored texts "0" and "1".
 */
public class Quote {

	/**
	 * A mutable holder for one quotetable row: an int id, the quote text, a title with no getter,
	 * a quoteStringGuj text set only through the full constructor, and the read and bookmark flags
	 * kept as text. isBookmark returns the stored flag text, not a boolean.
	 */
	private int id;
	private String quoteString;
	private String quoteTitle;
	private String isRead;
	private String bookmark;
	private String quoteStringGuj;

	/**
	 * Leaves id at 0 and every text null until the setters fill them.
	 */
	public Quote() {
	}

	public Quote(int id, String quoteString, String quoteTitle, String isRead,
			String bookmark, String quoteStringGuj) {
		this.id = id;
		this.quoteString = quoteString;
		this.quoteTitle = quoteTitle;
		this.isRead = isRead;
		this.bookmark = bookmark;
		this.quoteStringGuj = quoteStringGuj;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQuoteString() {
		return quoteString;
	}

	public void setQuoteString(String quoteString) {
		this.quoteString = quoteString;
	}

	public String getQuoteStringGuj() {
		return quoteStringGuj;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String isBookmark() {
		return bookmark;
	}

	public void setBookmark(String bookmark) {
		this.bookmark = bookmark;
	}
}
