// Stand-in for the ad SDK's request builder, which no registry here serves: it holds the number
// that it is built with.
package s1;

public class AdRequestBuilder {

	public final int value;

	public AdRequestBuilder(int value) {
		this.value = value;
	}
}
