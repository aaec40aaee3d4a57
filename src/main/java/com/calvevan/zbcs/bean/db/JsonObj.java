package com.calvevan.zbcs.bean.db;

/**
 * 本地缓存的JSON数据(xUtils DbUtils 实体, id 为自增主键)
 * 以 name(如 "seckilllist_1") 与 userid 查找。
 */
public class JsonObj {
	private int id;
	// 缓存名称
	private String name;
	// JSON内容
	private String jsonStr;
	// 所属用户ID
	private String userid;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJsonStr() {
		return jsonStr;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
