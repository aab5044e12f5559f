/*
 * Shows the daily quotes one at a time in a reader with next/previous buttons, swipes, a
 * jump-to-number dialog and sharing of the current quote as a rendered image. On a normal start it
 * reads the stored quotes through the DAO and asks the server for its quote count. When the server
 * has more, it downloads the full list through FormHttpCaller; the result arrives in onResponse
 * and is saved back through the DAO. When opened from a push message it instead fetches one quote
 * by id and shows only its text. Every navigation path changes selectedQuote and then calls
 * setSelectedQuoteText, which rebuilds the justified view, updates the counter and buttons, and
 * records the index in the activity's preferences.
 */
package com.melnenix.spelloflife.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.andoblib.customexception.CustomException;
import com.melnenix.spelloflife.R;
import com.melnenix.spelloflife.application.QuoteApplication;
import com.melnenix.spelloflife.beans.DailayQuote;
import com.melnenix.spelloflife.beans.DailayQuoteDAO;
import com.melnenix.spelloflife.facebook.AsyncFacebookRunner;
import com.melnenix.spelloflife.facebook.Facebook;
import com.melnenix.spelloflife.http.FormHttpCaller;
import com.melnenix.spelloflife.http.HttpResponseHandler;
import com.melnenix.spelloflife.util.ConnectionDetector;
import com.melnenix.spelloflife.utils.WSConstants;
import com.melnenix.spelloflife.vo.DailyQuoteListVo;
import com.melnenix.spelloflife.vo.DialyQuoteVo;
import com.melnenix.spelloflife.vo.Quote;
import com.bluejamesbond.text.DocumentView;
import com.bluejamesbond.text.style.TextAlignment;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the buttons, touch listener for the quote area, and response
 * handler for the daily-list download.
 */
