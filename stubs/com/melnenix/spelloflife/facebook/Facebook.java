// Stand-in for the Facebook sign-in client, a sign-in service that is not rebuilt here: it only
// holds the app id that the reader fragments give it, and signs nobody in.
package com.melnenix.spelloflife.facebook;

public class Facebook {

	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}
}
