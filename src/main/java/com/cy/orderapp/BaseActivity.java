/*
 * Supplies empty bodies for the six WebServiceCallBack callbacks, so an activity that extends it
 * only overrides the callbacks it actually uses.
 */
package com.cy.orderapp;

import android.app.Activity;

import com.cy.orderapp.interfaces.WebServiceCallBack;

public class BaseActivity extends Activity implements WebServiceCallBack
{

	@Override
	public void onCallBack()
	{
	}

	@Override
	public void onUpdateCallBack()
	{
		
	}

	@Override
	public void onDeleteCallBack()
	{
		
	}

	@Override
	public void onAddCallBack()
	{
		
	}

	@Override
	public void onSubmitCallBack()
	{
		
	}

	@Override
	public void onSearchCallBack()
	{
		
	}

}
