// Stand-in for the app runtime's WeChat callback activity: a plain activity, the runtime's WeChat handling is not rebuilt.
package io.dcloud.share.mm;

import android.app.Activity;

public abstract class AbsWXCallbackActivity extends Activity {
}
