package com.nd.moyubox.model;

import java.util.List;

/**
 *请求微博动态信息返回
 {
	    "bgimg": "n1",
	    "sign": "sign",
	    "isfollow":0,
    	 "list": [{
	           	"ukey": "",
               		"id": "",
               		 "time": "110",
              		 "avtar": "n1",
              		  "name": "n1",
             		 "twitter": "",
             		 "attach": ["img1", "img2"],
		   	 "support": "0",  //0的话允许赞，1的就是不能再赞
		   	 "tranup":"",  //转发列表
		   	  "comup":"",  //评论列表
              "attimes": "监听是否被 @ 标签",
            		  "comtimes": " 监听是否被评论"
              	},
 	  ]
}


   */
public class WeiboListInfo {
	public String bgimg;
	public String sign;
	/**
	 * The isfollow value is an int flag, taken from the sample JSON.
	 */
	public int isfollow;
	public List<WeiboListItem> list;
}
