/*
 * A test screen that shows the activity_ac_text layout and builds a PfuLoginLayout for itself in
 * onCreate. It forwards every configuration change to that layout. Any touch the activity receives
 * first calls FloatMenuManager's shrinFloat, then goes to the default handling.
 */
package com.example.logindemo;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.lanrodex.util.floatingMenu.FloatMenuManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class testlayoutActivity extends Activity{
	public static Log log = LogFactory.getLog(testlayoutActivity.class);
	PfuLoginLayout loginLayout; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ac_text);
		System.out.println("------------------------------");
		loginLayout = new PfuLoginLayout(this);
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// loginLayout is only assigned in onCreate, so this forwarding depends on onCreate having
    	// already run.
    	loginLayout.onConfigurationChanged(newConfig);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {  
    	FloatMenuManager.getInstance().shrinFloat();
   	 
        return super.onTouchEvent(event);  
    } 
}
