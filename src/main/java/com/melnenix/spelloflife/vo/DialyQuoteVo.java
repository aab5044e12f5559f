package com.melnenix.spelloflife.vo;

/**
 * One daily quote: its id at the quote service and its text.
 */
public class DialyQuoteVo {

	private final String quoteid;
	private final String quotename;

	public DialyQuoteVo(String quoteid, String quotename) {
		this.quoteid = quoteid;
		this.quotename = quotename;
	}

	public String getQuoteid() {
		return quoteid;
	}

	public String getQuotename() {
		return quotename;
	}
}
