/*
 * Holds app-wide mutable static state. This includes endpoint strings built by appending paths to
 * the HTTP base, query-parameter fragments for assembling flight queries, and one shared HttpUtils
 * client. It also holds many fields that screens write and later read to pass booking, passenger,
 * contact and city data to each other. Nothing here is final, so any class can reassign a value,
 * and every String field without an initializer stays null until some code stores into it.
 */
package com.talbetor.Utils;

import com.talbetor.info.CGuoneiInfo;
import com.lidroid.xutils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The endpoint strings are concatenated from HTTP once, when the class initializes. Reassigning
 * HTTP afterwards leaves ADD, TEL and the other endpoints on the old base.
 */
public class Constants {
    /**
     * HTTP协议
     */
    public static String HTTP = "http://api.flight-service.example:88";

    /**
     * 航班查询
     */
    public static String AIR_CHEACK = HTTP + "/flight.do?";

    /*
     * 我的机票
     */
    //收藏接口
    public static String ADD = HTTP + "/onTheFlight/addOnThe.do?userid=";
    //指机接口
    public static String ZHIJI = HTTP + "/agreement.do?userid=";
    /**
     * Like its neighbours, this ends in an open parameter (eport=), so callers append the value
     * directly to the string.
     */
    public static String FLIGHTTRAN = HTTP + "/airportTraffic/trafficRedirect.do?eport=";
    //查询是否收藏
    public static String SELECTED = HTTP + "/onTheFlight/selectOnThe.do?userid=";
    //删除收藏接口
    public static String DELETE = HTTP + "/onTheFlight/deleteOnTheFlight.do?userid=";
    //登机口接口
    public static String DENJI = HTTP + "/BoardingCheck/selectbc.do?userid=";

    //联系方式
    public static String TEL = HTTP + "/storeInfo/findtel.do?eportString=";
    //微信接口
    public static String WEICHAT = HTTP + "/aboutTheAirport/getpic.do";
    //地区接口
    public static String DIQU = HTTP + "/zoneCode/selectArean.do?id=";
    //机型接口
    public static String JIXIN = HTTP + "/CabinFigure.do?Flightno=";
    //飞行记录接口
    public static String FEIXINGJILU = HTTP + "/RouteController/addRoute.do?userid=";
    //删除证件
    public static String DELETEZHENJIAN = HTTP + "/userRoute/delCertificate.do?id=";

    //概况
    public static String GAIKUANG = HTTP + "/storeInfo/H5detail.do?eportString=";
    //货物托运
    public static String HUOYUN = HTTP + "/goodsServers/server.do?eportString=";
    //失物招领
    public static String SHIWU = HTTP + "/serchLosers/getInfos.do?eportString=";
    //招商
    public static String ZHAOSHANG = HTTP + "/H5mall/H5list.do?eportString=";
    /*
     * 航班接机
	 */
    public static String PRE = HTTP + "/pre_flight.do?";

    /**
     * AIR_JIEJI and AIR_JIEJIS hold identical URLs ending in "?", ready for the parameter
     * fragments below to be appended.
     */
    public static String AIR_JIEJI = HTTP + "/show.do?";
    public static String AIR_JIEJIS = HTTP + "/show.do?";

    //订单详情
    public static String AIR_BUY_DETAIL = "http://192.168.1.79:8080/hna-kgy-api/hnaorder/orderall.do";
    /**
     * Names ending in an underscore build the same path on the HTTP base, while their unsuffixed
     * siblings point at a separate fixed host.
     */
    public static String AIR_BUY_DETAIL_ = HTTP + "/hnaorder/orderall.do";
    // 支付状态
    public static String AIR_DINGDAN_STATUS = "http://192.168.1.79:8080/hna-kgy-api/hnaorder/payorder.do";
    //机票订单详情
    public static String AIR_DETAILS = "http://192.168.1.79:8080/hna-kgy-api/hnaorder/fodetails.do";
    public static String AIR_DETAILS_ = HTTP + "/hnaorder/fodetails.do";
    //从个人中心进订单列表
    public static String AIR_DING_DAN = "http://192.168.1.79:8080/hna-kgy-api/hnaorder/ordertype.do";
    public static String AIR_DING_DAN_ = HTTP + "/hnaorder/ordertype.do";

