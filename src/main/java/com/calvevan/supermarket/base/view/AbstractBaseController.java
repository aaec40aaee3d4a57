/*
 * Base for view controllers: subclasses supply the load and unload hooks, and both button getters
 * return null unless a subclass overrides them.
 */
package com.calvevan.supermarket.base.view;

import android.content.Context;
import android.widget.ImageView;

public abstract class AbstractBaseController {
    public Context context = null;
	
	public abstract void ViewDidLoad();
	public abstract void ViewDidUnLoad();
	
	public ImageView GetRightBtn(){
		return null;
	}
	
	public ImageView GetLeftBtn(){
		return null;
	}
}
