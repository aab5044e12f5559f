// Stand-in for the Facebook client's request runner, a sign-in service that is not rebuilt here: it
// only holds the client that the reader fragments give it, and sends nothing.
package com.melnenix.spelloflife.facebook;

public class AsyncFacebookRunner {

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}
}
