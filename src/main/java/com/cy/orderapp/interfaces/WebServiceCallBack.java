package com.cy.orderapp.interfaces;

/**
 * WebService请求完成后的回调
 */
public interface WebServiceCallBack {

	/**
	 * General completion; the methods below are per operation.
	 */
	void onCallBack();

	/** 修改 */
	void onUpdateCallBack();

	/** 删除 */
	void onDeleteCallBack();

	/** 添加 */
	void onAddCallBack();

	/** 提交 */
	void onSubmitCallBack();

	/** 查询 */
	void onSearchCallBack();
}
