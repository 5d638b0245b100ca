/*
 * Subclasses Gson's TypeToken so getType() returns List<String> for parsing the task id list.
 */
package com.nd.moyubox.ui.acticity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

 class StringListTypeToken extends TypeToken<List<String>> {
	
	LoadCalendarTasksCallback owner = null;
	
	StringListTypeToken(LoadCalendarTasksCallback linkto)
	{
		this.owner = linkto;
	}

}
