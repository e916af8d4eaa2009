// Stand-in for the ad SDK's banner base class, which no registry here serves: it shows no ad and
// only keeps the last request that it is given.
package v1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class AdViewBase extends View {

	public AdLoadRequest request;

	public AdViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAdRequest(AdLoadRequest adRequest) {
		request = adRequest;
	}
}
