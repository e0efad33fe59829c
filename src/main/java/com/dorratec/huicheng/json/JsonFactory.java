/*
 * Sends form-encoded requests to the server and turns each JSON reply into a typed response object
 * chosen by an integer interface number. getData builds the parameter map from fixed device and
 * session fields plus the non-null fields of a request object, and sends it as GET or POST. It
 * records the HTTP status, then hands a non-empty 200 body to analyzingJSON. analyzingJSON reads
 * "status" and either parses "data" into the matching Gson class or copies "msg" into the
 * factory's shared BaseResponse. Each failure yields a fresh BaseResponse with status 0 and, for a
 * BaseActivity caller, a sendBackMessage code from 10001 to 10004.
 */
package com.dorratec.huicheng.json;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.dorratec.huicheng.activity.BaseActivity;
import com.dorratec.huicheng.app.MyApplication;
import com.dorratec.huicheng.appconst.AppConst;
import com.dorratec.huicheng.json.Request.BaseRequest;
import com.dorratec.huicheng.json.model.CommonInfoModel;
import com.dorratec.huicheng.json.response.AdviseListResponse;
import com.dorratec.huicheng.json.response.ApsResponse;
import com.dorratec.huicheng.json.response.BannerResponse;
import com.dorratec.huicheng.json.response.BaseResponse;
import com.dorratec.huicheng.json.response.BigCategoryResponse;
import com.dorratec.huicheng.json.response.ChaofanResponse;
import com.dorratec.huicheng.json.response.CommitAlipayResponse;
import com.dorratec.huicheng.json.response.CommitPhoneResponse;
import com.dorratec.huicheng.json.response.ConvertTaoResponse;
import com.dorratec.huicheng.json.response.EmailBindResponse;
import com.dorratec.huicheng.json.response.EmailCodeCheckResponse;
import com.dorratec.huicheng.json.response.EmaillCodeResponse;
import com.dorratec.huicheng.json.response.FeedbackResponse;
import com.dorratec.huicheng.json.response.FindOrderResponse;
import com.dorratec.huicheng.json.response.FwdEamilResponse;
import com.dorratec.huicheng.json.response.FwdPhoneResponse;
import com.dorratec.huicheng.json.response.HomeResponse;
import com.dorratec.huicheng.json.response.InviteInfoResponse;
import com.dorratec.huicheng.json.response.IsExpireResponse;
import com.dorratec.huicheng.json.response.IsUpdateResponse;
import com.dorratec.huicheng.json.response.JifenbaoResponse;
import com.dorratec.huicheng.json.response.LoginReponse;
import com.dorratec.huicheng.json.response.MallResponse;
import com.dorratec.huicheng.json.response.MiaoshaResponse;
import com.dorratec.huicheng.json.response.MobileCodeCheckResponse;
import com.dorratec.huicheng.json.response.MyCenterResponse;
import com.dorratec.huicheng.json.response.MyConvertResponse;
import com.dorratec.huicheng.json.response.MyExchangeResponse;
import com.dorratec.huicheng.json.response.MyHistoryResponse;
import com.dorratec.huicheng.json.response.MyInviteResponse;
import com.dorratec.huicheng.json.response.MyJifenbaoResponse;
import com.dorratec.huicheng.json.response.MyMoneyResponse;
import com.dorratec.huicheng.json.response.MyOrderResponse;
import com.dorratec.huicheng.json.response.MySettingResponse;
import com.dorratec.huicheng.json.response.NotifySwitchResponse;
import com.dorratec.huicheng.json.response.PhoneCodeResponse;
import com.dorratec.huicheng.json.response.PunchCardResponse;
import com.dorratec.huicheng.json.response.RabateCashResponse;
import com.dorratec.huicheng.json.response.RegisterResponse;
import com.dorratec.huicheng.json.response.SearchKeyResponse;
import com.dorratec.huicheng.json.response.SearchResponse;
import com.dorratec.huicheng.json.response.SmallCategoryResponse;
import com.dorratec.huicheng.json.response.SubConvertResponse;
import com.dorratec.huicheng.json.response.SurePunchCardResponse;
import com.dorratec.huicheng.json.response.ThirdLoginResponse;
import com.dorratec.huicheng.json.response.UpdateTokenResponse;
import com.dorratec.huicheng.json.response.UserInfoResponse;
import com.dorratec.huicheng.util.MyLogger;
import com.dorratec.huicheng.util.NetworkUtil;
import com.dorratec.huicheng.util.StringUtil;
import com.dorratec.huicheng.util.SystemUtil;
import com.dorratec.huicheng.util.UserInfoUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * One instance per Context, kept in the static factory field; its baseResponse and responseCode
 * fields are overwritten by every getData call on it.
 */
