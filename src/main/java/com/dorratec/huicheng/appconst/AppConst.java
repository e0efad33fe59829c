package com.dorratec.huicheng.appconst;

/**
 * 应用全局静态常量类
 */
public class AppConst {
	/** 首页 */
	public static final String HOME_PAGE = "http://www.app-backend.example/";

	/** 基础URL地址 */
	public static final String URL_BASE = "https://www.app-backend.example/plugin.php?mod=mobile_app&act=api&";
	/** 注册用户接口 */
	public static final String URL_REGISTER = URL_BASE
			+ "m=Passport&a=register";
	/** 登录接口 */
	public static final String URL_LOGIN = URL_BASE + "m=Passport&a=loginNormal";
	/** 第三方登录接口 */
	public static final String URL_LOGIN_THIRD = URL_BASE
			+ "m=Passport&a=loginThird";
	/** 第三方登录回调接口 */
	public static final String URL_LOGIN_THIRD_CALLBACK = URL_BASE
			+ "m=Passport&a=loginThirdCallback";
	/** 获取手机验证码接口 */
	public static final String URL_PHONE_CODE = URL_BASE
			+ "m=Passport&a=sendMobileAuthCode";
	/** 修改密码接口 */
	public static final String URL_MODIFY_PWD = URL_BASE
			+ "m=Passport&a=modifyPassword";
	/** 更新token接口 */
	public static final String URL_UPDATE_TOKEN = URL_BASE
			+ "m=Passport&a=checkSessionExpired";
	/** 会员关联手机 */
	public static final String URL_COMMIT_PHONE = URL_BASE
			+ "m=User&a=bindMobile";
	/** 绑定支付宝 */
	public static final String URL_COMMIT_ALIPAY = URL_BASE
			+ "m=User&a=bindAlipay";
	/** 绑定邮箱 */
	public static final String URL_EMAIL_BIND = URL_BASE
			+ "m=User&a=bindEmail";

	/** 提现现金接口 */
	public static final String URL_REBATE_CASH = URL_BASE
			+ "&m=User&a=subWithdrawRebate";

	/** 会员信息接口 */
	public static final String URL_USER_INFO = URL_BASE
			+ "m=User&a=getUserInfo";
	/** 提现记录 */
	public static final String URL_MY_HISTORY = URL_BASE
			+ "m=User&a=getWithdrawList";
	/** 验证手机验证码接口 */
	public static final String URL_FWD_PHONE_CODE_CHECK = URL_BASE
			+ "m=Passport&a=checkMobileCode";
	/** 验证邮箱验证码接口 */
	public static final String URL_FWD_EMAIL_CODE_CHECK = URL_BASE
			+ "m=Passport&a=checkEmailCode";
	/** 发送手机验证码接口 */
	public static final String URL_FWD_PHONE = URL_BASE
			+ "m=Passport&a=sendMobileCode";
	/** 发送邮件验证接口 */
	public static final String URL_FWD_EMAIL = URL_BASE
			+ "m=Passport&a=sendEmailCode";
	/** 获取首页数据接口 */
	public static final String URL_HOME = URL_BASE + "m=Tao&a=getHomeList";
	/** 获取分类数据接口 */
	public static final String URL_GET_CATEGORY_DATA = URL_BASE
			+ "m=Tao&a=getList";

	/** 分类-全部 */
	public static final String CATEGORY_ALL = "0";
	/** 分类-女装 */
	public static final String CATEGORY_NVZHUANG = "1";
	/** 分类-男装 */
	public static final String CATEGORY_NANZHUANG = "2";
	/** 分类-鞋包 */
	public static final String CATEGORY_XIEBAO = "3";
	/** 分类-母婴 */
	public static final String CATEGORY_MUYING = "4";
	/** 分类-百货 */
	public static final String CATEGORY_BAIHUO = "5";
	/** 分类-美食 */
	public static final String CATEGORY_MEISHI = "6";
	/** 分类-配饰 */
	public static final String CATEGORY_PEISHI = "7";
	/** 分类-美妆 */
	public static final String CATEGORY_MEIZHUANG = "8";
	/** 分类-数码 */
	public static final String CATEGORY_SHUMA = "9";

	/** 分类-全部 */
	public static final int INT_CATEGORY_ALL = 0;
	/** 分类-女装 */
	public static final int INT_CATEGORY_NVZHUANG = 1;
	/** 分类-男装 */
	public static final int INT_CATEGORY_NANZHUANG = 2;
	/** 分类-鞋包 */
	public static final int INT_CATEGORY_XIEBAO = 3;
	/** 分类-母婴 */
	public static final int INT_CATEGORY_MUYING = 4;
	/** 分类-百货 */
	public static final int INT_CATEGORY_BAIHUO = 5;
	/** 分类-美食 */
	public static final int INT_CATEGORY_MEISHI = 6;
	/** 分类-配饰 */
	public static final int INT_CATEGORY_PEISHI = 7;
	/** 分类-美妆 */
	public static final int INT_CATEGORY_MEIZHUANG = 8;
	/** 分类-数码 */
	public static final int INT_CATEGORY_SHUMA = 9;

