/*
 * Shows a fixed FAQ screen. setList builds eight question and answer pairs, inserting the app name
 * from the string resources, and stores them in mList. Only then does the list get a
 * ProblemAdapter over mList. The back button is the only click handled.
 */
package com.dorratec.huicheng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.adapter.ProblemAdapter;
import com.dorratec.huicheng.json.model.ProblemModel;

import java.util.ArrayList;
import java.util.List;

public class ProblemActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Filled once in onCreate and shared with the adapter, so it must be complete before the
	 * adapter is set.
	 */
	public List<ProblemModel> mList=new ArrayList<ProblemModel>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_problem);
		setTitleAndBackListener("常见问题",this);
		// Must run before the adapter is created, so that all eight entries show from the start.
		setList();
		ListView listView=(ListView) findViewById(R.id.problem_list);
		ProblemAdapter problemAdapter=new ProblemAdapter(this,mList);
		listView.setAdapter(problemAdapter);
	}

	@Override
	public void onClick(View v) {
		// Only the title back button is handled; other ids are ignored.
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	/**
	 * The number prefix is part of each question text, and the order of the calls is the order
	 * shown on screen.
	 */
	private void setList(){
		setModel("1."+"亲，"+getResources().getString(R.string.app_name)+"能够帮您干什么？",
				"听名字就知道了，我们可以给您返利，帮您网购更好的省钱，" 
				+getResources().getString(R.string.app_name)
				+"作为专业的第三方导购平台，聚集大量的网购买家，会员通过"
				+getResources().getString(R.string.app_name)
				+"到淘宝、天猫、京东等商城购物后，"
				+getResources().getString(R.string.app_name)
				+"可以从商城得到一定比例的销售提成，然后我们把这些提成返给会员，这就是返利，您的钱也就是这么省下来的。");
		setModel("2."+"使用"+getResources().getString(R.string.app_name)+"安全吗？",
				(getResources().getString(R.string.app_name)+"只会把钱给您，不会让您出一分钱，您在"+getResources().getString(R.string.app_name)+"只有收入没有支出，所以不会存在任何资金损失方面的风险。"));
		setModel("3."+"如何获得淘宝返利？",
				"在"+getResources().getString(R.string.app_name)+"的搜索框中输入商品名称或点击类目，挑好您要购买的商品，然后进入淘宝网购买，等确认收货以后即可获得返利。");
		setModel("4."+"什么是集分宝？",
				"集分宝是由支付宝提供的积分服务，可以用作在淘宝（天猫）购物时使用，也可以用来通过支付宝还信用卡缴水电煤等费用。通过"
				+getResources().getString(R.string.app_name)
				+"去淘宝、天猫购物可以获得一定数额的集分宝");
		setModel("5."+"为什么刚下淘宝订单没有返利给我？",
				"由于淘宝平台比较特殊，订单要确认收货后24小时内，才能跟单并且返利哦！");
		setModel("6."+"返利是发放到哪里？",
				"返利是发放在您的"+getResources().getString(R.string.app_name)+"账户里，您可以通过申请提取，将您获得返利提取到您的支付宝账户中。");
		setModel("7."+"我的账户有返利了，该如何提取？",
				getResources().getString(R.string.app_name)+"没有任何提取门槛，"
				+"1个集分宝和1分钱都可以进行提取，当您账号有返利以后，"
				+"您就可以在会员中心进行提取操作。");
		setModel("8."+"京东、唯品会、聚美等商城返利多久可以到账？",
				"由于这些商城都要计算退换货周期的，所以商城的订单一般会在您下单成功后两个月左右返利到账。");
	}
	
	/**
	 * Each call appends one entry; name holds the question and info holds the answer.
	 */
	private void setModel(String question,String answer){
		ProblemModel model=new ProblemModel();
		model.name=question;
		model.info=answer;
		mList.add(model);
	}
}
