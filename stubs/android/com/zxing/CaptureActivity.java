// 二维码扫描 CaptureActivity 的替身：没有相机，输入框里的文字就是扫出的内容，交给 ScanResultActivity。
package com.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorratec.huicheng.activity.ScanResultActivity;

public class CaptureActivity extends Activity implements View.OnClickListener {
	private EditText mEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		mEdit = new EditText(this);
		mEdit.setHint("二维码内容");
		Button button = new Button(this);
		button.setText("扫描");
		button.setOnClickListener(this);
		layout.addView(mEdit);
		layout.addView(button);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		String text = mEdit.getText().toString().trim();
		boolean isUrl = text.startsWith("http://") || text.startsWith("https://");
		Intent intent = new Intent(this, ScanResultActivity.class);
		intent.putExtra("url", text);
		intent.putExtra("result", isUrl ? "success" : "fail");
		intent.putExtra("title", "扫描结果");
		startActivity(intent);
		finish();
	}
}
