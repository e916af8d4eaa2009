// Stand-in for the ad SDK's banner view, which no registry here serves: a plain view that the
// layout inflates; it loads no ad and only keeps the last request that it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here, while the SDK's AdView is a ViewGroup.
 */
public class AdView extends View {

	public AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		request = adRequest;
	}
}