public class JsonFactory {
	/**
	 * Caller that made the factory; getNewFactory compares it by reference, and getData uses it
	 * for the package name, for NetWork and as the receiver of error messages.
	 */
	private Context context;
	/**
	 * Nothing in the class reassigns this, so getMessage returns the same text every time.
	 */
	private String message = "服务器忙，请稍后再试...";
	/** 日志信息打印类 */
	private MyLogger logger = MyLogger.getLogger("JsonFactory");
	/**	基础返回信息*/
	private BaseResponse baseResponse;
	/** 工厂的唯一实例 */
	private static JsonFactory factory = null;
	/**
	 * HTTP请求的状态
	 */
	private int responseCode;
	
	/**
	 * Private so that instances come only from getNewFactory; the BaseResponse built here is
	 * reused for the factory's whole life rather than rebuilt per request.
	 */
	private JsonFactory(Context context) {
		this.context = context;
		baseResponse = new BaseResponse();
	}

	/**
	 * 解析json的响应信息,并初始化相对应接口的Response类
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Object analyzingJSON(String json, int interfaceNo) throws Exception {
		//打印json解析的字符串
		Log.e("-------->json","string:"+json);
		// 得到json解析类
		JsonUtil jsonUtil = JsonUtil.newJsonUtil(json);
		// Any exception from reading the JSON or from Gson propagates to getData, which turns it
		// into the 10001 error response.
		int status = jsonUtil.getInt("status");
		// These setters run before the status check, so the shared baseResponse describes the
		// latest reply even when a typed object is returned instead of it.
		baseResponse.setInterfaceNo(interfaceNo);
		baseResponse.setStatus(status);
		// Reads the field getData assigned from NetWork just before calling here; calling this
		// method first would record the previous request's code.
		baseResponse.setResponseCode(responseCode);
		Object result = null;
		// 采用Gson解析器
		Gson gson = new Gson();
		Log.e("errCode==", status + "");
		// 判断是否接口标识是否正常,正常则需要解析数据,否则取出消息(msg)
		if (status == 1) {
			// 按接口号解析data字段
			switch (interfaceNo) {
			// 首页
			case 1:
				// On status 1 only the "data" member is parsed; the top-level "status" and "msg"
				// are not copied into the typed object.
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								HomeResponse.class);
				break;
			// 商城
			case 2:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								MallResponse.class);
				break;
			// 判断更新
			case 3:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								IsUpdateResponse.class);
				break;
			// 提交反馈
			case 4:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								FeedbackResponse.class);
				break;
			// 个人中心
			case 5:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								MyCenterResponse.class);
				break;
			// 登录
			case 6:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								LoginReponse.class);
				break;
			// 找回密码
			case 7:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								FwdEamilResponse.class);
				break;
			// 找回密码
			case 8:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								FwdPhoneResponse.class);
				break;
			// 打卡
			case 9:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								PunchCardResponse.class);
				break;
			// 打卡确定
			case 10:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								SurePunchCardResponse.class);
				break;
			// 我的邀请
			case 11:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								MyInviteResponse.class);
				break;
			// 获取邀请人信息
			case 12:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								InviteInfoResponse.class);
				break;
			// 我的钱包
			case 13:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								MyMoneyResponse.class);
				break;
			// 我的积分宝
			case 14:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								MyJifenbaoResponse.class);
				break;
			// 我的淘宝订单
			case 15:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								MyOrderResponse.class);
				break;
			// 我的交易记录
			case 16:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								MyHistoryResponse.class);
				break;
			// 我的兑换记录
			case 17:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								MyExchangeResponse.class);
				break;
			// 个人中心设置
			case 18:
				result = gson.fromJson(jsonUtil
						.getString("data"),
						MySettingResponse.class);
				break;
			// 邮箱验证码
			case 19:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								EmaillCodeResponse.class);
				break;
			// 手机验证码
			case 20:
				result = gson.fromJson(jsonUtil
						.getString("data"),
						PhoneCodeResponse.class);
				break;
			// 提交支付宝账号信息
			case 21:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								CommitAlipayResponse.class);
				break;
			// 提交电话号码信息
			case 22:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								CommitPhoneResponse.class);
				break;
			// 返现通道接口
			case 23:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								RabateCashResponse.class);
				break;
			// 积分宝通道接口
			case 24:
				result = gson.fromJson(jsonUtil
						.getString("data"),
						JifenbaoResponse.class);
				break;
			//第三方登陆
			 case 25:
				 result = gson.fromJson(jsonUtil.getString("data"),
				 ThirdLoginResponse.class);
				 break;
			 //淘宝转链
			 case 26:
				 result = gson.fromJson(jsonUtil.getString("data"),
				 ConvertTaoResponse.class);
				 break;
			// 搜索热词
			case 27:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								SearchKeyResponse.class);
				break;
			//搜索
			case 28:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								SearchResponse.class);
				break;
			case 29:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								ApsResponse.class);
				break;
			// 淘宝token
			case 30:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								UpdateTokenResponse.class);
				break;
			// Interface numbers 1, 31, 37, 51 and 52 all parse into HomeResponse, so callers must
			// tell them apart by the number they passed, not by the result type.
			case 31:
				result = gson
				.fromJson(jsonUtil
						.getString("data"),
						HomeResponse.class);
				break;
			// 秒杀
			case 34:
				result = gson.fromJson(jsonUtil.getString("data"),
						MiaoshaResponse.class);
				break;
				// 超级返
			case 36:
				result = gson
						.fromJson(jsonUtil
								.getString("data"),
								ChaofanResponse.class);
				break;
			case 37:
					result = gson
					.fromJson(jsonUtil
							.getString("data"),
							HomeResponse.class);
					break;
			case 38:
				result = gson
				.fromJson(jsonUtil
						.getString("data"),
						NotifySwitchResponse.class);
				break;
			case 39:
					result = gson
							.fromJson(jsonUtil
									.getString("data"),
									EmailBindResponse.class);
					break;
			case 40:
					result = gson
					.fromJson(jsonUtil
							.getString("data"),
							AdviseListResponse.class);
					break;
				// 手机验证码验证
		case 41:
			result = gson
					.fromJson(jsonUtil
							.getString("data"),
							MobileCodeCheckResponse.class);
			break;
			// 邮箱验证码验证
		case 42:
			result = gson
			.fromJson(jsonUtil
					.getString("data"),
					EmailCodeCheckResponse.class);
			break;
		case 43:
			 result = gson.fromJson(jsonUtil.getString("data"),
					 BannerResponse.class);
					 break;
		case 44:
			result = gson
			.fromJson(jsonUtil
					.getString("data"),
					RegisterResponse.class);
			break;
		case 45:
			result = gson
			.fromJson(jsonUtil
					.getString("data"),
					MyConvertResponse.class);
			break;
			// 修改userInfo
		case 46:
			result = gson
				.fromJson(jsonUtil
						.getString("data"),
						UserInfoResponse.class);
			break;
		case 47:
			result = gson
			.fromJson(jsonUtil
					.getString("data"),
					SubConvertResponse.class);
			break;
		case 48:
			result = gson
			.fromJson(jsonUtil
					.getString("data"),
					FindOrderResponse.class);
			break;
			// 大分类请求
		case 49:
			result = gson
			.fromJson(jsonUtil
					.getString("data"),
					BigCategoryResponse.class);
			break;
			// 小分类
		case 50:
			result = gson
			.fromJson(jsonUtil
					.getString("data"),
					SmallCategoryResponse.class);
			break;
		case 51:
			result = gson.fromJson(jsonUtil.getString("data"),
					 HomeResponse.class);
		break;
			case 52:
				result = gson.fromJson(jsonUtil.getString("data"),
						 HomeResponse.class);
			break;
			case 54:
			result = gson
					.fromJson(jsonUtil
					.getString("data"),
					CommonInfoModel.class);
			break;
			case 55:
				result = gson
				.fromJson(jsonUtil
				.getString("data"),
				IsExpireResponse.class);
			break;
			// Numbers with no case here, such as 32, 33, 35 and 53, leave result null even when status is
			// 1, so getData returns null for them.
			default:
				break;
			}
		} else {
			// 在basrResponse下把的msg放入
			baseResponse.setMsg(jsonUtil.getString("msg"));
			// The caller receives the factory's shared object, not a copy, so the next getData on
			// this factory overwrites the status and msg it holds.
			result = baseResponse;
		}
		return result;
	}

	/**
	 * Copies each field declared directly on the request object's class into params as name to
	 * toString value; inherited fields are not read, and for example fields page=2 and
	 * keyword=null add only "page" -> "2".
	 */
	@SuppressWarnings({ "rawtypes", "static-access" })
	private void copyParam(Object obj, Map<String, String> params) {
		final Class cls = obj.getClass();
		// 得到所有字段，如果为null，则不放入map中，直接跳过。
		final Field fields[] = cls.getDeclaredFields();
		// A field named like a default key such as "device" or "userid" replaces the value getData
		// put in earlier, since HashMap.put overwrites.
		for (int i = 0; i < fields.length; i++) {
			final String fieldName = fields[i].getName();
			try {
				// Fields that reflection cannot read from here, such as private ones, throw
				// IllegalAccessException; it is printed and that field is left out of params.
				final Object o = fields[i].get(obj);
				if (o != null) {
					params.put(fieldName, o.toString());
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 拼接参数字符串（key=value&...）
	 * 
	 * @param params
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "static-access" })
	private String joinParams(Map<String, String> params) {
		// 当参数信息为空,创建一个为空的StringBuffer对象
		StringBuffer reqStr = new StringBuffer();
		// 当参数信息不为空,拼接请求字符串信息
		Object[] keys = null;
		// HashMap key order is not defined, so the joined string's parameter order can differ
		// between runs.
		if (params != null) {
			Set<String> keySet = params.keySet();
			keys = keySet.toArray();
		}
		for (int i = 0; i < keys.length; i++) {
			// 获得key与value
			Object key = keys[i];
			// Each pair is written as key=value& without URL encoding; for {a=1, b=2} the buffer
			// becomes "a=1&b=2&" and the final substring drops the trailing ampersand.
			String val = params.get(key);
			// 添加key与value
			reqStr.append(key + "=" + val).append("&");
		}
		// 去掉最后一个连接符
		return reqStr.toString().substring(0, reqStr.toString().length() - 1);

	}

	/**
	 * 获取实例对象, 换了调用者(context)时另建一个, 错误信息发给该调用者(仅当它是 BaseActivity)
	 * 
	 * @param context
	 * @return
	 */
	public static JsonFactory getNewFactory(Context context) {
		// Context is compared by reference, so calling from a different activity discards the old
		// factory and its shared BaseResponse, while repeated calls from one activity reuse them.
		if (factory == null || factory.context != context) {
			factory = new JsonFactory(context);
		}
		return factory;
	}

	/**
	 * Returns the shared object last filled by analyzingJSON; after an error path in getData it
	 * still holds the previous reply's values, because those paths build separate objects.
	 */
	public BaseResponse getBaseResponse() {
		return baseResponse;
	}

	/**
	 * Returns a typed response for status 1, the shared BaseResponse for other statuses, a fresh
	 * status-0 BaseResponse on any failure, and null when there is no network or when the
	 * interface number has no parsing case.
	 */
	public Object getData(String URL, Object reqObj, int interfaceNo) {
		Log.e("request server url ", "URL=" + URL);
		Object item = null;
		// A network type of -1 skips the request entirely; item stays null and responseCode
		// becomes -1, so callers must check for null before using the result.
		if (NetworkUtil.getNetworkType() != -1) {
			// 维护map参数
			Map<String, String> params = new HashMap<String, String>();
			params.put("device", "android");
			// The user id is turned into a string with +"", so whatever getId returns is sent in
			// its string form.
			params.put("userid", UserInfoUtil.getId()+"");
			params.put("session_token", UserInfoUtil.getToken());
			params.put("package_name", context.getPackageName());
			params.put("version", SystemUtil.getVersion(MyApplication.applicationContext));
			// Joins model, SDK level and release with "|", e.g. model|30|11.
			params.put("device_info", Build.MODEL+"|"+Build.VERSION.SDK_INT+"|"+Build.VERSION.RELEASE);

			// A fresh BaseRequest is created here and nothing changes it before its request type
			// is checked, so the branch taken depends on BaseRequest's own initial value.
			BaseRequest baseRequest = new BaseRequest();
			// 拷贝反射数据
			if (reqObj != null) {
				copyParam(reqObj, params);
			}
			Log.e("interfaceNo ", interfaceNo + "");
			// 日志中不输出会话令牌
			Map<String, String> logParams = new HashMap<String, String>(params);
			logParams.remove("session_token");
			Log.e("request param list ", joinParams(logParams));
			NetWork netWork = new NetWork(context);
			// 接口号大于10000时使用请求方式0，否则使用请求方式1
			String responseText = "";
			// Interface numbers above 10000 go out with AppConst.HTTP_GET_REQUEST and all others
			// with HTTP_POST_REQUEST; e.g. 10001 is a GET and 28 is a POST.
			if(interfaceNo>10000){
				responseText = netWork.getString(netWork.requestHTTPClient(URL,params,AppConst.HTTP_GET_REQUEST));
			}else{
				responseText = netWork.getString(netWork.requestHTTPClient(URL,params,AppConst.HTTP_POST_REQUEST));
			}
			// Must be stored before analyzingJSON runs, because that method copies this field into
			// the shared BaseResponse.
			responseCode = netWork.getResponseCode();
			// Emptiness is checked before the status code, so an empty body is reported as 10004
			// even when the status is not 200.
			if (StringUtil.isNotEmpty(responseText)) {	
				// Only HttpURLConnection.HTTP_OK (200) bodies are parsed; any other code with a
				// non-empty body goes to the 10003 branch.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					// requestType为0时按纯文本解析
					if (baseRequest.getRequestType() == BaseRequest.REQUEST_JSON) {
						// Parse failures are caught here so getData itself never throws for bad
						// JSON; the stack trace is written to a string for MyLogger.
						try {
							// 纯文本解析
							item = analyzingJSON(responseText, interfaceNo);
						} catch (Exception e) {
							StringWriter sw = new StringWriter();    
							e.printStackTrace(new PrintWriter(sw, true));  
							logger.e("---------> exception: " + sw.toString());
							// errorResponse gets only status 0 and msg; interfaceNo and
							// responseCode are not set on it.
							BaseResponse errorResponse = new BaseResponse();
							errorResponse.setStatus(0);
							errorResponse.setMsg("亲，系统这会有点忙，稍后重试哈");
							item = errorResponse;
							// Error codes tell the failure points apart: 10001 exception while
							// parsing, 10002 request type not JSON, 10003 non-200 status, 10004
							// empty body.
							if (context instanceof BaseActivity) {
								((BaseActivity) context).sendBackMessage(10001, "亲，系统这会有点忙，稍后重试哈");
							}
						}
					} else {
						// Reached when the BaseRequest type is not REQUEST_JSON; the body is never
						// parsed, and the caller gets status 0 with code 10002.
						BaseResponse errorResponse = new BaseResponse();
						errorResponse.setStatus(0);
						errorResponse.setMsg("亲，系统这会有点忙，稍后重试哈");
						item = errorResponse;
						if (context instanceof BaseActivity) {
							((BaseActivity) context).sendBackMessage(10002, "亲，系统这会有点忙，稍后重试哈");
						}
					}
				} else {
					// Reached for a non-empty body with a status other than 200; responseCode
					// still holds that status for getResponseCode.
					BaseResponse errorResponse = new BaseResponse();
					errorResponse.setStatus(0);
					errorResponse.setMsg("亲，系统这会有点忙，稍后重试哈");
					item = errorResponse;
					if (context instanceof BaseActivity) {
						((BaseActivity) context).sendBackMessage(10003, "亲，系统这会有点忙，稍后重试哈");
					}
				}
			} else {
				// Reached when the body is empty, whatever its status; the caller gets status 0
				// and a BaseActivity context gets code 10004.
				BaseResponse errorResponse = new BaseResponse();
				errorResponse.setStatus(0);
				errorResponse.setMsg("亲，系统这会有点忙，稍后重试哈");
				item = errorResponse;
				if (context instanceof BaseActivity) {
					((BaseActivity) context).sendBackMessage(10004, "亲，系统这会有点忙，稍后重试哈");
				}
			}
		} else {
			// 无网络
			responseCode = -1;
		}

		// Which object comes back depends on the branch taken above; status 1 gives a typed
		// object, so callers should check status before casting.
		return item;
	}

	/**
	 * Returns the fixed busy text set at construction.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Holds the HTTP status of the last getData call on this factory, or -1 when that call found
	 * no network.
	 */
	public int getResponseCode() {
		return responseCode;
	}
}