public class FragmentDailyQuoteRending extends Fragment implements
		View.OnClickListener, View.OnTouchListener, HttpResponseHandler {

	/**
	 * Set from the stored list's size on the non-push start. It is static, so all instances of
	 * this fragment share it, and loadQuoteFromWeb(false) uses it as the counter's total.
	 */
	public static int quoteSize = 0;
	/**
	 * Replaced with the facebook_id string resource in setFacebookLoginCredential before the
	 * Facebook object is built.
	 */
	public static String APP_ID = "YOUR_FACEBOOK_APP_ID";

	private TextView txtQuoteRend, txtName, txtCount;
	private ProgressDialog dialog;

	private ImageView btnNext, btnPrev, btnJump, btnShare, btnBookmark;
	private String TAG = FragmentQuoteRending.class.getSimpleName();
	/**
	 * x1,y1 are taken at ACTION_DOWN, x2,y2 on each ACTION_MOVE and x3,y3 at ACTION_UP; only x1
	 * and x3 decide whether a swipe changes the quote.
	 */
	private float x1 = 0, y1 = 0, x2 = 0, y2 = 0, x3 = 0, y3 = 0;
	/**
	 * Quotes in display order, indexed by selectedQuote. It stays null on the push path, where
	 * only a single Quote is fetched.
	 */
	ArrayList<DialyQuoteVo> lstQuote;
	private ToggleButton btn_eng_guj;
	Animation in, out;
	/**
	 * Set only on the offline start path; with temp 0 the counter reads "1 of N".
	 */
	int temp = 0;
	private Context context = null;
	/**
	 * Server's quote count as parsed in LoadCountFromWeb.onPostExecute, or 0 when the request or
	 * parsing gave an empty result.
	 */
	int quoteSizeWeb = 0;
	private boolean isBookMarkScreen = false;
	private RelativeLayout rl;
	/**
	 * Zero-based index into lstQuote; the counter shows selectedQuote + 1, so index 0 reads "1 of
	 * N".
	 */
	public int selectedQuote = 0;
	DailayQuoteDAO dailyQuoteDAO;
	View view;
	Resources resources;
	InterstitialAd mInterstitialAd;
	private Tracker mTracker;
	/**
	 * Horizontal distance in pixels between the down and up points of the last gesture.
	 */
	private float moveCount;
	private ProgressDialog progress;
	/**
	 * Raw response body, built line by line by both AsyncTasks; GetQuoteFromFromWeb clears it
	 * before reading.
	 */
	String questionJson = "";
	/**
	 * Filled by GetQuoteFromFromWeb on its background thread and read by its onPostExecute on the
	 * UI thread.
	 */
	Quote quote = new Quote();
	/**
	 * Root view kept so setSelectedQuoteText can find the quote container each time it swaps the
	 * DocumentView.
	 */
	private View activityView;
	DocumentView documentView;
	private Facebook mFacebook = null;
	private AsyncFacebookRunner mAsyncRunner = null;

	/**
	 * The bundle is required: onActivityCreated reads "isBookmark", "isfrompush" and, with the
	 * latter, "quoteid" from getArguments() without a null check.
	 */
	public static FragmentDailyQuoteRending newInstance(Bundle args) {
		FragmentDailyQuoteRending fragment = new FragmentDailyQuoteRending();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_quote_reading, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view = getView();
		dialog = new ProgressDialog(getActivity());
		getBundleArguments();
		setAnimation();
		// Views must be bound before either load path below sets text on them or on the counter.
		setViews(view);
		Bundle b = getArguments();
		boolean isFromPush = b.getBoolean("isfrompush");
		resources = getResources();
		progress = new ProgressDialog(getActivity());
		progress.setTitle("Please Wait!!");
		progress.setMessage("Data Loading..");
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Shown before loading and not cancellable by the user; each branch below cancels it,
		// either directly or in its asynchronous callback.
		progress.show();

		if (isFromPush) {
			System.out.println("from Push");

			int quoteid = b.getInt("quoteid");
			ConnectionDetector conn = new ConnectionDetector(getActivity());
			if (conn.isConnectingToInternet()) {

				// Ids below 1 are not requested; the dialog closes and the quote area keeps the
				// layout's own text.
				if (quoteid >= 1) {
					GetQuoteFromFromWeb getQuote = new GetQuoteFromFromWeb();
					// The URL is the resource prefix with the id appended, so id 42 requests the
					// prefix followed by "42".
					getQuote
							.execute(resources
									.getString(R.string.get_quote_by_id_url)
									+ quoteid);
				} else {
					progress.cancel();
				}
			} else {
				System.out.println("internet connection not available");
				progress.cancel();
			}

		} else {
			dailyQuoteDAO = new DailayQuoteDAO();
			// The stored quotes are either shown directly when offline or compared with the
			// server's count when online.
			lstQuote = dailyQuoteDAO.getDailayQuoteData();
			quoteSize = lstQuote.size();
			ConnectionDetector conn = new ConnectionDetector(getActivity());
			if (conn.isConnectingToInternet()) {

				// The server's count decides in onPostExecute whether the full list is downloaded
				// or the stored one is shown.
				LoadCountFromWeb loadCount = new LoadCountFromWeb();
				loadCount.execute(resources
						.getString(R.string.get_quote_size_url));

			} else {
				// On a fresh fragment selectedQuote is 0, so this branch is taken only when no
				// quotes are stored; otherwise the else branch shows the first quote as "1 of N".
				if (selectedQuote >= lstQuote.size()) {
					selectedQuote = 1;
					temp = 1;
				} else {
					temp = 0;
					txtQuoteRend.setText(getSelectedQuote(selectedQuote));
					txtCount.setText((temp + 1) + " of " + quoteSize);
				}
				progress.cancel();
			}

		}

		// The first ad is requested here; the listener below requests another each time one is
		// closed, so setNextQuote can find one loaded later.
		mInterstitialAd = new InterstitialAd(getActivity());
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.intersitial_ads_daily));
		requestNewInterstitial();
		// Obtain the shared Tracker instance.
		QuoteApplication application = (QuoteApplication) getActivity()
				.getApplication();
		mTracker = application.getDefaultTracker();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		setFacebookLoginCredential();
		// The bookmark button stays hidden in this daily reader.
		btnBookmark.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume(); // Always call the superclass method first

		Log.i(TAG, "Swami Vivekananda Daily Quote Reading");
		// Sends a screen view each time the fragment resumes; mTracker is set in
		// onActivityCreated, which runs before onResume.
		mTracker.setScreenName("Vivekanand Daily H Reading");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	private void setViews(View v) {
		activityView=v;
		txtQuoteRend = (TextView) v.findViewById(R.id.txtQuote);
		// Both the quote text and its container route touches to onTouch, which turns horizontal
		// swipes into next/previous.
		txtQuoteRend.setOnTouchListener(this);
		txtCount = (TextView) v.findViewById(R.id.txtConunt);
		txtName = (TextView) v.findViewById(R.id.txtName);

		btnNext = (ImageView) v.findViewById(R.id.btn_next);
		btnPrev = (ImageView) v.findViewById(R.id.btn_prev);
		btnJump = (ImageView) v.findViewById(R.id.btn_jump);
		btnShare = (ImageView) v.findViewById(R.id.btn_share);
		btn_eng_guj = (ToggleButton) v.findViewById(R.id.btn_eng_guj);
		// The language toggle is hidden in this reader.
		btn_eng_guj.setVisibility(View.INVISIBLE);
		btnBookmark = (ImageView) v.findViewById(R.id.img_bookmark);
		rl = (RelativeLayout) v.findViewById(R.id.linearLayout6);
		rl.setOnTouchListener(this);
		btnNext.setOnClickListener(this);
		btnPrev.setOnClickListener(this);
		btnJump.setOnClickListener(this);
		btnBookmark.setOnClickListener(this);

		btnShare.setOnClickListener(this);

	}

	private void setFacebookLoginCredential() {
		APP_ID = getResources().getString(R.string.facebook_id);
		mFacebook = new Facebook(APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);
	}

	/**
	 * Returns the quote at the index when the list has items, so the index must then lie in
	 * 0..size-1 or ArrayList throws. With a null or empty list it hides the controls and returns a
	 * placeholder, which differs between the bookmark screen and the daily reader.
	 */
	private String getSelectedQuote(int currentPosition) {

		String quotename = "";
		if (lstQuote != null && lstQuote.size() > 0) {
			quotename = lstQuote.get(currentPosition).getQuotename();	
		} else {
			if (isBookMarkScreen) {
				btnBookmark.setVisibility(View.INVISIBLE);
				btnShare.setVisibility(View.INVISIBLE);
				btnJump.setVisibility(View.INVISIBLE);
				quotename = "No Bookmark Quote.";
			} else {
				btnShare.setVisibility(View.INVISIBLE);
				btnJump.setVisibility(View.INVISIBLE);
				txtName.setVisibility(View.INVISIBLE);
				txtCount.setVisibility(View.INVISIBLE);
				quotename = "No Quote.";
			}

		}

		return quotename;
	}

	private void getBundleArguments() {
		isBookMarkScreen = getArguments().getBoolean("isBookmark");
	}

	/**
	 * Reads the "next_previous_sound" preference, which counts as on when it was never set.
	 */
	private boolean getSoundStatus() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getActivity().getBaseContext());

		System.out.println("Sound: "
				+ sp.getBoolean("next_previous_sound", true));
		return sp.getBoolean("next_previous_sound", true);
	}

	/**
	 * One-second fade-in and fade-out used on the name text when the quote changes.
	 */
	private void setAnimation() {
		in = new AlphaAnimation(0.0f, 1.0f);
		in.setDuration(1000);

		out = new AlphaAnimation(1.0f, 0.0f);
		out.setDuration(1000);
	}

	@Override
	public void onClick(View v) {
		Log.v("click", "");
		switch (v.getId()) {

		case R.id.btn_share:
			// The image is rendered and written before the intent is built; the file path is the
			// same on every share, so each share overwrites the previous image.
			Uri uriToImage = Uri.fromFile(createFileFromQuote());
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
			shareIntent.setType("image/jpeg");
			startActivity(Intent.createChooser(shareIntent, getResources()
					.getText(R.string.app_name_final)));
			break;
		case R.id.btn_jump:

			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

			final EditText input = new EditText(getActivity());
			// The no-argument DigitsKeyListener accepts only the digits 0 to 9, with no sign or
			// decimal point.
			input.setKeyListener(new DigitsKeyListener());
			alert.setView(input);
			alert.setTitle(R.string.go_to).setMessage(R.string.enter_quote_no)
					.setPositiveButton("Go", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							Editable go = input.getText();
							// Blank or whitespace-only input is ignored and the dialog just
							// closes.
							if (go.toString() != null
									&& go.toString().trim().length() >= 1) {
								int goTOQuote;
								try {
									goTOQuote = Integer.parseInt(go.toString()
											.trim());
								} catch (NumberFormatException e) {
									// Too many digits for an int, so past every quote.
									return;
								}
								Log.v(TAG, "===goTOQuote====" + goTOQuote);
								// Numbers are 1-based: with 30 quotes, entering 5 sets
								// selectedQuote to 4, while 0 or 31 does nothing.
								if (goTOQuote > 0
										&& goTOQuote <= getQuoteListCount()) {
									selectedQuote = goTOQuote - 1;
									// Both are enabled first; setSelectedQuoteText disables the
									// one at an end.
									btnPrev.setEnabled(true);
									btnNext.setEnabled(true);
									setSelectedQuoteText();
									// Repeats the end checks with the typed number: entering the
									// count disables Next, and entering 1 disables Prev.
									if (goTOQuote == getQuoteListCount()) {
										btnNext.setEnabled(false);
										btnPrev.setEnabled(true);

									}
									if (goTOQuote == 1) {
										btnPrev.setEnabled(false);
										btnNext.setEnabled(true);
									}
									Log.v(TAG, "===selectedQuote===="
											+ selectedQuote);
								}
							}
						}
					}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Canceled.
							dialog.cancel();

						}

					}).show();
			break;
		case R.id.btn_prev:
			setPrevQuote();
			break;
		case R.id.btn_next:
			Log.v("Cick n next", "");
			setNextQuote();
			break;
		}

	}

	/**
	 * Plays the beep when the sound preference is on, may show an ad, then advances one quote
	 * unless the last one is already showing.
	 */
	private void setNextQuote() {
		// A new player is created on every call; when it plays, the completion listener releases
		// it.
		MediaPlayer mp = MediaPlayer.create(getActivity().getBaseContext(),
				R.raw.beep1);
		if (getSoundStatus()) {
			mp.start();
			System.out.println("started");

			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}

			});
		} else {
			// With sound off the player is still created, then stopped and released at once.
			mp.stop();
			mp.release();
		}
		// The check uses the index before advancing, so the ad shows when leaving indices 19, 39,
		// 59 and so on. It is shown only if already loaded, and nothing retries here.
		// show an interstitial ad on every 20th quote
		if ((selectedQuote + 1) % 20 == 0) {
			Log.i(TAG, "Ads Going to display");
			if (mInterstitialAd.isLoaded()) {
				Log.i(TAG, "Ads load success fully");
				mInterstitialAd.show();
			}
		}
		Log.v(TAG, "===selectedQuote====" + selectedQuote);
		Log.v(TAG, "===getQuoteListCount()====" + getQuoteListCount());
		
		// At the last index nothing changes: with 10 quotes, index 9 stays 9 and no text is
		// redrawn.
		if (selectedQuote + 1 < getQuoteListCount()) {
			selectedQuote++;	
			setSelectedQuoteText();
			btnPrev.setEnabled(true);
			// The second call replaces the first animation on the same view, so the fade-in is
			// what runs.
			txtName.startAnimation(out);
			txtName.startAnimation(in);

		}
	}

	/**
	 * Mirrors setNextQuote without the ad check, moving back one quote unless the first is
	 * showing.
	 */
	private void setPrevQuote() {
		MediaPlayer mp = MediaPlayer.create(getActivity().getBaseContext(),
				R.raw.beep1);
		if (getSoundStatus()) {
			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}

			});
		} else {
			mp.stop();
			mp.release();
		}
		Log.v(TAG, "===selectedQuote====" + selectedQuote);
		Log.v(TAG, "===getQuoteListCount()====" + getQuoteListCount());
		// Moves back only while the index is above 0; at index 0 nothing changes.
		if (selectedQuote - 1 > -1) {
			selectedQuote--;
			setSelectedQuoteText();
			btnNext.setEnabled(true);
			txtName.startAnimation(out);
			txtName.startAnimation(in);
		}

	}

	/**
	 * Needs a non-empty lstQuote and an in-range selectedQuote. It fills the plain TextView and
	 * also builds a fresh DocumentView for the same text, which is what the container shows.
	 */
	private void setSelectedQuoteText() {
		txtQuoteRend.setText(getSelectedQuote(selectedQuote));
		// The two-argument overload passes rtl = false.
		documentView = addDocumentView(getSelectedQuote(selectedQuote),0);
		RelativeLayout linearLayout = (RelativeLayout) activityView.findViewById(R.id.linearLayout6);
		// The container holds only the current DocumentView, so the previous one is removed before
		// the new one is added.
		linearLayout.removeAllViews();
		linearLayout.addView(documentView);
		txtCount.setText((selectedQuote + 1) + " of " + getQuoteListCount());
		linearLayout.invalidate();
		documentView.refreshDrawableState();
		YoYo.with(Techniques.Landing)
	      .duration(900)
	      .playOn(documentView);
		
		// Saved on every change so the position persists, under the key chosen by
		// putLastReadQuoteInPreferences.
		putLastReadQuoteInPreferences(getActivity(), selectedQuote);
		// Only disables: index 0 disables Prev and the last index disables Next, so a single quote
		// disables both. Callers re-enable the buttons before or after calling this.
		if (selectedQuote < 1) {
			btnPrev.setEnabled(false);
		}
		if(selectedQuote==(getQuoteListCount()-1)){
			btnNext.setEnabled(false);
		}
	}

	/**
	 * Null-safe count that is 0 before any list is loaded, as on the push path.
	 */
	private int getQuoteListCount() {
		return lstQuote != null ? lstQuote.size() : 0;

	}

	/**
	 * Returning true consumes events for the quote text and its container, so they receive the
	 * whole gesture from ACTION_DOWN on; other views are left to their own handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isTouched = true;
		switch (v.getId()) {
		case R.id.linearLayout6:
			touchChangeQuote(v, event);
			break;
		case R.id.txtQuote:
			touchChangeQuote(v, event);
			break;
		default:
			isTouched = false;
			break;
		}
		return isTouched;
	}

	/**
	 * A horizontal move over 150 px changes the quote. A finger moving right goes to the previous
	 * quote and moving left goes to the next: down at x 400 and up at x 200 gives 200, so
	 * setNextQuote runs, while exactly 150 does nothing. The result is always false and onTouch
	 * ignores it.
	 */
	public boolean touchChangeQuote(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // touch screen pressed

			x1 = event.getX();
			y1 = event.getY();
			break;

		case MotionEvent.ACTION_UP: // touch screen released
			x3 = event.getX();
			y3 = event.getY();

			if (x1 < x3) {
				moveCount = x3 - x1;
				if (moveCount > 150) {
					setPrevQuote();
				}
			} else if (x1 > x3) {
				moveCount = x1 - x3;
				if (moveCount > 150) {
					setNextQuote();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE: // touch drag
			x2 = event.getX();
			y2 = event.getY();
			break;
		}
		return false;
	}

	private boolean putLastReadQuoteInPreferences(Activity activity,
			int lastReadQuoteIndex) {
		// This store belongs to the hosting activity. The key written
		// depends on isBookMarkScreen; the daily list's is apart from the All Quotes reader's.
		SharedPreferences sharedPreferences = activity.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (isBookMarkScreen) {
			editor.putInt("lastreadquote", lastReadQuoteIndex);
		} else {
			editor.putInt("lastdailyreadquote", lastReadQuoteIndex);
		}
		editor.commit();
		return true;
	}

	/**
	 * Without an exception the list is replaced by the downloaded one; with one, the stored list
	 * shows.
	 */
	@Override
	public void onResponse(DailayQuote pResponseData, CustomException p_e,
			int pRequestCode) {
		if (null == p_e) {
			// The cast relies on this handler receiving only the daily-list request, whose
			// response is a DailyQuoteListVo.
			DailyQuoteListVo dailyQuoteListVo = (DailyQuoteListVo) pResponseData;
			lstQuote = dailyQuoteListVo.getDailyQuoteVo();
			System.out.println("Sized: " + lstQuote.size());
			// Shows the quote at the current index, which is 0 on a fresh start, so the first
			// downloaded quote appears.
			txtQuoteRend.setText(getSelectedQuote(selectedQuote));
			txtCount.setText((selectedQuote + 1) + " of " + getQuoteListCount());
			// Stores every fetched quote through the DAO so a later offline start can show them.
			// dailyQuoteDAO is set only on the non-push path, which is the only one that reaches
			// this call.
			for (DialyQuoteVo tempQuote : lstQuote) {
				dailyQuoteDAO.addDailayQuote(tempQuote);
			}

		} else {
			// On failure the stored list from the DAO is shown instead.
			loadQuoteFromWeb(false);
		}
	}

	/**
	 * Fetches the server's quote count. It returns an empty string when the request or parsing
	 * fails, and the stored quotes then show.
	 */
	class LoadCountFromWeb extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... url) {
			String size = "";
			for (String weburl : url) {

				DefaultHttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(weburl);
				try {
					HttpResponse execute = client.execute(httpGet);
					InputStream content = execute.getEntity().getContent();

					BufferedReader buffer = new BufferedReader(
							new InputStreamReader(content));
					String s = "";
					while ((s = buffer.readLine()) != null) {
						questionJson += s;
					}
					buffer.close();
					try {
						JSONArray allContents = new JSONArray(questionJson);

						JSONObject c = allContents.getJSONObject(0);
						size = c.getInt("size") + "";

					} catch (JSONException e) {
						Log.e("JSON Parser",
								"Error parsing data" + e.toString());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// The client is shut down after each URL, whether or not the request succeeded.
				client.getConnectionManager().shutdown();
			}

			return size;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {

			progress.cancel();
			// An empty result counts as 0, so the stored list shows. With a server count of 120
			// and 100 stored, the list is downloaded; with 100 and 100 it is not.
			quoteSizeWeb = result.length() > 0 ? Integer.parseInt(result) : 0;
			// lstQuote is set from the DAO on this path before the task starts, so it is non-null
			// here.
			if (quoteSizeWeb > lstQuote.size()) {
				loadQuoteFromWeb(true);
			} else {
				loadQuoteFromWeb(false);
			}
		}

	}

	/**
	 * true starts FormHttpCaller with this fragment as handler and the daily request code, and the
	 * reply comes through onResponse; false shows the current list and closes the dialog.
	 */
	public void loadQuoteFromWeb(boolean isLoadFromWeb) {
		if (isLoadFromWeb) {
			FormHttpCaller httpCaller = new FormHttpCaller(this, getActivity(),
					WSConstants.BASE_URL + WSConstants.DAILY_QUOTE_URL, null,
					WSConstants.REQUEST_CODE_CALL_GET_DAILY_QUOTE_WS, this);
			httpCaller.execute();
		} else {
			// An index past the end goes back to the first quote; an empty list shows "No Quote.".
			if (selectedQuote >= lstQuote.size()) {
				selectedQuote = 0;

			}

			txtQuoteRend.setText(getSelectedQuote(selectedQuote));
			// The total shown is quoteSize, taken from the stored list at start.
			txtCount.setText((selectedQuote + 1) + " of " + quoteSize);
			progress.cancel();
		}
	}

	
	/**
	 * Draws a 480x800 share image with a background, side strips, a top panel titled with the
	 * app's short name, a centered picture, two small images, the wrapped quote, fixed author
	 * lines and footer text. It writes the image as a PNG under a folder on external storage. The
	 * File is returned even when writing failed.
	 */
	public File createFileFromQuote() {
		int w = 480, h = 800;
		Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
		Bitmap bmp = Bitmap.createBitmap(w, h, conf); // this creates a
														// MUTABLE bitmap
		Canvas canvas = new Canvas(bmp);

		canvas.drawColor(Color.parseColor("#ffffff"));
		Paint mPaint = new Paint();
		mPaint.setColor(Color.BLACK);
		mPaint.setStrokeWidth(1);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		RadialGradient r = new RadialGradient(240, 400, 266,
				Color.parseColor("#9b181d"), Color.parseColor("#5e1111"),
				Shader.TileMode.MIRROR);
		mPaint.setShader(r);
		// The background is rendered at 600x900, larger than the 480x800 canvas, so its right and
		// bottom parts fall outside it.
		Bitmap bmpBack = convertToBitmap(getResources().getDrawable(
				R.drawable.background), 600, 900);
		Matrix backMatrix = new Matrix();
		Bitmap bmpBack1 = Bitmap.createBitmap(bmpBack, 0, 0, bmpBack.getWidth(),
				bmpBack.getHeight(), backMatrix, true);
		canvas.drawBitmap(bmpBack1, 0.0f, 0.0f, null);
		Bitmap bmptLeft = convertToBitmap(getResources().getDrawable(
				R.drawable.share_left_curtain), 18, 730);
		Matrix leftMatrix = new Matrix();
		Bitmap dstbmpLeft = Bitmap.createBitmap(bmptLeft, 0, 0,
				bmptLeft.getWidth(), bmptLeft.getHeight(), leftMatrix, true);
		// The left strip is 18x730 and is drawn at x 0, y 50.
		canvas.drawBitmap(dstbmpLeft, 0.0f, 50.0f, null);

		Bitmap bmptRight = convertToBitmap(getResources().getDrawable(
				R.drawable.share_right_curtain), 18, 730);
		Matrix rightMatrix = new Matrix();
		Bitmap dstbmpRight = Bitmap.createBitmap(bmptRight, 0, 0,
				bmptRight.getWidth(), bmptRight.getHeight(), rightMatrix, true);
		// 462 is 480 minus the strip's 18 px width, so the right strip touches the right edge.
		int xPos = 462;
		int yPos = 50;
		canvas.drawBitmap(dstbmpRight, xPos, yPos, null);

		Bitmap bmptop = convertToBitmap(getResources().getDrawable(
				R.drawable.top_panel), 600, 80);
		Matrix topMatrix = new Matrix();
		Bitmap bmptop1 = Bitmap.createBitmap(bmptop, 0, 0, bmptop.getWidth(),
				bmptop.getHeight(), topMatrix, true);
		canvas.drawBitmap(bmptop1, 0.0f, 0.0f, null);

		Bitmap bmpSectop = convertToBitmap(getResources().getDrawable(
				R.drawable.nar_narayan_dev_small), 200, 200);
		Matrix secTopMatrix = new Matrix();
		Bitmap bmpSectop1 = Bitmap.createBitmap(bmpSectop, 0, 0,
				bmpSectop.getWidth(), bmpSectop.getHeight(), secTopMatrix, true);
		// Centered horizontally at 480/2 minus 200/2 = 140, and placed directly below the 80 px
		// top panel.
		canvas.drawBitmap(bmpSectop1,
				((canvas.getWidth() / 2) - (bmpSectop1.getWidth() / 2)),
				bmptop.getHeight(), null);

		Bitmap bmpSecLeft = convertToBitmap(
				getResources().getDrawable(R.drawable.chin1), 50, 50);
		Matrix secLeftMatrix = new Matrix();
		Bitmap bmpSecLeft1 = Bitmap.createBitmap(bmpSecLeft, 0, 0,
				bmpSecLeft.getWidth(), bmpSecLeft.getHeight(), secLeftMatrix, true);
		// Two 50x50 images sit at y 130 (panel height 80 plus 50), one at x 80 and the other at x
		// 355.
		canvas.drawBitmap(bmpSecLeft1, 80, (bmptop.getHeight() + 50), null);

		Bitmap bmpSecRight = convertToBitmap(
				getResources().getDrawable(R.drawable.chin1), 50, 50);
		Matrix secRightMatrix = new Matrix();
		Bitmap bmpSecRight1 = Bitmap.createBitmap(bmpSecRight, 0, 0,
				bmpSecRight.getWidth(), bmpSecRight.getHeight(), secRightMatrix,
				true);
		canvas.drawBitmap(bmpSecRight1, 355, (bmptop.getHeight() + 50), null);

		// ***** Top Text *******//
		Paint topPaint = new Paint();
		topPaint.setColor(Color.parseColor("#ffffff"));
		topPaint.setStrokeWidth(4);
		topPaint.setDither(true);
		topPaint.setStyle(Paint.Style.FILL);
		topPaint.setStrokeJoin(Paint.Join.ROUND);
		topPaint.setStrokeCap(Paint.Cap.ROUND);
		topPaint.setAntiAlias(true);
		topPaint.setTextSize(30);
		topPaint
				.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
		topPaint.setTextAlign(Paint.Align.CENTER);
		// Centers the text vertically in the top panel: ascent is negative, so subtracting half of
		// descent plus ascent from half the panel's height moves the baseline down until the
		// glyphs' middle sits at the panel's middle.
		yPos = (int) ((bmptop1.getHeight() / 2) - ((topPaint.descent() + topPaint
				.ascent()) / 2));
		xPos = (canvas.getWidth() / 2);
		canvas.drawText(getResources().getString(R.string.app_short_name),
				xPos, yPos, topPaint);

		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#ffffff"));
		paint.setStrokeWidth(3);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
		paint.setTextSize(28);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextAlign(Paint.Align.CENTER);
		xPos = (canvas.getWidth() / 2);

		TextPaint mTextPaint = new TextPaint();
		mTextPaint.setColor(Color.parseColor("#ef6c00"));
		mTextPaint.setStrokeWidth(3);
		mTextPaint.setDither(true);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setStrokeJoin(Paint.Join.ROUND);
		mTextPaint.setStrokeCap(Paint.Cap.ROUND);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextSize(28);
		mTextPaint.setTypeface(Typeface.DEFAULT);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		// Lines wrap at 430 px (480 minus 50). The paint's CENTER alignment draws each line
		// centered on the layout's left edge, which the translate below moves to the canvas middle
		// at x 240.
		@SuppressWarnings("deprecation")
		StaticLayout mTextLayout = new StaticLayout(txtQuoteRend.getText()
				.toString(), mTextPaint, (canvas.getWidth()-50),
				Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

		// Text starts at y 330: the 80 px panel, the 200 px picture and a 50 px gap.
		yPos = (bmptop1.getHeight() + bmpSectop1.getHeight()) + 50;

		// save and restore wrap both translations, so the footer drawn afterwards uses plain
		// canvas coordinates.
		canvas.save();

		canvas.translate(xPos, yPos);

		mTextLayout.draw(canvas);

		mTextPaint.setTextAlign(Paint.Align.LEFT);
		mTextPaint.setTextSize(23);
		@SuppressWarnings("deprecation")
		StaticLayout mTextLayoutAuther = new StaticLayout(
				"-Quote Author\nSample Temple, Sample Town",
				mTextPaint, (canvas.getWidth()), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F,
				false);

		canvas.translate((260 - mTextLayoutAuther.getWidth()),
				(mTextLayout.getHeight() + 20));
		mTextLayoutAuther.draw(canvas);
		canvas.restore();
		mTextPaint.setTextSize(16);
		mTextPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
		mTextPaint.setColor(Color.parseColor("#ef6c00"));
		yPos = (int) ((bmptop1.getHeight() / 2) - ((topPaint.descent() + topPaint
				.ascent()) / 2));
		System.out.println("YPoint: " + yPos);

		canvas.drawText("www.quotesapp.example", 35, 780, mTextPaint);
		xPos = (canvas.getWidth() / 2);
		String extr = Environment.getExternalStorageDirectory().toString();
		File mFolder = new File(extr + "/" + "spelloflife");
		// mkdir creates only this one folder level under the external storage root.
		if (!mFolder.exists()) {
			mFolder.mkdir();
		}

		String s = "swami_vivekananda.png";
		File f = new File(mFolder.getAbsolutePath(), s);

		try {
			FileOutputStream fos = new FileOutputStream(f);
			// PNG is lossless, so the quality value of 70 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 70, fos);
			fos.flush();
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return f;
	}

	public Bitmap convertToBitmap(Drawable drawable, int widthPixels,
			int heightPixels) {
		// Draws the drawable stretched to exactly the given size into a new ARGB_8888 bitmap; the
		// drawable keeps the bounds set here afterwards.
		Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mutableBitmap);
		drawable.setBounds(0, 0, widthPixels, heightPixels);
		drawable.draw(canvas);

		return mutableBitmap;
	}

	/*** function to add the document view ***/
	public DocumentView addDocumentView(CharSequence article, int type,
			boolean rtl) {

		// Builds a new justified view with 30 px insets on every side and 1.3 line spacing,
		// reversed when rtl is true. It also resets the counter and name colors and the name text,
		// so every quote change restyles those two TextViews.
		final DocumentView documentView = new DocumentView(getActivity(), type);
		txtCount.setTextColor(getResources().getColor(R.color.beforeread));
		txtName.setTextColor(getResources().getColor(R.color.beforeread));
		documentView.getDocumentLayoutParams().setTextColor(
				getResources().getColor(R.color.beforeread));
		documentView.getDocumentLayoutParams().setTextTypeface(Typeface.DEFAULT);
		documentView.getDocumentLayoutParams().setTextAlignment(
				TextAlignment.JUSTIFIED);
		documentView.getDocumentLayoutParams().setInsetPaddingLeft(30.0f);
		documentView.getDocumentLayoutParams().setInsetPaddingRight(30.0f);
		documentView.getDocumentLayoutParams().setInsetPaddingTop(30.0f);
		documentView.getDocumentLayoutParams().setInsetPaddingBottom(30.0f);
		documentView.getDocumentLayoutParams().setLineHeightMultiplier(1.3f);
		documentView.getDocumentLayoutParams().setReverse(rtl);
		documentView.setText(article);
		txtName.setTypeface(Typeface.DEFAULT);
		txtName.setGravity(Gravity.CENTER);
		txtName.setText(getResources().getText(R.string.engshastriname));
		documentView.getDocumentLayoutParams().setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.text_23sp));
		return documentView;
	}

	public DocumentView addDocumentView(CharSequence article, int type) {
		return addDocumentView(article, type, false);
	}
	
	 /**
	  * The isTestMode resource picks a request that lists the emulator and the registered test
	  * devices; otherwise a plain request is sent.
	  */
	 private void requestNewInterstitial() {
		    AdRequest adRequest;
			if (getResources().getBoolean(R.bool.isTestMode)) {
				adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					    .addTestDevice("0CEE4577BCAEEA06A3F1D15184BAD4C5")
					    .addTestDevice("44877D0E4DC2CD86C5FF40B6617F2F06")
					    .build();
			} else {
				adRequest = new AdRequest.Builder()
				.build();
			}
		 
		    mInterstitialAd.loadAd(adRequest);
		  }
	
	/**
	 * Fetches one quote by id for the push path. The response must be a JSON array whose first
	 * object has "quoteid" and "quote"; if parsing fails, quote keeps its earlier values. lstQuote
	 * stays null here, so getQuoteListCount is 0 and next/previous do not move.
	 */
	class GetQuoteFromFromWeb extends
	AsyncTask<String, Void, String> {

@Override
protected String doInBackground(String... url) {
	// Cleared so the body holds only this request's response.
	questionJson="";
for (String weburl : url) {

	DefaultHttpClient client = new DefaultHttpClient();
	HttpGet httpGet = new HttpGet(weburl);
	try {
		HttpResponse execute = client.execute(httpGet);
		InputStream content = execute.getEntity().getContent();

		BufferedReader buffer = new BufferedReader(
				new InputStreamReader(content));
		String s = "";
		while ((s = buffer.readLine()) != null) {
			questionJson += s;
		}
		buffer.close();

	} catch (Exception e) {
		e.printStackTrace();
	}
	// Shut down after each URL, and before parsing, so the connection is released even when
	// reading failed.
	client.getConnectionManager().shutdown();
	try {
		JSONArray allContents = new JSONArray(questionJson);

		JSONObject c = allContents.getJSONObject(0);
		quote.setId(c.getInt("quoteid"));
		quote.setQuoteString(c.getString("quote"));

	} catch (JSONException e) {
		Log.e("JSON Parser", "Error parsing data" + e.toString());
	}
}

return questionJson;

}

@Override
protected void onPreExecute() {
	super.onPreExecute();
}

@Override
protected void onPostExecute(String result) {
	// Runs on the UI thread after the download and shows only the plain text; no DocumentView is
	// built on this path.
	txtQuoteRend.setText(quote.getQuoteString());
	progress.cancel();
}

}
	
}
