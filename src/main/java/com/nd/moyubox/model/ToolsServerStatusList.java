package com.nd.moyubox.model;

import java.util.List;

public class ToolsServerStatusList {
/**
        {
    "list": [
        {
            "gkey": "",
            "serverid": 1,
            "asinfo": "",
            "status": 1
        }
    ]
}
**/
		public List<ToolsServerStatusModel> list;
		
		public class ToolsServerStatusModel{
			public String gkey;
			public int serverid;
			public String asinfo;
			/**
			 *  服务器状态，0　白名单，1淘汰区，2新区，3　正常区
			 *  需要根据么有了区名字拼接出来的gkey  去白名单列表里面匹配出白名单辣，如果没有匹配出来，可以进入新区
			 */
			public int status;
		}
}
