/*
 * Captures the generic type List<ManageGroupNoticeComment> for JSON parsing; the owner field just
 * keeps the callback that created it.
 */
package com.nd.moyubox.ui.acticity;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.ManageGroupNoticeComment;

import java.util.List;

class CommentListTypeToken extends TypeToken<List<ManageGroupNoticeComment>> {
    final CommentListLoadCallback owner;

    CommentListTypeToken(CommentListLoadCallback owner) {
        this.owner = owner;
    }
}
