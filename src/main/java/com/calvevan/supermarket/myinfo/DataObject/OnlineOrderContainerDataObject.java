/*
 * Wraps a list of online orders; the list is package-private, stored by reference and null until
 * setList is called.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

public class OnlineOrderContainerDataObject extends ResultObject
{
	List<OnlineOrderDataObject> list;

	public List<OnlineOrderDataObject> getList()
	{
		return list;
	}

	public void setList(List<OnlineOrderDataObject> list)
	{
		this.list = list;
	}
}
