/*
 * Mall rebate screen that lists items in a grid under three category tabs. A tab click resets the
 * page to 1, sets the category id (0, 10 or 12), recolours the titles, slides the cursor image
 * under the chosen tab and requests interface 2 through LoadDataTask. onResume clears the list and
 * reloads every time the screen appears. The pull-to-refresh callbacks only end their animation
 * after one second and load nothing. An item click opens its jump_url in WebActivity when a user
 * id is stored, and otherwise opens the login screen.
 */
package com.dorratec.huicheng.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.adapter.MallAdapter;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.MallRequest;
import com.dorratec.huicheng.json.model.MallModel;
import com.dorratec.huicheng.json.response.MallResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.ui.view.PullToView;
import com.dorratec.huicheng.util.SystemUtil;
import com.dorratec.huicheng.util.ToastUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城返利主界面
 */
public class MallActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface,
		PullToView.OnHeaderRefreshListener, PullToView.OnFooterRefreshListener {
	private ImageView cursor;//动画图片
	private TextView titleTab1, titleTab2 , titleTab3;//页卡头标
	
	/**
	 * Sent with page in the interface 2 request. The tabs set it to 0, 10 or 12.
	 */
	public int cid;//分类id
	/**
	 * Tab the cursor currently sits under, while index is the tab just chosen.
	 */
	private int currIndex = 0;
	private int bmpW;// 动画图片宽度
	/**
	 * Left margin that centres the cursor image within one third of the screen width.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * When 1, onReceiveData replaces the list instead of appending to it.
	 */
	public int page = 1;
	public List<MallModel> mList;

	private MallAdapter adapter;
	private PullToView pullToView;
	private int index;
	private int tabPos1;
	private int tabPos2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall);
		setTitleAndBackListener("商城返利", this);
		mList = new ArrayList<MallModel>();
		initviews();
	}

	@Override
	public void onClick(View v) {

		// Reset before the switch, so every click, including the default branch, starts from page
		// 1.
		page = 1;
		switch (v.getId()) {
		case R.id.mall_title1:
			index = 0;
			cid = 0;
			setColor();
			setSlidingTab();
			accessServer(2);
			break;
		case R.id.mall_title2:
			index = 1;
			cid = 10;
			setColor();
			setSlidingTab();
			accessServer(2);
			break;
		case R.id.mall_title3:
		    index = 2;
		    cid = 12;
		    setColor();
		    setSlidingTab();
		  accessServer(2);
			break;
		// Any other view routed to this listener goes back.
		default:
			onBackPressed();
			break;
		}

	}

	/**
	 * 设置动画参数
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.mall_tab);
		// The drawable is decoded only to read its width.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.img_tab_bg).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// For example, a 1080px screen and a 200px image give (360 - 200) / 2 = 80.
		offset = (screenW / 3 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	@Override
	public void accessServer(int interfaceNo) {
		new LoadDataTask().execute(interfaceNo, this, this);
	}

	@Override
	public Object getResponse(int interfaceNo) {
		Object data = null;
		switch (interfaceNo) {
		case 2:
			MallRequest request = new MallRequest(cid, page);//分别为分类id,当前页码
			data = mJsonFactory.getData(
					"http://www.shop.example/plugin.php?mod=mobile_app&act=api&m=Mall&a=getList",
					request, 2);
			break;

		}
		return data;
	}

	@Override
	public void onReceiveData(Object result) {
		if (result instanceof MallResponse) {

			MallResponse res = (MallResponse) result;
			// Page 1 replaces the list, and later pages append.
			if (page == 1) {
				mList.clear();
			}
			if (res.list != null) {
				mList.addAll(res.list);
			}
			adapter.notifyDataSetChanged();
			// A null or empty list shows a toast after the adapter refresh.
			if (res.list == null || res.list.size() == 0) {
				ToastUtil.show(this, "没有数据了");
			}
		}

		// Runs for any result, so the dialog from onResume also closes on unexpected types.
		closePd();
	}

	@Override
	public void overTime() {
		closePd();
	}

	/**
	 * 初始换控件
	 */
	public void initviews() {
		titleTab1 = (TextView) findViewById(R.id.mall_title1);
		titleTab2 = (TextView) findViewById(R.id.mall_title2);
		titleTab3 = (TextView) findViewById(R.id.mall_title3);
		
		
		InitImageView();
		titleTab1.setOnClickListener(this);
		titleTab2.setOnClickListener(this);
		titleTab3.setOnClickListener(this);

		// Cursor start positions for tabs 2 and 3. With offset 80 and width 200, tabPos1 = 360 and
		// tabPos2 = 720, one and two thirds of a 1080px screen.
		tabPos1 = offset * 2 + bmpW;
        tabPos2 = tabPos1 * 2;
			
		// index starts at 0, so the first tab is highlighted at start.
		setColor();
		pullToView = (PullToView) findViewById(R.id.mall_la);
		pullToView.setOnHeaderRefreshListener(this);
		pullToView.setOnFooterRefreshListener(this);
		GridView gridView = (GridView) findViewById(R.id.mall_grid);
		adapter = new MallAdapter(this, mList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A non-zero stored id means a user is logged in.
			if (UserInfoUtil.getId() != 0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(MallActivity.this,WebActivity.class);
				bundle.putString("mallUrl", mList.get(position).jump_url);
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				Intent intent = new Intent(MallActivity.this,LoginActivity.class);
				startActivity(intent);
			}
		}
	};

	@Override
	public void onFooterRefresh(PullToView view) {
		// Only ends the footer animation after 1000 ms, and no further page is requested.
		pullToView.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullToView.onFooterRefreshComplete();
			}
		}, 1000);

	}

	@Override
	public void onHeaderRefresh(PullToView view) {
		pullToView.postDelayed(new Runnable() {

			@Override
			public void run() {

				String time = SystemUtil.getSystemTime();
				// Shows the last 8 characters of SystemUtil.getSystemTime, so that string must be
				// at least 8 characters long or substring throws.
				pullToView.onHeaderRefreshComplete("今天  " + time.substring(time.length() - 8, time.length()));

			}
		}, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, reloading with the current cid and page after emptying the grid.
		showPd();
		mList.clear();
		adapter.notifyDataSetChanged();
		accessServer(2);
	}
	
	/**
	 * 设置字体颜色
	 */
	public void setColor() {
		titleTab1.setTextColor(getResources().getColor(R.color.text_color_light_black));
		titleTab2.setTextColor(getResources().getColor(R.color.text_color_light_black));
		titleTab3.setTextColor(getResources().getColor(R.color.text_color_light_black));
		// All titles are reset to light black first, then only the one at index gets the main
		// colour.
		switch (index) {
		case 0:
			titleTab1.setTextColor(getResources().getColor(R.color.main_color));
			break;
		case 1:
			titleTab2.setTextColor(getResources().getColor(R.color.main_color));
			break;
		case 2:
			titleTab3.setTextColor(getResources().getColor(R.color.main_color));
			break;
		default:
			break;
		}

	}

	/**
	 * 设置动画
	 */
	public void setSlidingTab() {
		TranslateAnimation animation = null;
		// Animates only when the chosen tab differs. Every differing pair of tabs 0 to 2 has a
		// case, for example 0 to 2 moving X from offset to tabPos2.
		if (index != currIndex) {
			switch (index) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(tabPos1, offset, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(tabPos2, offset, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, tabPos1, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(tabPos2, tabPos1, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, tabPos2, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(tabPos1, tabPos2, 0, 0);
				}
				break;
			default:
				break;
			}

			// Updated before the animation starts, so the next click animates from this tab.
			currIndex = index;
			// fillAfter keeps the cursor at the end position for 300 ms animations and after.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}
	}

}
