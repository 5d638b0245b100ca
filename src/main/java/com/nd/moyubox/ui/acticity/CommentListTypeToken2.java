/*
 * Gson TypeToken whose getType() gives ArrayList<NewsComment>, used by NewsCommentsLoadCallback to
 * parse comment lists.
 */
package com.nd.moyubox.ui.acticity;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.NewsComment;

import java.util.ArrayList;

class CommentListTypeToken2 extends TypeToken<ArrayList<NewsComment>> {
	
	final NewsCommentsLoadCallback owner;
	
	CommentListTypeToken2(NewsCommentsLoadCallback owner){
		this.owner = owner;
	}
}
