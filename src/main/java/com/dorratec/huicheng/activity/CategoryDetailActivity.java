/*
 * Lists the products of one category in a paged grid with pull-to-refresh, searching by the title
 * passed in the intent. Request 51 sends that title and the current page. onReceiveData clears the
 * list when page is 1 and appends otherwise, so the grid grows one page at a time. The adapter's
 * index callback raises page and asks for the next page near the end, is_load blocks repeats, and
 * overTime steps page back on a failure. A header pull reloads from page 1, and a tap on a product
 * opens WebActivity for a logged-in user or LoginActivity otherwise.
 */
package com.dorratec.huicheng.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.adapter.NineAdapter;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.AddBrowseLogRequest;
import com.dorratec.huicheng.json.Request.SearchRequest;
import com.dorratec.huicheng.json.model.HomeModel;
import com.dorratec.huicheng.json.response.HomeResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.ui.view.PullToRefreshView;
import com.dorratec.huicheng.util.SystemUtil;
import com.dorratec.huicheng.util.ToastUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品列表 按分类标题搜索
 */
@SuppressLint("NewApi")
public class CategoryDetailActivity extends BaseActivity implements
        View.OnClickListener, AccessServerInterface,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView refreshView;
    /**
     * Handed to NineAdapter in initviews and never reassigned; onReceiveData only clears it and
     * appends to it, then notifies the adapter.
     */
    public List<HomeModel> mList;
    private GridView mGridView;
    private NineAdapter adapter;
    private ImageView top;

    public int network;
    /**
     * 1-based page for request 51. The index callback raises it, a header pull or any click but
     * to-top resets it to 1, and overTime lowers it when a later page fails.
     */
    public int page = 1;
    private SoundPool soundPool;
    private int musicId;

    private String numIid;

    public boolean is_down;
    /**
     * Starts false, so no next page is asked for before the first reply arrives.
     */
    private boolean is_load;
    private int jump_flag = 0;
    /**
     * Category name from the intent. It is the screen title and the search text of request 51, and
     * stays empty if the extra is absent.
     */
    private String title = "";
    /**
     * Adapter callbacks: back reports the index being shown, and scroll reports whether the to-top
     * button should appear.
     */
    NineAdapter.onIndexListener indexListener = new NineAdapter.onIndexListener() {

        @Override
        public void back(int index) {
            // Needs more than three items. For example, with 20 loaded, showing index 18 or 19
            // (above 17) asks for the next page.
            if (mList.size() > 3) {
                if (index > mList.size() - 3 && is_load == true) {
                    page++;
                    accessServer(51);
                    // Cleared so that further callbacks send no duplicate page requests.
                    // onReceiveData sets it again, and a failed page steps back and sets it.
                    is_load = false;
                }
            }
        }

        @Override
        public void scroll(boolean flag) {
            if (flag) {
                top.setVisibility(View.VISIBLE);
            } else {
                top.setVisibility(View.GONE);
            }
        }
    };
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            // Positions outside mList are ignored.
            if (position < mList.size()) {
                // A user id of 0 counts as not logged in, so only a non-zero id opens the product
                // page.
                if (UserInfoUtil.getId() != 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(CategoryDetailActivity.this,
                            WebActivity.class);
                    bundle.putString("numIid",
                            mList.get(position).num_iid);
                    bundle.putString("tcFrom", "212");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(
                            CategoryDetailActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclusive);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
        }
        setTitleAndBackListener(title, this);
        // initviews must run before the first request because onReceiveData uses the mList and
        // adapter it creates.
        initviews();
        showPd();
        accessServer(51);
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
            case 51:
                // 请求地址
                serverUrl = "http://api.shop.example/plugin.php?mod=mobile_app&act=api&m=Search&a=searchByCategory";
                // 请求参数
                SearchRequest searchRequest = new SearchRequest(title, 0, page, null);
                response = mJsonFactory.getData(serverUrl, searchRequest,
                        51);
                break;
            case 53:
                // 请求地址
                serverUrl = "http://api.shop.example/plugin.php?mod=mobile_app&act=api&m=User&a=addBrowseLog";
                AddBrowseLogRequest addBrowseLogRequest = new AddBrowseLogRequest(
                        numIid);
                response = mJsonFactory.getData(serverUrl,
                        addBrowseLogRequest, 53);
                break;
        }
        // Numbers other than 51 and 53 return null, which onReceiveData treats as a failure and
        // passes to overTime.
        return response;
    }

    @Override
    public void onReceiveData(Object obj) {
        closePd();
        if (obj instanceof HomeResponse) {
            HomeResponse searchResponse = (HomeResponse) obj;
            // A first page replaces all items and scrolls back to the top; later pages only
            // append.
            if (page == 1) {
                mList.clear();
                toTop();
            }
            if (searchResponse.list != null) {
                mList.addAll(searchResponse.list);
            }
            adapter.notifyDataSetChanged();
            if (searchResponse.list == null || searchResponse.list.size() == 0) {
                ToastUtil.show(this, "没有数据了");
            }
            is_load = true;
            jump_flag = searchResponse.jump_flag;
        } else {
            // A failed reply (status 0) is handled as no reply.
            overTime();
        }
    }

    public void initviews() {
        top = (ImageView) findViewById(R.id.nine_to_top);
        top.setAlpha(200);
        refreshView = (PullToRefreshView) findViewById(R.id.nine_la);
        mGridView = (GridView) findViewById(R.id.nine_grid);
        mList = new ArrayList<HomeModel>();
        adapter = new NineAdapter(this, mList, mGridView, indexListener);
        mGridView.setAdapter(adapter);

        top.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        mGridView.setOnItemClickListener(itemClickListener);

    }

    @Override
    public void onClick(View v) {
        // Any click but to-top resets paging, so the next load starts at page 1. To-top keeps the
        // loaded pages, so paging goes on after the last page asked.
        if (v.getId() != R.id.nine_to_top) {
            page = 1;
        }

        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.nine_to_top:
                toTop();
                break;

            default:
                break;
        }
    }

    /**
     * A footer pull loads nothing. After one second it only ends the footer indicator, because
     * next pages come from the adapter's index callback.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SetState(1);
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After one second, page is set to 1 before the request so that onReceiveData clears the
        // old items and scrolls up.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                SetState(0);
                showPd();
                accessServer(51);
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * State 0 ends a header pull: it plays the pull sound when the music flag is 1 and stamps the
     * time. Any other value ends a footer pull.
     */
    public void SetState(int state) {
        if (state == 0) {
            if (UserInfoUtil.getMusicFlag() == 1) {
                // soundPool comes from onStart. The arguments are both volumes at 1, priority 0, no loop
                // and normal rate.
                soundPool.play(musicId, 1, 1, 0, 0, 1);
            }
            String timeStr = SystemUtil.getSystemTime();
            // Keeps the last eight characters of the time string, so the string must be at least
            // that long. For example, one ending in 12:30:45 gives 今天  12:30:45.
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
        // Built in onStart so it exists before any pull completes. It allows 10 streams on the system
        // stream.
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
        // Scrolls smoothly to the first item over 500 ms, only on API levels above HONEYCOMB_MR2;
        // on older ones nothing happens.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            mGridView.smoothScrollToPositionFromTop(0, 0, 500);
        }
    }
}
