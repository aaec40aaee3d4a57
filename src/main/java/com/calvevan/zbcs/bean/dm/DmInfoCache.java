package com.calvevan.zbcs.bean.dm;

/**
 * DM消息(缓存)
 * 字段名与服务器返回的 dmInfo 一致; userToken、userId 为保存到本地数据库时所属的用户。
 * DMTableHelper 按字段名读写本类, 字段名与类型须与建表所用的类一致。
 */
public class DmInfoCache {
	// DM的ID
	private int dmId;
	// DM类型
	private int dmTypeId;
	// 标题
	private String title;
	// 内容
	private String content;
	// 消息
	private String message;
	// 详情地址
	private String uri;
	// 图片地址
	private String defaultUrl;
	// 图片ID
	private int pictureId;
	// 合作方ID
	private int partnerId;
	// 优先级
	private int priority;
	private int expectNum;
	private int feeRuleId;
	// 状态
	private int status;
	// 开始时间
	private String startTime;
	// 结束时间
	private String endTime;
	// 所属用户的token
	private String userToken;
	// 所属用户的ID
	private int userId;
}
