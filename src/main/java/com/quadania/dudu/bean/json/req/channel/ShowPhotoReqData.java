package com.quadania.dudu.bean.json.req.channel;

/**
 * This class has no SerializedName annotations, so the JSON keys are the field names as written.
 */
public class ShowPhotoReqData {


	
	//0全部查看 1只看好友  2只看楼下
	public int type;
	
//	0最新 1最热
    public int from;
    
//    每次从服务器拿多少条数据
    public int number;
    
//    0表示全部性别  1表示男   2表示女
    public  int sex;

	//空表示全国
	public String city;

	/**
	 * duduId has no default value, so an unset id is sent as 0.
	 */
	public int duduId;	
}
