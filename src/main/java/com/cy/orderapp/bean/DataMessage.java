/*
 * Holds the fields of one message as a mutable bean: sixteen String fields and two int fields,
 * each paired with a getter that returns it as stored and a setter that replaces it with no
 * validation, trimming or conversion.
 */
package com.cy.orderapp.bean;

public class DataMessage {
	// ID  、消息ID、标题、数据库名、分店名、分店ID、工作方式、文件路径、扩展名、用户名、密码、本地IP及端口
	// 允许执行的包名、数据、大小、包号
	private String  Id="",MessageId="",Label="",DataBase="",Branch="",BranchID="",Mode="",FilePath="",Extension="",UserName="",Password="",Point="";
	/**
	 * Every String field starts as the empty string, so a fresh instance returns "" from each
	 * getter; a getter returns null only after null is passed to its setter.
	 */
	private String MAC="",AllowKey="",Data="";
	/**
	 * Length and Index start at 0 and accept any int, negative values included; no code here keeps
	 * Length in step with the size of Data.
	 */
	private int Length=0,Index=0;
	private String CreateData="";
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getMessageId() {
		return MessageId;
	}
	public void setMessageId(String messageId) {
		MessageId = messageId;
	}
	public String getLabel() {
		return Label;
	}
	public void setLabel(String label) {
		Label = label;
	}
	public String getDataBase() {
		return DataBase;
	}
	public void setDataBase(String dataBase) {
		DataBase = dataBase;
	}
	public String getBranch() {
		return Branch;
	}
	public void setBranch(String branch) {
		Branch = branch;
	}
	public String getBranchID() {
		return BranchID;
	}
	public void setBranchID(String branchID) {
		BranchID = branchID;
	}
	public String getMode() {
		return Mode;
	}
	public void setMode(String mode) {
		Mode = mode;
	}
	public String getFilePath() {
		return FilePath;
	}
	public void setFilePath(String filePath) {
		FilePath = filePath;
	}
	public String getExtension() {
		return Extension;
	}
	public void setExtension(String extension) {
		Extension = extension;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public String getPoint() {
		return Point;
	}
	public void setPoint(String point) {
		Point = point;
	}
	public String getMAC() {
		return MAC;
	}
	public void setMAC(String mAC) {
		MAC = mAC;
	}
	public String getAllowKey() {
		return AllowKey;
	}
	public void setAllowKey(String allowKey) {
		AllowKey = allowKey;
	}
	public String getData() {
		return Data;
	}
	public void setData(String data) {
		Data = data;
	}
	public int getLength() {
		return Length;
	}
	public void setLength(int length) {
		Length = length;
	}
	public int getIndex() {
		return Index;
	}
	public void setIndex(int index) {
		Index = index;
	}
	public String getCreateData() {
		return CreateData;
	}
	/**
	 * CreateData is stored exactly as given; nothing here parses it or checks it against the other
	 * fields.
	 */
	public void setCreateData(String createData) {
		CreateData = createData;
	}
	
}
