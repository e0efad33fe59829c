/*
 * Shows a two-level product category browser: a list of big categories and a grid of the small
 * categories under the chosen one. Both lists are fetched through LoadDataTask with interface
 * numbers 49 and 50; getResponse builds the request for each number, and onReceiveData tells the
 * replies apart by type and refills the matching list. Tapping a big category stores its id and
 * asks for its small categories. Tapping a small category opens CategoryDetailActivity with that
 * category's name, and the search box opens SearchActivity.
 */
package com.dorratec.huicheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.adapter.BigCategoryAdapter;
import com.dorratec.huicheng.adapter.SmallCategoryAdapter;
import com.dorratec.huicheng.impl.AccessServerInterface;
import com.dorratec.huicheng.json.Request.BigCategoryRequest;
import com.dorratec.huicheng.json.Request.SmallCategoryRequest;
import com.dorratec.huicheng.json.model.CategoryModel;
import com.dorratec.huicheng.json.response.BigCategoryResponse;
import com.dorratec.huicheng.json.response.SmallCategoryResponse;
import com.dorratec.huicheng.task.LoadDataTask;
import com.dorratec.huicheng.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类
 */
public class CategoryActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AccessServerInterface {
    private ListView mLvBigCategory;
    private GridView mGvSmallCategory;
    private List<CategoryModel> mBigCategoryList;
    private List<CategoryModel> mSmallCategoryList;
    private BigCategoryAdapter mBigCategoryAdapter;
    private SmallCategoryAdapter mSmallCategoryAdapter;

    /**
     * Big category id sent with request 50. It starts at 1, so the small categories asked for in
     * onCreate are those of id 1, before the big list has arrived; a tap on the big list replaces
     * it.
     */
    private int selectedBigCategoryId = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        setTitleAndBackListener("商品分类", this);
        goneBack();

        initView();
        // Both requests start together under one progress dialog, and onReceiveData calls closePd
        // on each reply.
        showPd();
        accessServer(49);
        accessServer(50);
    }

    /**
     * With an empty body and no super call, the back key does nothing here, so it never finishes
     * this screen.
     */
    @Override
    public void onBackPressed() {

    }

    private void initView() {
        EditText searchEditText = (EditText) findViewById(R.id.search_title_info);
        searchEditText.setOnClickListener(this);

        mLvBigCategory = (ListView) findViewById(R.id.lvBigCategory);
        mLvBigCategory.setOnItemClickListener(this);
        mGvSmallCategory = (GridView) findViewById(R.id.gvSmallCategory);
        mGvSmallCategory.setOnItemClickListener(this);
    }

    @Override
    public void accessServer(int interfaceNo) {
        LoadDataTask mLoadDataTask = new LoadDataTask();
        // Each call uses a new LoadDataTask that is given the number and this activity;
        // getResponse below builds the request for that number.
        mLoadDataTask.execute(interfaceNo, this, this);
    }

    @Override
    public Object getResponse(int interfaceNo) {
        // Numbers other than 49 and 50 leave this null.
        Object response = null;
        switch (interfaceNo) {
            case 49:
                // 获取大分类
                String bigUrl = "http://api.shop.example/plugin.php?mod=mobile_app&act=api&m=Tao&a=getBigCategoryList";
                BigCategoryRequest bigRequest = new BigCategoryRequest();
                response = mJsonFactory.getData(bigUrl, bigRequest,
                        49);
                break;
            case 50:
                // 获取小分类
                String smallUrl = "http://api.shop.example/plugin.php?mod=mobile_app&act=api&m=Tao&a=getSmallCategoryList";
                // Reads selectedBigCategoryId when the request is built, so a tap must set it
                // before calling accessServer(50).
                SmallCategoryRequest smallRequest = new SmallCategoryRequest(
                        selectedBigCategoryId);
                response = mJsonFactory.getData(smallUrl, smallRequest,
                        50);
                break;
            default:
                break;
        }
        return response;
    }

    @Override
    public void onReceiveData(Object obj) {
        closePd();
        if (obj instanceof BigCategoryResponse) {
            BigCategoryResponse bigResponse = (BigCategoryResponse) obj;
            // The list is created on the first reply, then cleared and refilled on later ones
            // rather than replaced.
            if (mBigCategoryList == null) {
                mBigCategoryList = new ArrayList<CategoryModel>();
            }
            if (bigResponse.list == null || bigResponse.list.size() == 0) {
                ToastUtil.show(this, "没有大分类数据！");
                return;
            }
            mBigCategoryList.clear();
            mBigCategoryList.addAll(bigResponse.list);
            // A new adapter is set on each non-empty reply, so the view shows the refilled list.
            mBigCategoryAdapter = new BigCategoryAdapter(this, mBigCategoryList);
            mLvBigCategory.setAdapter(mBigCategoryAdapter);
            mBigCategoryAdapter.notifyDataSetChanged();
        }
        if (obj instanceof SmallCategoryResponse) {
            SmallCategoryResponse smallResponse = (SmallCategoryResponse) obj;
            if (mSmallCategoryList == null) {
                mSmallCategoryList = new ArrayList<CategoryModel>();
            }
            if (smallResponse.list == null || smallResponse.list.size() == 0) {
                ToastUtil.show(this, "没有小分类数据！");
                return;
            }
            mSmallCategoryList.clear();
            mSmallCategoryList.addAll(smallResponse.list);
            mSmallCategoryAdapter = new SmallCategoryAdapter(this,
                    mSmallCategoryList);
            mGvSmallCategory.setAdapter(mSmallCategoryAdapter);
            mSmallCategoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void overTime() {
        // On a timeout only the dialog closes; nothing is retried and both lists keep what they
        // showed.
        closePd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_title_info:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (parent.getId() == R.id.lvBigCategory) {
            // Marks the tapped row as selected and invalidates the list so the rows redraw with
            // the new selection.
            mBigCategoryAdapter.setSelectedPosition(position);
            mBigCategoryAdapter.notifyDataSetInvalidated();

            showPd();
            selectedBigCategoryId = mBigCategoryList.get(position).id;
            accessServer(50);
        } else if (parent.getId() == R.id.gvSmallCategory) {
            Intent intent = new Intent(this, CategoryDetailActivity.class);
            Bundle bundle = new Bundle();
            // Only the small category's name is passed on. CategoryDetailActivity reads it under
            // the key title and searches by it.
            bundle.putString("title", mSmallCategoryList.get(position).name);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
