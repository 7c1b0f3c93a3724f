/*
 * Pairs one Order head with a list of goods lines, both non-null.
 */
package com.cy.model;

import java.util.ArrayList;
import java.util.List;

public class OrderBill {
	
	public List<goods> body = new ArrayList<goods>();
	public Order head = new Order();
}
