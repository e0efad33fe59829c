/*
 * Shows a paged product list with a banner header and pull-to-refresh, loaded with request 36.
 * onReceiveData clears the list and loads the banner on page 1 and appends on later pages. The
 * adapter's bottom callback raises page and asks for the next page at the last item, guarded by
 * is_load. An empty page stops paging, a failed one steps page back in overTime, and a reply that
 * is a BaseResponse with a non-empty msg shows it as a toast. Tapping an item opens WebActivity
 * for a logged-in user or LoginActivity otherwise.
 */
package com.dorratec.huicheng.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.adapter.ChaofanAdapter;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.HomeRequest;
import com.dorratec.huicheng.json.model.ChaofanModel;
import com.dorratec.huicheng.json.response.BaseResponse;
import com.dorratec.huicheng.json.response.ChaofanResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.ui.view.PullToRefreshView;
import com.dorratec.huicheng.util.AsynImageLoader;
import com.dorratec.huicheng.util.StringUtil;
import com.dorratec.huicheng.util.SystemUtil;
import com.dorratec.huicheng.util.ToastUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ChaofanActivity extends BaseActivity implements View.OnClickListener,
        AccessServerInterface, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView refreshView;
    public List<ChaofanModel> mList;
    private ListView mListView;
    private ImageView top;
    private ChaofanAdapter adapter;
    /**
     * Sent as is in request 36. It is public and is not assigned here, so it keeps its default of
     * 0 unless set from outside.
     */
    public int network;
    /**
     * 1-based page for request 36. backBottom raises it, a header pull or any click but to-top
     * resets it, and overTime lowers it after a failed later page.
     */
    public int page = 1;
    private SoundPool soundPool;
    private int musicId;
    /**
     * Banner header inflated once in initviews and handed to the adapter; onReceiveData loads its
     * image on every first page.
     */
    private View viewHeader;
    /**
     * False until the first non-empty reply, so no next page is asked for before then.
     */
    public boolean is_load;
    ChaofanAdapter.onBottomTopListener bottomTopListener = new ChaofanAdapter.onBottomTopListener() {

        @Override
        public void backBottom(int index) {
            // Needs more than two items and fires only at the exact last index, for example index
            // 11 when 12 are loaded.
            if (mList.size() > 2) {
                if (index == mList.size() - 1 && is_load == true) {
                    page++;
                    accessServer(36);
                    // Cleared so the bottom item sends no repeat request. It is reopened only by a
                    // non-empty response, or by a failed one that steps the page back.
                    is_load = false;
                }
            }
        }

        @Override
        public void onVisibility(boolean is_show) {
            if (is_show) {
                top.setVisibility(View.VISIBLE);
            } else {
                top.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemClick(int position, View v) {
            // Positions outside mList are ignored, and a user id of 0 counts as not logged in.
            if (position < mList.size()) {
                if (UserInfoUtil.getId() != 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(ChaofanActivity.this,
                            WebActivity.class);
                    bundle.putString("numIid",
                            mList.get(position).num_iid);
                    bundle.putString("tcFrom", "214");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getBaseContext(),
                            LoginActivity.class);
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaofan);

        Bundle bundle = this.getIntent().getExtras();
        String title = "";
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
        }
        setTitleAndBackListener(title, this);

        // initviews must come before the first request because onReceiveData uses mList, adapter
        // and viewHeader.
        initviews();
        showPd();
        accessServer(36);
    }

    @Override
    public void accessServer(int interfaceNo) {
        LoadDataTask mLoadDataTask = new LoadDataTask();
        mLoadDataTask.execute(interfaceNo, this, this);
    }

    @Override
    public Object getResponse(int interfaceNo) {
        String serverUrl = null;
        Object response = null;
        switch (interfaceNo) {
            case 36:
                // 请求地址
                serverUrl = "http://api.shop.example/plugin.php?mod=mobile_app&act=api&m=Tao&a=getList";
                // 请求参数
                HomeRequest cRequest = new HomeRequest(2, 0, 0, network, page,
                        6);
                response = mJsonFactory.getData(serverUrl, cRequest,
                        36);
                break;
        }
        // Numbers other than 36 return null, which onReceiveData hands to overTime.
        return response;
    }

    @Override
    public void onReceiveData(Object obj) {
        closePd();
        if (obj instanceof ChaofanResponse) {
            ChaofanResponse cResponse = (ChaofanResponse) obj;
            // First page: drop the old items and load the banner URL from the reply into the
            // header image, with a default drawable until it loads.
            if (page == 1) {
                mList.clear();
                AsynImageLoader asynImageLoader = new AsynImageLoader();
                ImageView topic_banner_image = (ImageView) viewHeader
                        .findViewById(R.id.topic_banner_image);
                topic_banner_image.setScaleType(ImageView.ScaleType.FIT_XY);
                asynImageLoader.showImageAsyn(topic_banner_image,
                        cResponse.banner, R.drawable.home_banner_zhanwei);
            }
            if (cResponse.list != null) {
                mList.addAll(cResponse.list);
            }
            adapter.notifyDataSetChanged();

            is_load = true;
            // An empty or missing page ends paging with a toast, because is_load stays false.
            if (cResponse.list == null || cResponse.list.size() == 0) {
                ToastUtil.show(this, "没有数据了");
                is_load = false;
            }
        } else {
            // A failed reply (status 0) is handled as no reply.
            overTime();
        }
        // Checked separately from the branch above, so the message toast is added to whatever list
        // handling or overTime already ran.
        if (obj instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) obj;
            if (StringUtil.isNotEmpty(baseResponse.msg)) {
                ToastUtil.show(this, baseResponse.msg);
            }
        }
    }

    public void initviews() {
        top = (ImageView) findViewById(R.id.nine_to_top);
        top.setAlpha(200);
        refreshView = (PullToRefreshView) findViewById(R.id.nine_la);
        mListView = (ListView) findViewById(R.id.chaofan_product_list);
        mList = new ArrayList<ChaofanModel>();
        viewHeader = View.inflate(this, R.layout.layout_topic_banner_title,
                null);
        adapter = new ChaofanAdapter(this, mList, bottomTopListener,
                viewHeader, mListView);
        mListView.setAdapter(adapter);
        top.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every click but to-top resets paging to page 1, and every click shows the progress dialog.
        // Each listed case then closes it. To-top keeps the loaded pages, so paging goes on after
        // the last page asked.
        if (v.getId() != R.id.nine_to_top) {
            page = 1;
        }
        showPd();
        switch (v.getId()) {
            case R.id.nine_to_top:
                closePd();
                toTop();
                break;
            case R.id.title_back:
                onBackPressed();
                closePd();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer pull loads nothing. After one second it only ends the footer indicator, since
        // next pages come from backBottom.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SetState(1);
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After one second, page goes back to 1 before the request, so onReceiveData clears the
        // list and reloads the banner.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                SetState(0);
                showPd();
                accessServer(36);
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * State 0 ends a header pull, stamping the last eight characters of the time string and
     * playing the sound when the music flag is 1. Other values end a footer pull.
     */
    public void SetState(int state) {
        if (state == 0) {
            if (UserInfoUtil.getMusicFlag() == 1) {
                soundPool.play(musicId, 1, 1, 0, 0, 1);
            }
            String timeStr = SystemUtil.getSystemTime();
            String time = "今天  "
                    + timeStr.substring(timeStr.length() - 8, timeStr.length());
            refreshView.onHeaderRefreshComplete(time);
        } else {
            refreshView.onFooterRefreshComplete();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Built in onStart so soundPool exists before any pull completes.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        musicId = soundPool.load(this, R.raw.pull_newdate, 1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart builds a new one when the screen shows again.
        soundPool.release();
    }

    @Override
    public void overTime() {
        closePd();
        // A next page that did not come is asked for again when the end is reached again.
        if (page > 1) {
            page--;
            is_load = true;
        }
    }

    public void toTop() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            // Jumps to the top at once (duration 0), and only on API levels above HONEYCOMB_MR2.
            mListView.smoothScrollToPositionFromTop(0, 0, 0);
        }
    }

}
