// Stand-in for the Cocos2d-x engine's activity (the engine is not on Maven Central): it only puts
// the game's view into its content, as the engine does, and runs GL-thread tasks at once.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	// There is no GL thread here: the task runs on the calling thread.
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
