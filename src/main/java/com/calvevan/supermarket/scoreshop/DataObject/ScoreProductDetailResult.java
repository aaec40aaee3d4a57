/*
 * Result holder carrying one ScoreProductObj, alongside whatever ResultObject supplies; the field
 * stays null until setScoreExchangeForm is called.
 */
package com.calvevan.supermarket.scoreshop.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

public class ScoreProductDetailResult extends ResultObject{
	private ScoreProductObj scoreExchangeForm;
	
	public ScoreProductObj getScoreExchangeForm() {
		return scoreExchangeForm;
	}

	public void setScoreExchangeForm(ScoreProductObj scoreExchangeForm) {
		this.scoreExchangeForm = scoreExchangeForm;
	}	
	
}
