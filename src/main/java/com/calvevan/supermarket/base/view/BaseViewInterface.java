/*
 * Contract for a view that reports its title, its controller and its root view, and that has load
 * and unload hooks.
 */
package com.calvevan.supermarket.base.view;

import android.view.View;

public interface BaseViewInterface {
    public abstract String GetTitle();
	
	public abstract AbstractBaseController getController();
	
	public abstract View GetViewInstance();
	
	public abstract void ViewDidLoad();
	
	public abstract void ViewDidUnLoad();
}
