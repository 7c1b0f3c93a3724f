/*
 * Wraps a list of SelectContentEntity items in one data field, the same shape FragmentTitle uses
 * for the category tree.
 */
package com.cy.orderapp.fragmant.select.clazz;

import java.util.ArrayList;

public class SelectContentTitle {

	private ArrayList<SelectContentEntity> data;

	@Override
	public String toString() {
		return "SelectContentTitle [data=" + data + "]";
	}

	public ArrayList<SelectContentEntity> getData() {
		return data;
	}

	public void setData(ArrayList<SelectContentEntity> data) {
		this.data = data;
	}
}
