package com.cy.orderapp.fragmant.select.clazz;

import java.util.ArrayList;

/**
 * One node of the category tree, filled by Gson; the field names match the JSON keys text, path
 * and children.
 */
public class FragmentEntity {

	private String text;
	private String path;
	private ArrayList<FragmentEntity> children;

	public String getText() {
		return text;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Null when the JSON node has no children key, because Gson leaves missing fields unset.
	 */
	public ArrayList<FragmentEntity> getChildren() {
		return children;
	}

}
