/*
 * Shows the home screen: a list of goods under a header of banner slides and five topic tiles,
 * paged from the server and backed by a local cache. onCreate builds the views and adapter, then
 * requests interface 31 (home list) and 55. Every request goes through accessServer and
 * getResponse, and each result comes back to onReceiveData, which acts on it by its response type.
 * The fields page, is_load and is_cache control paging between these callbacks, the adapter's
 * scroll callbacks and overTime. The list is written to the database on destroy and read back when
 * the first page fails.
 */
package com.dorratec.huicheng.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dorratec.huicheng.R;
import com.dorratec.huicheng.adapter.HomeAdapter;
import com.dorratec.huicheng.app.MyApplication;
import com.dorratec.huicheng.db.DataSourceManager;
import com.dorratec.huicheng.db.model.HomeDbModel;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.BaseRequest;
import com.dorratec.huicheng.json.Request.HomeRequest;
import com.dorratec.huicheng.json.Request.IsUpdateRequest;
import com.dorratec.huicheng.json.model.HomeBannerModel;
import com.dorratec.huicheng.json.model.HomeModel;
import com.dorratec.huicheng.json.model.HomeTopicModel;
import com.dorratec.huicheng.json.response.BaseResponse;
import com.dorratec.huicheng.json.response.HomeResponse;
import com.dorratec.huicheng.json.response.IsExpireResponse;
import com.dorratec.huicheng.json.response.IsUpdateResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.ui.dialog.NoticeDialog;
import com.dorratec.huicheng.ui.view.PullToView;
import com.dorratec.huicheng.ui.view.SlideShowView;
import com.dorratec.huicheng.util.StringUtil;
import com.dorratec.huicheng.util.SystemUtil;
import com.dorratec.huicheng.util.ToastUtil;
import com.dorratec.huicheng.util.UserInfoUtil;
import com.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, PullToView.OnHeaderRefreshListener, PullToView.OnFooterRefreshListener, AccessServerInterface {

    private SlideShowView mSlideShowView;
    private HomeAdapter adapter;
    private ListView mListView;
    private PullToView pullToView;

    private List<HomeBannerModel> mBannerList;
    private List<HomeTopicModel> mTopicList;
    /**
     * Backing list shared with the adapter, so it is cleared and filled in place and never
     * replaced; each change is followed by notifyDataSetChanged.
     */
    private List<HomeModel> mList;
    private ImageView top;

    private View headerView;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Paging gate: set true when a home response arrives, cleared when a next-page request is
     * sent, so that only one such request is in flight at a time.
     */
    private boolean is_load;
    private String download;
    /**
     * True while mList holds database goods from getHomeList; it blocks scroll paging, and a
     * footer refresh then asks for page 1 again.
     */
    private boolean is_cache;
    /**
     * Set once the header banner and topic views are built, so that later page-1 responses do not
     * build them again.
     */
    private boolean bannerFlag;
    private boolean topicFlag;

    public DataSourceManager mDbSourceManager = MyApplication.instance.getDbSourceManager();// 数据库

    private SoundPool soundPool;
    private int musicId;

    /**
     * Private and not assigned in this class, so every home-list request sends 0 for these three
     * fields and for network.
     */
    private int big_category;
    private int category;
    private int order_type;

    private int network;
    /**
     * 1-based page of the home list; backBottom raises it and overTime lowers it again when that
     * page fails.
     */
    private int page = 1;

    /**
     * initViews must run before the adapter is built, because the adapter takes headerView and
     * mListView from it. The image loader is initialised before any topic image is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initViews();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        mList = new ArrayList<>();
        adapter = new HomeAdapter(this, mList, bottomTopListener, headerView, mListView);
        mListView.setAdapter(adapter);
        // Allows up to 10 streams on the system stream; the one sound loaded here is played when a
        // pull-down refresh completes.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        musicId = soundPool.load(this, R.raw.pull_newdate, 1);
        showPd();
        // Both requests share the single progress dialog shown just before; onReceiveData closes
        // it.
        accessServer(31);
        accessServer(55);
    }

    HomeAdapter.onBottomTopListener bottomTopListener = new HomeAdapter.onBottomTopListener() {

        // Called by the adapter with a scroll index. With 20 goods, i * 2 must exceed 17, so i of
        // 9 or more loads the next page. Nothing happens for 3 goods or fewer, while a request is
        // pending, or while cached goods are shown.
        @Override
        public void backBottom(int i) {
            if (mList.size() > 3 && (i * 2) > (mList.size() - 3)) {
                if (is_load && !is_cache) {
                    page++;
                    accessServer(31);
                    is_load = false;
                }
            }
        }

        // Shows the back-to-top button only while the adapter reports it should be visible.
        @Override
        public void onVisibility(boolean is_show) {
            if (is_show) {
                top.setVisibility(View.VISIBLE);
            } else {
                top.setVisibility(View.GONE);
            }
        }

        // The position check ignores indexes past the end of the list. A user id of 0 sends the
        // user to login first; status 2 shows a toast instead of opening the goods page.
        @Override
        public void onItemClick(int position) {
            if (position < mList.size()) {
                if (UserInfoUtil.getId() == 0) {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mList.get(position).status == 2) {
                        ToastUtil.show(HomeActivity.this, R.string.newt_product_over_tip);
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(HomeActivity.this, WebActivity.class);
                        bundle.putString("numIid", mList.get(position).num_iid);
                        bundle.putString("tcFrom", "206");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * Topic tiles map to list indexes 0, 1, 3, 2 and 4, the same order initTopicView uses when
     * loading their images; the two methods must change together.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan:
                if (UserInfoUtil.getId() == 0) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(HomeActivity.this, CaptureActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.search_title_info_home:
                startActivity(new Intent(HomeActivity.this, SearchActivity.class));
                break;
            // Scrolls back to the first row and hides the button until the adapter shows it again.
            case R.id.conter_to_top:
                adapter.notifyDataSetChanged();
                mListView.setSelection(0);
                top.setVisibility(View.GONE);
                break;
            case R.id.center_title_item2:
                startActivity(new Intent(HomeActivity.this, SearchActivity.class));
                break;
            case R.id.center_title_item3:
                startActivity(new Intent(HomeActivity.this, MallActivity.class));
                break;
            case R.id.center_title_item1:
                startActivity(new Intent(HomeActivity.this, ProblemActivity.class));
                break;
            case R.id.center_title_item4:
                startActivity(new Intent(HomeActivity.this, MyCenterActivity.class));
                break;
            case R.id.home_left_topic:
                topicStartActivity(mTopicList.get(0));
                break;
            case R.id.home_middle_up_topic:
                topicStartActivity(mTopicList.get(1));
                break;
            case R.id.home_middle_down_topic:
                topicStartActivity(mTopicList.get(3));
                break;
            case R.id.home_right_up_topic:
                topicStartActivity(mTopicList.get(2));
                break;
            case R.id.home_right_down_topic:
                topicStartActivity(mTopicList.get(4));
                break;
            default:
                break;
        }
    }

    /**
     * Header views are inflated without a parent here and then handed to the adapter, which places
     * them in the list.
     */
    private void initViews() {
        findViewById(R.id.btn_scan).setOnClickListener(this);
        TextView searchTitleInfo = (TextView) findViewById(R.id.search_title_info_home);
        searchTitleInfo.setOnClickListener(this);
        // listview-header
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_home_title, null);
        headerView.findViewById(R.id.center_title_item1).setOnClickListener(this);
        headerView.findViewById(R.id.center_title_item2).setOnClickListener(this);
        headerView.findViewById(R.id.center_title_item3).setOnClickListener(this);
        headerView.findViewById(R.id.center_title_item4).setOnClickListener(this);
        pullToView = (PullToView) findViewById(R.id.fragment_conter_la);
        pullToView.setOnHeaderRefreshListener(this);
        pullToView.setOnFooterRefreshListener(this);
        mListView = (ListView) findViewById(R.id.fragment_conter_list);
        top = (ImageView) findViewById(R.id.conter_to_top);
        // Alpha on a 0–255 scale, so 200 makes the button slightly see-through.
        top.setAlpha(200);
        top.setOnClickListener(this);
    }

    /**
     * Image URLs are collected in banner order, and the slide view gets them together with the
     * models.
     */
    private void initBannerView(List<HomeBannerModel> bannerList) {
        //将图片装载到数组中
        List<String> urlList = new ArrayList<>();
        for (HomeBannerModel homeBannerModel : bannerList) {
            urlList.add(homeBannerModel.image);
        }
        mSlideShowView = (SlideShowView) headerView.findViewById(R.id.slideshowView);
        //设置轮播广告的数据源
        mSlideShowView.setImageUris(urlList, bannerList);
    }

    /**
     * Needs at least five topics; onReceiveData pads the list to five before calling this.
     */
    private void initTopicView(final List<HomeTopicModel> topicList) {
        ImageView home_left_topic = (ImageView) headerView.findViewById(R.id.home_left_topic);
        imageLoader.displayImage(topicList.get(0).image, home_left_topic, MyApplication.options);
        home_left_topic.setScaleType(ImageView.ScaleType.FIT_XY);
        home_left_topic.setOnClickListener(this);
        ImageView home_middle_up_topic = (ImageView) headerView.findViewById(R.id.home_middle_up_topic);
        imageLoader.displayImage(topicList.get(1).image, home_middle_up_topic, MyApplication.options);
        home_middle_up_topic.setScaleType(ImageView.ScaleType.FIT_XY);
        home_middle_up_topic.setOnClickListener(this);
        ImageView home_middle_down_topic = (ImageView) headerView.findViewById(R.id.home_middle_down_topic);
        imageLoader.displayImage(topicList.get(3).image, home_middle_down_topic, MyApplication.options);
        home_middle_down_topic.setScaleType(ImageView.ScaleType.FIT_XY);
        home_middle_down_topic.setOnClickListener(this);
        ImageView home_right_up_topic = (ImageView) headerView.findViewById(R.id.home_right_up_topic);
        imageLoader.displayImage(topicList.get(2).image, home_right_up_topic, MyApplication.options);
        home_right_up_topic.setScaleType(ImageView.ScaleType.FIT_XY);
        home_right_up_topic.setOnClickListener(this);
        ImageView home_right_down_topic = (ImageView) headerView.findViewById(R.id.home_right_down_topic);
        imageLoader.displayImage(topicList.get(4).image, home_right_down_topic, MyApplication.options);
        home_right_down_topic.setScaleType(ImageView.ScaleType.FIT_XY);
        home_right_down_topic.setOnClickListener(this);
    }

    /**
     * A dis_type from 2 to 6 picks the screen and passes the topic title along. Any other value,
     * including the padded empty topics, opens nothing.
     */
    public void topicStartActivity(HomeTopicModel topicModel) {
        if (topicModel != null) {
            Intent intent = null;
            switch (topicModel.dis_type) {
                case 2:
                    intent = new Intent(HomeActivity.this, MiaoshaActivity.class);
                    break;
                case 3:
                    intent = new Intent(HomeActivity.this, RemaiActivity.class);
                    break;
                case 4:
                    intent = new Intent(HomeActivity.this, WorthBuyActivity.class);
                    break;
                case 5:
                    intent = new Intent(HomeActivity.this, NineteenActivity.class);
                    break;
                case 6:
                    intent = new Intent(HomeActivity.this, ChaofanActivity.class);
                    break;
            }
            // unknown topic type: nothing to open
            if (intent == null) {
                return;
            }
            Bundle b = new Bundle();
            b.putString("title", topicModel.title);
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    @Override
    public void accessServer(int interfaceNo) {
        LoadDataTask loadData = new LoadDataTask();
        loadData.execute(interfaceNo, this, this);
    }

    /**
     * Builds the request for one interface number: 3 checks the app version, 31 asks for a
     * home-list page with the current filters and page, and 55 sends a bare request. Unknown
     * numbers give null.
     */
    @Override
    public Object getResponse(int interfaceNo) {
        Object object = null;
        switch (interfaceNo) {
            case 3:
                IsUpdateRequest is_request = new IsUpdateRequest(SystemUtil.getVersion(this));
                object = mJsonFactory.getData("http://www.shopapp.example/plugin.php?mod=mobile_app&act=api&m=More&a=checkUpgrade", is_request, 3);
                break;
            case 31:
                HomeRequest homeRequest = new HomeRequest(big_category, category, order_type, network, page);
                object = mJsonFactory.getData("http://www.shopapp.example/plugin.php?mod=mobile_app&act=api&m=Tao&a=getHomeList", homeRequest, 31);
                break;
            case 55:
                BaseRequest baseRequest = new BaseRequest();
                object = mJsonFactory.getData("http://www.partnerapp.example/service/api.php?m=More&a=checkUpgrade", baseRequest, 55);
                break;

            default:
                break;
        }
        return object;
    }

    @Override
    public void onReceiveData(Object obj) {
        closePd();
        // Page 1 needs the list, banners and topics together; if any is missing it shows a toast
        // and returns, leaving the shown goods untouched.
        if (obj instanceof HomeResponse) {
            HomeResponse response = (HomeResponse) obj;
            if (page == 1) {
                if (response.list == null) {
                    ToastUtil.show(HomeActivity.this, "亲，系统这会有点忙，稍后重试哈");
                    return;
                } else if (response.banner == null) {
                    ToastUtil.show(HomeActivity.this, "亲，系统这会有点忙，稍后重试哈");
                    return;
                } else if (response.topic == null) {
                    ToastUtil.show(HomeActivity.this, "亲，系统这会有点忙，稍后重试哈");
                    return;
                } else {
                    // A fresh first page replaces whatever was shown, including cached goods.
                    mList.clear();
                    mBannerList = response.banner;
                    mTopicList = response.topic;
                    while (mTopicList.size() < 5) {// 不足五个专题时空位不打开任何页面
                        mTopicList.add(new HomeTopicModel());
                    }
                    if (mBannerList.size() > 0 && !bannerFlag) {
                        initBannerView(mBannerList);
                        bannerFlag = true;
                    }
                    if (mTopicList.size() > 0 && !topicFlag) {
                        initTopicView(mTopicList);
                        topicFlag = true;
                    }
                }
            }
            // Later pages only append, so page 2 with 10 goods after 20 gives 30 rows.
            if (response.list != null) {
                mList.addAll(response.list);
            }
            adapter.notifyDataSetChanged();
            // Reopens paging and marks the list as live server data rather than cache.
            is_load = true;
            is_cache = false;
        } else if (obj instanceof IsExpireResponse) {
            IsExpireResponse response = (IsExpireResponse) obj;
            download = response.download;
            // A non-empty download link shows the renewal dialog (kind 3). Otherwise the flow
            // continues to the normal update check on interface 3.
            if (StringUtil.isNotEmpty(download)) {
                String msg = "版本已到期，请续费！" + "\n推荐给您安装优惠商城APP,更快捷,更方便！网购省钱没得比！";
                getUpdateDialog(msg, 3);
            } else {
                showPd();
                accessServer(3);
            }
        } else if (obj instanceof IsUpdateResponse) {
            IsUpdateResponse response = (IsUpdateResponse) obj;
            download = response.download;
            if (StringUtil.isNotEmpty(download)) {
                // The update prompt appears only while the stored update flag is 0; declining it
                // stores 1.
                if (UserInfoUtil.getUpdate() == 0) {
                    String msg = "发现新版，是否更新到新版本?";
                    getUpdateDialog(msg, 1);
                }
            }
        } else if (obj instanceof BaseResponse) {
            // Reached only when none of the branches above matched. A failed next page is handled
            // like a timeout, so the page number is rolled back.
            BaseResponse response = (BaseResponse) obj;
            if (StringUtil.isNotEmpty(response.msg)) {
                ToastUtil.show(this, response.msg);
            }
            if (page > 1) {// 下一页请求失败(如超时)同无响应, 退回页码并重新开放分页
                overTime();
            }
        }
    }

    /**
     * On page 1 the cached goods are shown instead. On later pages the page number is rolled back
     * and paging reopened, so the next scroll asks for the same page again.
     */
    @Override
    public void overTime() {
        closePd();
        if (page == 1) {
            getHomeList();
        } else {
            page--;
            is_load = true;
        }
    }

    /**
     * Copies each stored row field by field into a HomeModel. The status field is not copied, so
     * cached goods keep its default value.
     */
    private void getHomeList() {
        mList.clear();
        is_cache = true;
        List<HomeDbModel> list = mDbSourceManager.getHomeGoods();
        for (HomeDbModel dbModel : list) {
            HomeModel homeModel = new HomeModel();
            homeModel.image = dbModel.image;
            homeModel.is_baoyou = dbModel.is_baoyou;
            homeModel.is_new = dbModel.is_new;
            homeModel.now_price = dbModel.now_price;
            homeModel.num_iid = dbModel.num_iid;
            homeModel.price = dbModel.price;
            homeModel.title = dbModel.title;
            mList.add(homeModel);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Releases the sound and saves the current list, so that the next start can fall back to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
        save();
    }

    /**
     * Deletes the old rows first, so the table holds only the goods last shown, whether they came
     * from the server or from cache.
     */
    private void save() {
        cleanDb();
        for (HomeModel homeModel : mList) {
            HomeDbModel dbModel = new HomeDbModel();
            dbModel.image = homeModel.image;
            dbModel.is_baoyou = homeModel.is_baoyou;
            dbModel.is_new = homeModel.is_new;
            dbModel.now_price = homeModel.now_price;
            dbModel.num_iid = homeModel.num_iid;
            dbModel.price = homeModel.price;
            dbModel.title = homeModel.title;
            mDbSourceManager.saveHomeGoods(dbModel);
        }
    }

    private void cleanDb() {
        mDbSourceManager.deleteHomeGoods();
    }

    /**
     * The dialog kind i is passed straight to NoticeDialog. Confirming opens the current download
     * link, which the last expire or update response set.
     */
    public void getUpdateDialog(String msg, int i) {
        NoticeDialog.OnNoticeListener onNoticeListener = new NoticeDialog.OnNoticeListener() {

            @Override
            public void back(boolean confirm) {
                if (confirm) {
                    Intent bl = new Intent(Intent.ACTION_VIEW, Uri.parse(download));
                    startActivity(bl);
                } else {
                    // Remembers the refusal so that later update checks do not prompt again.
                    UserInfoUtil.saveUpdate(1);
                }
            }

        };
        NoticeDialog dialog = new NoticeDialog(this, R.style.MyDialog, "提示", msg, onNoticeListener, i);
        dialog.show();
    }

    /**
     * A nonzero state only closes the footer. State 0 plays the sound if the music flag is 1 and
     * stamps the header with the last 8 characters of the system time, for example "今天  14:05:33".
     */
    private void SetState(int state) {
        if (state != 0) {
            pullToView.onFooterRefreshComplete();
        } else {
            if (UserInfoUtil.getMusicFlag() == 1) {
                soundPool.play(musicId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
            String time = SystemUtil.getSystemTime();
            pullToView.onHeaderRefreshComplete("今天" + "  " + time.substring(time.length() - 8, time.length()));
        }
    }

    /**
     * Closes the footer at once. Normal paging runs through backBottom; this only reloads page 1
     * when the list is empty or shows cached goods.
     */
    @Override
    public void onFooterRefresh(PullToView view) {
        SetState(1);
        if (mList.size() == 0) {
            page = 1;
            accessServer(31);
        }

        if (is_cache) {
            page = 1;
            showPd();
            accessServer(31);
        }
    }

    /**
     * Waits one second, then resets to page 1 and reloads; the page-1 response clears the old
     * rows.
     */
    @Override
    public void onHeaderRefresh(PullToView view) {
        pullToView.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                SetState(0);
                showPd();
                accessServer(31);
            }
        }, 1000L);
    }

    /**
     * Left empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

}
