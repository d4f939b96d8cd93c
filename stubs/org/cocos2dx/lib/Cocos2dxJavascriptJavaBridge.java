// Stand-in for the Cocos2d-x script engine: the script it is handed is written to the log under
// the tag "evalString", where the start and the tests read it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

	public static void evalString(String value) {
		Log.i("evalString", value);
	}
}
