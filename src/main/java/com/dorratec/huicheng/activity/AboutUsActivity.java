/*
 * Shows the About Us screen: the version label is filled in at once, then interface 54 is
 * requested and its intro texts fill the content view. showPd runs before the request, and
 * onReceiveData and overTime both call closePd, so the dialog closes whether a reply arrives or
 * the request times out.
 */
package com.dorratec.huicheng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.appconst.AppConst;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.BaseRequest;
import com.dorratec.huicheng.json.model.CommonInfoModel;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.util.StringUtil;
import com.dorratec.huicheng.util.SystemUtil;

/**
 * 关于我们: 公用信息(54)里的五段介绍和版本号
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		setTitleAndBackListener("关于我们", this);
		((TextView) findViewById(R.id.about_version)).setText("版本：" + SystemUtil.getVersion(this));
		showPd();
		accessServer(54);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			onBackPressed();
		}
	}

	@Override
	public void accessServer(int interfaceNo) {
		new LoadDataTask().execute(interfaceNo, this, this);
	}

	@Override
	public Object getResponse(int interfaceNo) {
		if (interfaceNo == 54) {
			return mJsonFactory.getData(AppConst.URL_GET_COMMON_INFO, new BaseRequest(), 54);
		}
		return null;
	}

	@Override
	public void onReceiveData(Object obj) {
		closePd();
		// Any other result, including null, only closes the dialog and shows no message.
		if (obj instanceof CommonInfoModel) {
			CommonInfoModel info = (CommonInfoModel) obj;
			StringBuilder text = new StringBuilder();
			// The five texts are joined in order with a blank line between them, and empty ones
			// are skipped. trim then drops the trailing separator. Example: "A", empty, "B",
			// empty, empty gives "A\n\nB".
			for (String s : new String[] { info.aboutusContent1, info.aboutusContent2, info.aboutusContent3,
					info.aboutusContent4, info.aboutusContent5 }) {
				if (StringUtil.isNotEmpty(s)) {
					text.append(s).append("\n\n");
				}
			}
			((TextView) findViewById(R.id.about_content)).setText(text.toString().trim());
		}
	}

	@Override
	public void overTime() {
		closePd();
	}
}
