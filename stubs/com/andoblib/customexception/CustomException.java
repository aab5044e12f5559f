// Stand-in for andoblib's CustomException, which no registry serves: the failure that a
// FormHttpCaller hands to its HttpResponseHandler.
package com.andoblib.customexception;

public class CustomException extends Exception {

	public CustomException(String message, Throwable cause) {
		super(message, cause);
	}
}
