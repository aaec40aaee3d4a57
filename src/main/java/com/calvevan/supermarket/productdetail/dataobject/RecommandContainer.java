/*
 * Holds a list of RecommandProduct entries on top of ResultObject. RecomList is null until set,
 * and the getter returns that same list instance.
 */
package com.calvevan.supermarket.productdetail.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

public class RecommandContainer  extends ResultObject{
	List<RecommandProduct> RecomList;

	public List<RecommandProduct> getRecomList() {
		return RecomList;
	}

	public void setRecomList(List<RecommandProduct> recomList) {
		RecomList = recomList;
	}

}
