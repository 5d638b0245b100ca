package com.nd.moyubox.model;

import java.util.List;

/**
	  {
	           "list": [
	                     {
	                          "twitter": "方法水电发",
	                           "support": "0",
	                           "attach": [
	                                  "5/535366dcbf1bdcfc1493c26y.png",
	                                  "5/535366dcbf1bdcfc1493c27y.png"
	                          ],
	                           "avtar": "",
	                           "ukey": "",
	                           "id": "53552dcc103d2b5f3cf7f843",
	                           "name": "",
	                           "time": "1398387148",
	                           "atttimes": 0,
	                           "comtimes": 0,
	                           "tranttimes": 2
	                  },
	                   {
	                            "twitter": "你走吧",
	                            "support": "0",
	                            "attach": [
	                                    ""
	                            ],
	                            "avtar": "",
	                            "ukey": "",
	                            "id": "53552c91103d2b5f3cf7f833",
	                            "name": "",
	                            "time": "1398722325",
	                            "atttimes": 0,
	                            "comtimes": 0,
	                            "tranttimes": 1
	                   }
	           ]
               }
  */
public class WeiboListModel {
	/**
	 * Items reuse WeiboListItem. The sample's atttimes and tranttimes keys differ from its attimes
	 * and trantimes fields, so those values stay null.
	 */
	public List<WeiboListItem> list;
}
