/*
 * Holds the server base address and the URL pieces that clients join to call it. Each endpoint
 * constant is the base plus a path, often ending in its first query key, and the short fragments
 * that begin with '&' or '?' are further key names. A caller joins an endpoint, its value, then
 * fragment and value pairs: wToken + t + oldPassWrod + o + newPassWrod + n gives the base followed
 * by /userInfo/updatePwd.do?token=t&oldPwd=o&newPwd=n. Values are appended exactly as given, so
 * any encoding is up to the caller.
 */
package com.talbetor.modle;

public class ModleUrl {
	/**
	 * Declared first because the initializers below read it, and Java rejects a forward reference
	 * to a static field in an initializer. The endpoints copy its value once, at class
	 * initialization, so reassigning it later leaves them on the old base.
	 */
	public static String domainName = "http://api.example:88";
	/**
	 * Has no query string, so username, which begins with '?', must be appended next, and type
	 * after it.
	 */
	public static String sendCode = domainName+"/mobileCode/insertMobileCode.do";// 短信接口
	public static String username = "?username=";
	public static String type = "&type=";

	public static String mPhone = domainName+"/airportLogin/insertAccount.do";// 手机快速注册
	/**
	 * Ends with no query string, while every key fragment after it begins with '&', which only
	 * joins a query that has already been started.
	 */
	public static String lPhoneNumber = domainName+"/airportLogin/login.do";// 登录
	public static String lUsername = "&username=";// 用户
	public static String lPassWrod = "&password=";// 密码
	public static String lystype = "&systype=";// 系统类型

	/**
	 * Already carries ?username=, so the value goes directly after it, followed by xPassWrod and
	 * the new password.
	 */
	public static String xphone = domainName+"/userInfo/resertPwd.do?username=";// 忘记密码
	public static String xPassWrod = "&pwd=";// 忘记密码

	public static String wToken = domainName+"/userInfo/updatePwd.do?token=";// 修改密码
	public static String oldPassWrod = "&oldPwd=";// 旧密码
	public static String newPassWrod = "&newPwd=";// 新密码

	/**
	 * The first parameter here is createdate, not token or id.
	 */
	public static String gqSms = domainName+"/mobileCode/checkMobileCode.do?createdate=";// 验证短信
	public static String userPicture = domainName+"/userInfo/uploadHead.do?token=";// 上传头像

	/**
	 * Each k-prefixed fragment appends one profile field after the token value.
	 */
	public static String setUserToken = domainName+"/userInfo/updateUserInfo.do?token=";// 登录后修改个人信息
	public static String kname = "&name=";
	public static String knickName = "&nickname=";
	public static String ksex = "&sex=";
	public static String kemailno = "&emailno=";
	public static String kidcard = "&idcard=";
	public static String karea = "&area=";
	public static String getUserData = domainName+"/userInfo/getMessage.do?token=";// 获取个人信息
	public static String RSULT = "";// 返回结果

	/**
	 * The add-contact keys repeat the strings of kname and of the update-contact keys, but each is
	 * its own field, so changing one leaves the others as they are.
	 */
	public static String setaddUser = domainName+"/userInfo/insertLinkmen.do?token=";// 添加常用联系人
	public static String addUserName = "&name=";
	public static String addUsertelephone = "&telephone=";
	public static String addUseremail = "&email=";

	public static String getUserCy = domainName+"/userInfo/getLinkmen.do?token=";// 常用联系人

	/**
	 * Edit and delete endpoints take the record id as their first parameter, while add and list
	 * endpoints take the token.
	 */
	public static String updataUser = domainName+"/userInfo/editLinkmen.do?id=";// 更新常用联系人
	public static String updataName = "&name=";
	public static String updataTelephone = "&telephone=";
	public static String updataEtail = "&email=";

	public static String deleteUser = domainName+"/userInfo/delLinkmen.do?id=";// 删除常用联系人

	/**
	 * Address keys come in two parallel sets, one for insert and one for edit, with the same key
	 * names.
	 */
	public static String setadress = domainName+"/userInfo/insertAddress.do?token=";// 添加收货地址
	public static String addressName = "&name=";
	public static String addresstelephone = "&telephone=";
	public static String addressdetail = "&detail=";
	public static String addressprovince = "&province=";
	public static String addresscity = "&city=";
	public static String addressdistrict = "&district=";
	public static String addresspostcode = "&postcode=";

	public static String deleteAadress = domainName+"/userInfo/delAddress.do?id=";// 删除地址

	public static String upDateAadress = domainName+"/userInfo/editAddress.do?id=";// 修改收货地址
	public static String updateAddressName = "&name=";
	public static String updateAddresstelephone = "&telephone=";
	public static String updateAddressDetail = "&detail=";
	public static String updateAddressProvince = "&province=";
	public static String updateAddressCity = "&city=";
	public static String updateAddressDistrict = "&district=";
	public static String updateAddressPostcode = "&postcode=";

	public static String getAddress = domainName+"/userInfo/getAddress.do?token=";// 全部地址

	/**
	 * The notestatus and mailstatus values follow the token.
	 */
	public static String msgGo = domainName+"/kgyMoreMettings.do?token=";// 是否接收短信
	public static String duanxinGo = "&notestatus=";
	public static String emaliGo = "&mailstatus=";

	/**
	 * Domestic passengers use name, telephone, idtype and idcard, while the international set
	 * below splits the name into chname and enname and adds email, nationality, birthday and sex.
	 */
	public static String guoNeiAdd = domainName+"/userInfo/addInPassengers.do?token=";// 添加国内出行常用乘机人
	public static String nAddName = "&name=";
	public static String nAddTelephone = "&telephone=";
	public static String nAddIdtype = "&idtype=";
	public static String nAddIdcard = "&idcard=";

