package com.talbetor.information;

/**
 * Global mutable holders for contact and passenger fields shared across screens; all start as
 * empty strings.
 */
public class Common {

	/**
	 * 常用联系人信息
	 */
	public static String ADDRESSNAME = "";//姓名
	public static String PHONENUMBER = "";//手机号码
    public static String ADDRESS = "";//选择收件地址
    public static String ZIPCODE = "";//邮政编码
    public static String INVOICE = "";//是否索要发票
    public static String USERNAME = "";//索要发票抬头
    public static String TELEPHONE = "";//固话
    public static String CONID = "";//常用联系人uid
    
    
    /**
     * Passenger fields are kept apart from the contact address fields above.
     */
    public static String LKNAME = "";//乘机人姓名
    public static String LKAGE = ""; //乘机人年龄
    public static String LKIDCARD =""; //乘机人证件号
    public static String LKPHONENUMBER ="";//乘机人手机号
}
