// Stand-in for the ad SDK's ad request, which no registry here serves: it holds its builder.
package v1;

import s1.AdRequestBuilder;

public class AdLoadRequest {

	public final AdRequestBuilder builder;

	public AdLoadRequest(AdRequestBuilder builder) {
		this.builder = builder;
	}
}