	/** 获取广告BANNER接口 */
	public static final String URL_BANNER = URL_BASE
			+ "m=Tao&a=getBannerList";
	/** 搜索分类接口 */
	public static final String URL_SEARCH_CATEGORY = URL_BASE
			+ "m=Search&a=searchByCategory";
	/** 搜索关键字接口 */
	public static final String URL_SEARCH = URL_BASE
			+ "m=Search&a=searchByKeyword";
	/** 获取大分类接口 */
	public static final String URL_BIG_CATEGORY = URL_BASE
			+ "m=Tao&a=getBigCategoryList";
	/** 获取小分类列表接口 */
	public static final String URL_SMALL_CATEGORY = URL_BASE
			+ "m=Tao&a=getSmallCategoryList";
	/** 获取公用信息接口 */
	public static final String URL_GET_COMMON_INFO = URL_BASE
			+ "m=Passport&a=getCommonInfo";
	/** 获取邀请信息接口 */
	public static final String URL_MY_INVITE = URL_BASE
			+ "m=User&a=getInviteInfo";
	/** 获取邀请好友列表接口 */
	public static final String URL_INVITE_INFO = URL_BASE
			+ "m=User&a=getInviteList";
	/** 获取返利接口 */
	public static final String URL_MY_MONEY = URL_BASE + "m=User&a=getRebateList";
	/** 获取个人中心基本信息接口 */
	public static final String URL_MY_CENTER = URL_BASE
			+ "m=User&a=getBaseInfo";
	/** 获取我的订单接口 */
	public static final String URL_MY_ORDER = URL_BASE
			+ "m=User&a=getOrderList";
	/** 我的兑换接口 */
	public static final String URL_MY_EXCHANGE = URL_BASE
			+ "m=User&a=getExchangeList";
	/** 我的集分宝接口 */
	public static final String URL_MY_JI_FEN_BAO = URL_BASE + "m=User&a=getJfbList";
	/** 我的设置接口 */
	public static final String URL_MY_SETTING = URL_BASE
			+ "m=User&a=getSecurityInfo";
	/** 我的转换省钱接口 */
	public static final String URL_MY_CONVERT = URL_BASE
			+ "m=Tao&a=getConvertList";
	/** 签到接口 */
	public static final String URL_PUNCH_CARD = URL_BASE
			+ "m=User&a=checkQiandao";
	/** 确定签到接口 */
	public static final String URL_SURE_PUNCH_CARD = URL_BASE
			+ "m=User&a=subQiandao";

	/** 添加浏览记录接口 */
	public static final String URL_ADD_BROWSE_LOG = URL_BASE
			+ "m=User&a=addBrowseLog";
	/** 搜索淘宝接口 */
	public static final String URL_TAO_SEARCH = URL_BASE
			+ "m=Tao&a=searchTaoByKeyword";
	/** 单品淘口令转换接口 */
	public static final String URL_CONVERT_TAO = URL_BASE
			+ "m=ConvertTaobao&a=danpin";
	/** 意见反馈列表接口 */
	public static final String URL_ADVISE_LIST = URL_BASE
			+ "m=More&a=adviseList";
	/** 点击转换省接口 */
	public static final String URL_SUB_CONVERT = URL_BASE
			+ "m=Tao&a=subConvert";
	/** 获取浏览历史接口 */
	public static final String URL_BROWSE_TRACE = URL_BASE
			+ "m=User&a=browseTrace";

	/** 购物网站接口 */
	public static final String URL_MALL = URL_BASE + "m=Mall&a=getList";
	/** 意见反馈接口 */
	public static final String URL_FEED_BACK = URL_BASE + "m=More&a=advise";
	/** 搜索提示接口 */
	public static final String URL_SEARCH_KEY = URL_BASE + "m=Search&a=keywords";
	/** 获取值得买接口 */
	public static final String URL_GET_WORTH_BUY_LIST = URL_BASE
			+ "m=Tao&a=getWorthBuyList";
	/** 订单查询 */
	public static final String URL_FIND_ORDER = URL_BASE
			+ "m=User&a=findOrder";
	/** 提现集分宝接口 */
	public static final String URL_JIFENBAO = URL_BASE
			+ "m=User&a=subWithdrawJifenbao";

	/** 消息通知接口 */
	public static final String URL_NOTIFY_SWITCH = URL_BASE
			+ "m=More&a=filterOrderNotify";

	/** 判断是否有新版本 */
	public static final String URL_IS_UPDATE = URL_BASE
			+ "m=More&a=checkUpgrade";
	/** 判断是否有过期版本 */
	public static final String URL_IS_EXPIRE = "http://www.update-service.example/service/api.php?m=More&a=checkUpgrade";
	/** 通知广播Action */
	public final static String NOTIFY_ACTION = "com.dorratec.huicheng.notifyAction";

	/**
	 * POST方式请求标识
	 */
	public static final int HTTP_POST_REQUEST = 1;

	/**
	 * GET方式请求标识
	 */
	public static final int HTTP_GET_REQUEST = 0;
}
