/*
 * Handler subclass that only keeps the Context it was built with.
 */
package com.zalrero.view;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	
	Context context;
	
	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}
}
