/*
 * Captures the generic type List<ManageGroupMyTODOListBrief> for JSON parsing; owner just keeps
 * the creating callback.
 */
package com.nd.moyubox.ui.acticity;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.ManageGroupMyTODOListBrief;

import java.util.List;

class TodoListTypeToken extends TypeToken<List<ManageGroupMyTODOListBrief>> {
    final TodoListLoadCallback owner;

    TodoListTypeToken(TodoListLoadCallback owner) {
        this.owner = owner;
    }
}