	public static String guoNeiDelete = domainName+"/userInfo/delInPassengers.do?id=";// 国内删除常用乘机人

	public static String guoNeiUpData = domainName+"/userInfo/editInPassengers.do?id=";// 国内更新常用乘机人
	public static String nUpName = "&name=";
	public static String nUpteLephone = "&telephone=";
	public static String nUpidType = "&idtype=";
	public static String nUpidCard = "&idcard=";

	public static String guoNeiGetUser = domainName+"/userInfo/getInPassengers.do?token=";// 国内获取常用乘机人

	public static String guoJiAdd = domainName+"/userInfo/addOutPassengers.do?token=";// 国外添加常用乘机人
	public static String jAddChname = "&chname=";
	public static String jAddEnname = "&enname=";
	public static String jAddTeLephone = "&telephone=";
	public static String jAddEmail = "&email=";
	public static String jAddIdType = "&idtype=";
	public static String jAddIdCard = "&idcard=";
	public static String jAddNationality = "&nationality=";
	public static String jAddBirthday = "&birthday=";
	public static String jAddSex = "&sex=";

	public static String guoJiDelete = domainName+"/userInfo/delOutPassengers.do?id=";// 国外删除常用乘机人

	public static String guoJiUpdata = domainName+"/userInfo/editOutPassengers.do?id=";// 国外修改常用乘机人
	public static String jUpChname = "&chname=";
	public static String jUpEnname = "&enname=";
	public static String jUptelephone = "&telephone=";
	public static String jUpidtype = "&idtype=";
	public static String jUpEmail = "&email=";
	public static String jUpNationality = "&nationality=";
	public static String jUpBirthday = "&birthday=";
	public static String jUpidcard = "&idcard=";
	public static String jUpsex = "&sex=";

	public static String guoJiGetUser = domainName+"/userInfo/getOutPassengers.do?token=";// 获取国外常用乘机人

	public static String woDeFaPiao = domainName+"/userInfo/getBill.do?token=";// 获取发票

	/**
	 * A key fragment appended after woDeFaPiao and its token value.
	 */
	public static String getFaPiao = "&issend=";

	public static String addFaPiaoTaiTou = domainName+"/userInfo/insertBillhead.do?token=";// 添加发票抬头
	public static String addBillhead = "&billhead=";

	public static String deleteFaPiaoTaiTou = domainName+"/userInfo/delBillhead.do?id=";// 删除发票抬头

	public static String upDataFaPiaoTaiTou = domainName+"/userInfo/editBillhead.do?id=";// 更改发票抬头
	public static String upDtaBillhead = "&billhead=";

	public static String getFaPiaoTaiTou = domainName+"/userInfo/getBillhead.do?token=";// 获取发票抬头

	/**
	 * These route endpoints carry no query string, so the caller starts any parameters itself.
	 */
	public static String getFeiXingJiHua = domainName+"/userRoute/getFlightPlan.do";

	public static String getMyJiPiao = domainName+"/userRoute/getTicket.do";
	public static String getMyJiPiaoss = domainName+"/userRoute/getTicket.do?token=";

	public static String getYiJieShuXc = domainName+"/userRoute/getFinishRoute.do";// 已结束行程
	public static String deleteTrip = domainName+"/RouteController/deleteRoute.do";// 删除行程

	/**
	 * Holds the same string as getSystemMsgs, but the two are separate fields.
	 */
	public static String getMsg = domainName+"/complainApi/compalinsMsg.do?username=";// 投诉建议

	public static String getRanking = domainName+"/userRoute/getRankPercent.do?token=";

	public static String getAirport = domainName+"/userRoute/getDepAirport.do?token=";

	public static String getAirlineCompany = domainName+"/userRoute/getFlightCompany.do?token=";// 航空公司

	/**
	 * The points endpoints take userid rather than token, and setState appends creditsruleindexId
	 * after setSign.
	 */
	public static String getYunBi = domainName+"/integralrule/userintegr.do?userid=";// 积分接口

	public static String setSign = domainName+"/integralrule/getoperation.do?userid=";
	public static String setState = "&creditsruleindexId=";

	/**
	 * Takes routeid as its first parameter.
	 */
	public static String getHangBan = domainName+"/userRoute/getFlightDetail.do?routeid=";// 航班详情

	/**
	 * Takes airport as its first parameter, as getWeather does.
	 */
	public static String getAirportDetails = domainName+"/flow.do?airport=";// 获取各个机场墙壁详情

	public static String setImageService = domainName+"/userRoute/uploadCardPic.do?token=";// 传图片

	public static String getWeather = domainName+"/weather.do?airport=";// 获取所有的机场的天气

	public static String getYunBitate = domainName+"/integralrule/getindex.do";// 获取云币所有的税务

	public static String getSystemMsgs = domainName+"/complainApi/compalinsMsg.do?username=";
	
	public static String getSystemMsgsFinal = domainName+"/complainApi/searchComsById.do?complainid=";// 投诉详情

	/**
	 * Takes weatherType as its first parameter.
	 */
	public static String getAirportWeather = domainName+"/flowDetail/getWeatherPic.do?weatherType=";// 获取天气图片
	/** 文件路径 */
	public static String getStatepicture = domainName+"/upload/";

	/** 首页广告的调取 */
	public static String getAdvertisingMsg = domainName+"/mallAdverts/advertInfo.do";
	/** 广告位置的传入 */
	public static String setAdvPosition = "?advposition=";
	/** 云币商城 时间的传入 */
	public static String setDatetime = "&datetime=";
	
}
