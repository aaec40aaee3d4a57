/*
 * Pairs a target view with the way to move to it; both are set through setters.
 */
package com.calvevan.supermarket.global.jump;

import com.calvevan.supermarket.base.view.BaseViewInterface;

/**
 * 跳转序列中的一步：要显示的视图与跳转方式
 */
public class JumpObject {

	/**
	 * 跳转方式：push 压入，pop 返回，enter 进入（替换当前 tab 的栈）
	 */
	public enum AnimationTypeEnum {
		push, pop, enter
	}

	private AnimationTypeEnum animationType;
	private BaseViewInterface view;

	public AnimationTypeEnum getAnimationType() {
		return animationType;
	}

	public void setAnimationType(AnimationTypeEnum animationType) {
		this.animationType = animationType;
	}

	public BaseViewInterface getView() {
		return view;
	}

	public void setView(BaseViewInterface view) {
		this.view = view;
	}
}
