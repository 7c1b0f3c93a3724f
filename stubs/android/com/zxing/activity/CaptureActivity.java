package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the barcode camera (a device that can't run here): instead of scanning, the code
 * the camera would read is typed into a text field. 确定 returns RESULT_OK with the String extra
 * "result"; back returns RESULT_CANCELED (Activity's default).
 */
public class CaptureActivity extends Activity {

	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		codeEdit = new EditText(this);
		codeEdit.setHint("条码");
		layout.addView(codeEdit);
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("result", codeEdit.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}
}
