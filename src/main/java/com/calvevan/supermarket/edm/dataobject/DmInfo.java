/*
 * Mutable record of one DM, filled through setters and stored by a reflective table helper. Every
 * declared field is an int or a String, so each becomes an INTEGER or TEXT column named after the
 * field. Renaming a field therefore renames its column and breaks rows stored under the old name.
 * Several fields have setters but no getters; the helper reads them by name, not through
 * accessors.
 */
package com.calvevan.supermarket.edm.dataobject;

/**
 * 一条 DM（电子直投）：标题、内容、内容地址、图片与起止时间（yyyy-MM-dd HH:mm:ss）。
 * DMTableHelper 按本类声明的字段建表存取（所以不继承 ResultObject，也没有静态字段），
 * userId 与 userToken 记下它属于哪位用户。
 */
public class DmInfo {

	private int dmId;
	private int dmTypeId;
	private String title;
	private String content;
	private String message;
	private String uri;
	private String defaultUrl;
	private int pictureId;
	private int partnerId;
	private int priority;
	private int expectNum;
	private int feeRuleId;
	private int status;
	/**
	 * Because the time format is fixed-width, comparing two of these strings orders them by time.
	 */
	private String startTime;
	private String endTime;
	/**
	 * userId and userToken are stored with the row, which is how a row is tied to one account; set
	 * both before writing.
	 */
	private int userId;
	private String userToken;

	public int getDmId() {
		return dmId;
	}

	public void setDmId(int dmId) {
		this.dmId = dmId;
	}

	public void setDmTypeId(int dmTypeId) {
		this.dmTypeId = dmTypeId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}

	public void setPictureId(int pictureId) {
		this.pictureId = pictureId;
	}

	public void setPartnerId(int partnerId) {
		this.partnerId = partnerId;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setExpectNum(int expectNum) {
		this.expectNum = expectNum;
	}

	public void setFeeRuleId(int feeRuleId) {
		this.feeRuleId = feeRuleId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
}
