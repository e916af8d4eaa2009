// Stand-in for the ad SDK's banner view, which no registry here serves: a plain view that the
// layout inflates; it loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import v1.AdViewBase;

public class AdView extends AdViewBase {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