    // 取消订单
    public static String CANCLE_DING_DAN = "http://192.168.1.79:8080/hna-kgy-api/hnaorder/cancelorder.do";
    // 取消机票订单
    public static String OUT_MONEY_RESULT = "http://192.168.1.79:8080/hna-kgy-api/hnaorder/returnNote.do";
    // 已取消订单
    public static String CANCLED_DING_DAN = "http://192.168.1.79:8080/hna-kgy-api/hnaorder/findcancelOrder.do";
    // 积分商城分类商品
    public static String JIFEN_ALL_GOODS = "http://192.168.1.79:8080/hna-kgy-api/getGoodstype.do";
    // 积分商城商品详情
    public static String JIFEN_DETAILS = "http://192.168.1.79:8080/hna-kgy-api/goodsdetali/detail.do";
	/*航班查询URL设置*/

    public static String FUNM = "fnum=";
    /**
     * These are query fragments. Those starting with "&" follow an earlier parameter, while FUNM,
     * DEPCITY and AIRPORT have no "&" and fit right after the "?". For example, AIR_CHEACK + FUNM
     * + "X" + DATE + "D" gives ".../flight.do?fnum=X&date=D".
     */
    public static String DATE = "&date=";
    public static String DEPCITY = "depcity=";
    public static String ARRCITY = "&arrcity=";
    public static String DEP = "&dep=";
    public static String ARR = "&arr=";
    public static String PAGE = "&page=";
    public static String AIRPORT = "airport=";
    public static String STAUTS = "&status=";
    public static String MYCANGWEI = "机票舱位";
    public static String TPYE = "&type=";

    public static int TOT;
    public static int MYTOT;
    /**
     * CONNECTIONPOSITION, POSITION, ADDFLAG and ADDFLAGX start at -1 rather than the int default
     * 0, so an unassigned state can be told apart from a stored 0.
     */
    public static int CONNECTIONPOSITION=-1;

    /**
     * A single client, constructed with 60 * 1000 (60000 ms), created when the class loads and
     * shared by every caller that uses it.
     */
    public static HttpUtils httpUtilsxiatian = new HttpUtils(60 * 1000);
    public static String YUDINGRIQI;

    public static int POSITION = -1;
    public static int ADDFLAG = -1;
    public static int ADDFLAGX=-1;
    public static String CHENGJIRENNAME;
    public static String CHENGJIRENAGE;
    public static String CHENGJIRENIDCARD;
    public static String CHENGJIRENTEL;
    public static String SEQUENCENUMBER;
    public static String CHENGJIRENTYPE;
    public static String ARRIVEAIRCODE;
    public static String MAINLOCATION;
    public static String MAINAIR;
    public static String FAREFAMILYCODE;
    public static String CONNECTNAME;
    public static String CONNECTTEL;
    public static String CONNECTEMAIL;
    /**
     * This is the only collection here. It starts empty so callers can add without a null check,
     * and as a static it keeps its entries across screens until some code clears it.
     */
    public static List<CGuoneiInfo> infos = new ArrayList<>();
    public static String STARTAIRCODE;
    public static String DIZHITEL;
    public static String DIZHINAME;
    public static String DIZHIDELTIL;
    public static String GZDATE;
    public static String CITYCODE;
    public static String NEWCITYCODE;
    public static String CITYNAME;
    /**
     * The ADT fields and the CHD fields below form parallel groups sharing the suffixes CN, NUM,
     * DISCOUNT, AMOUNT and YQ. Each field in one group has a same-suffix counterpart in the other.
     */
    public static String ADTCN;
    public static String ADTNUM;
    public static String ADTDISCOUNT;
    public static String ADTAMOUNT;
    public static String ADTYQ;

    public static String CHDCN;
    public static String CHDNUM;
    public static String CHDDISCOUNT;
    public static String CHDAMOUNT;
    public static String CHDYQ;
    public static String FAPIAO;
    public static String AIRAIR;
    public static String AIRJJ;

    public static String PAUSE;
    public static String LEFTCITY;
    public static String RIGHTCITY;
    public static String LEFT;
    public static String RIGHT;
    public static String QIFEIJILU;
    public static String CHUFAJILU;
    public static String CHUFAJILUWANGFAN;
    public static String CHUFAJILUDANCHEN;

    public static String DAODAJILU;
    public static String DAODAJILUWANGFAN;
    public static String DAODAJILUDANCHEN;

    public static String ZONG;
    public static String JIANFLUOJILU;

    public static String AIRPORTMAPSTR;

    public static String JLUCANGWEI;

    public static int CONNECTITEM;
}
