package com.melnenix.spelloflife.utils;

/**
 * Where the quote service answers. On this machine that is the stand-in in stubs/quoteservice.
 */
public final class WSConstants {

	public static final String BASE_URL = "http://127.0.0.1:8765/";
	public static final String DAILY_QUOTE_URL = "dailyquotes";
	public static final int REQUEST_CODE_CALL_GET_DAILY_QUOTE_WS = 1;

	private WSConstants() {
	}
}
