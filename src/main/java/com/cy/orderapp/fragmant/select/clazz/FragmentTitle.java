/*
 * Holds the category tree that refurbish parses from stored JSON with Gson; the data list holds
 * the top-level entries.
 */
package com.cy.orderapp.fragmant.select.clazz;

import java.util.ArrayList;

public class FragmentTitle {

	private ArrayList<FragmentEntity> data;

	public ArrayList<FragmentEntity> getData() {
		return data;
	}

	public void setData(ArrayList<FragmentEntity> data) {
		this.data = data;
	}
	
	@Override
	public String toString() {
		return "FragmentTitle [Data=" + data + "]";
	}
}
