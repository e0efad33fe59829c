/*
 * Invite record screen. On creation it requests the invite list through interface 12 and shows
 * each invited user as one text line in a plain ListView. The empty view appears when there are no
 * rows. The dialog opened before the request is closed on either a reply or a timeout.
 */
package com.dorratec.huicheng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.appconst.AppConst;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.InviteInfoRequest;
import com.dorratec.huicheng.json.model.InviteInfoModel;
import com.dorratec.huicheng.json.response.BaseResponse;
import com.dorratec.huicheng.json.response.InviteInfoResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.util.StringUtil;
import com.dorratec.huicheng.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录(12)
 */
public class MyInviteActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invite);
		setTitleAndBackListener("邀请记录", this);
		showPd();
		accessServer(12);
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
		if (interfaceNo == 12) {
			return mJsonFactory.getData(AppConst.URL_INVITE_INFO, new InviteInfoRequest(), 12);
		}
		return null;
	}

	@Override
	public void onReceiveData(Object obj) {
		closePd();
		if (obj instanceof InviteInfoResponse) {
			// A null list leaves rows empty, so the empty view shows instead of an error.
			List<String> rows = new ArrayList<String>();
			if (((InviteInfoResponse) obj).list != null) {
				for (InviteInfoModel m : ((InviteInfoResponse) obj).list) {
					// Each line is username, reg_time and 帮赚 followed by total_award, separated by
					// two spaces. For example tom, t1 and 5 give "tom  t1  帮赚5".
					rows.add(m.username + "  " + m.reg_time + "  帮赚" + m.total_award);
				}
			}
			ListView listView = (ListView) findViewById(R.id.my_invite_list);
			// A new adapter is set on every reply, replacing the earlier rows.
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
			listView.setEmptyView(findViewById(R.id.my_invite_empty));
		} else if (obj instanceof BaseResponse && StringUtil.isNotEmpty(((BaseResponse) obj).msg)) {
			ToastUtil.show(this, ((BaseResponse) obj).msg);
		}
	}

	@Override
	public void overTime() {
		closePd();
	}
}
