// Stand-in for the support library's ActivityCompat (not on Maven Central): the permission check
// goes to the Context, as the library's does.
package android.support.v4.app;

import android.content.Context;

public class ActivityCompat {

	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
