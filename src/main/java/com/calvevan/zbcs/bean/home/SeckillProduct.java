/*
 * One flash-sale item with list price, sale price, stock progress and end time. state is an int
 * code whose four values are listed above, and the fields are plain get/set pairs.
 */
package com.calvevan.zbcs.bean.home;

/**
 * 限时秒杀商品
 * state: 10 抢购中, 5 预热中, -2 已售罄, -5 已结束
 */
public class SeckillProduct {
	// 秒杀ID
	private int seckillId;
	// 活动名称
	private String activityName;
	// 海报图片地址
	private String posters;
	// 原价
	private double price;
	// 秒杀价
	private double seckillPrice;
	// 状态
	private int state;
	// 已秒杀数量
	private int buyCount;
	// 总数
	private int max;
	// 结束时间 yyyy-MM-dd HH:mm:ss
	private String finishTime;

	public int getSeckillId() {
		return seckillId;
	}

	public void setSeckillId(int seckillId) {
		this.seckillId = seckillId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getPosters() {
		return posters;
	}

	public void setPosters(String posters) {
		this.posters = posters;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getSeckillPrice() {
		return seckillPrice;
	}

	public void setSeckillPrice(double seckillPrice) {
		this.seckillPrice = seckillPrice;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	/**
	 * Total quantity on offer; with buyCount 30 and max 100, 70 remain.
	 */
	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	@Override
	public String toString() {
		// Reports the id, name, both prices, state and end time, but leaves out posters, buyCount
		// and max.
		return "SeckillProduct [seckillId=" + seckillId + ", activityName="
				+ activityName + ", price=" + price + ", seckillPrice="
				+ seckillPrice + ", state=" + state + ", finishTime="
				+ finishTime + "]";
	}
}
