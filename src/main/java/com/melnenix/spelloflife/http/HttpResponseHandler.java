package com.melnenix.spelloflife.http;

import com.andoblib.customexception.CustomException;
import com.melnenix.spelloflife.beans.DailayQuote;

/**
 * Receives a FormHttpCaller's answer on the main thread: the data, or the exception when the
 * request or its parsing failed, with the request code the call was made with.
 */
public interface HttpResponseHandler {

	void onResponse(DailayQuote pResponseData, CustomException p_e, int pRequestCode);
}
