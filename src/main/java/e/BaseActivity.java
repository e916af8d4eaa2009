package e;

import android.app.Activity;

/** The app's own base activity: MainActivity extends it. */
public class BaseActivity extends Activity {
}
