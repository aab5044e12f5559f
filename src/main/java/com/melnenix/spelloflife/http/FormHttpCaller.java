/*
 * Makes one form POST per instance. doInBackground sends the params URL-encoded as UTF-8, reads
 * the body as text, and parses it only when the status is 200. Any other status, or any exception
 * thrown on the way, leaves the result null and stores a CustomException instead. onPostExecute
 * then passes the result, the exception and the request code to the HttpResponseHandler on the
 * main thread. The exception field is only set on a path that returns null, so the handler gets
 * either data or an exception, never both.
 */
package com.melnenix.spelloflife.http;

import android.content.Context;
import android.os.AsyncTask;

import com.andoblib.customexception.CustomException;
import com.melnenix.spelloflife.beans.DailayQuote;
import com.melnenix.spelloflife.vo.DailyQuoteListVo;
import com.melnenix.spelloflife.vo.DialyQuoteVo;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts a form to the quote service off the main thread and turns its JSON array of
 * {"quoteid", "quote"} objects into a DailyQuoteListVo for the handler. pCaller and pContext name
 * who asks; the request itself needs neither.
 */
public class FormHttpCaller extends AsyncTask<Void, Void, DailayQuote> {

	private final String url;
	private final List<NameValuePair> params;
	private final int requestCode;
	private final HttpResponseHandler handler;
	private CustomException exception;

	public FormHttpCaller(Object pCaller, Context pContext, String pUrl,
			List<NameValuePair> pParams, int pRequestCode, HttpResponseHandler pHandler) {
		this.url = pUrl;
		this.params = pParams;
		this.requestCode = pRequestCode;
		this.handler = pHandler;
	}

	@Override
	protected DailayQuote doInBackground(Void... unused) {
		try {
			HttpPost post = new HttpPost(url);
			// With null params the POST is sent with no body.
			if (params != null) {
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			HttpResponse response = new DefaultHttpClient().execute(post);
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			// A status other than 200, for example 500, gives the message "HTTP 500" with no
			// cause, and the body that was read is not parsed.
			if (response.getStatusLine().getStatusCode() != 200) {
				exception = new CustomException("HTTP " + response.getStatusLine().getStatusCode(), null);
				return null;
			}
			JSONArray quotes = new JSONArray(body);
			ArrayList<DialyQuoteVo> list = new ArrayList<DialyQuoteVo>();
			// Each element must be an object with quoteid and quote fields. A missing field throws
			// JSONException, which the catch below turns into the exception, so one bad element
			// loses the whole list. For example, [{"quoteid":"3","quote":"x"}] yields a single
			// DialyQuoteVo("3", "x").
			for (int i = 0; i < quotes.length(); i++) {
				JSONObject quote = quotes.getJSONObject(i);
				list.add(new DialyQuoteVo(quote.getString("quoteid"), quote.getString("quote")));
			}
			return new DailyQuoteListVo(list);
		} catch (Exception e) {
			exception = new CustomException(e.toString(), e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(DailayQuote result) {
		handler.onResponse(result, exception, requestCode);
	}
}
