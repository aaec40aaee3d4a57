/*
 * Backed by a LinkedList, so removing index 0 costs nothing extra. get and remove throw for any
 * index outside 0 to count minus one.
 */
package com.calvevan.supermarket.global.jump;

import java.util.LinkedList;
import java.util.List;

/**
 * 跳转序列（先进先出）：IndexAcitivity 每次动画结束后执行下一步
 */
public class JumpSequence {

	private List<JumpObject> sequence = new LinkedList<JumpObject>();

	public void AddSequence(JumpObject jumpObject) {
		sequence.add(jumpObject);
	}

	public int getSequenceCount() {
		return sequence.size();
	}

	public JumpObject getElementsByIndex(int index) {
		return sequence.get(index);
	}

	public void RemoveElementsByIndex(int index) {
		sequence.remove(index);
	}
}
