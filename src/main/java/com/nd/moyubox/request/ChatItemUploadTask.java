/*
 * Saves a list of ChatItem records into the local chat store on a background thread and reports
 * how many were saved to a Callback on the UI thread. doInBackground passes its arguments to
 * uploadChats, and onPostExecute hands the count to onUploadResult.
 */
package com.nd.moyubox.request;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.utils.db.ChatRecordDao;
import com.nd.moyubox.utils.database.dao.ChatStore;

import java.util.List;

public class ChatItemUploadTask extends AsyncTask<Object, Object, Object> {
    private Context context;
    private Callback callback;

    public interface Callback {
        void onSuccess();

        void onFailure(int failureCode);
    }

    private ChatStore chatStore;

    public ChatItemUploadTask(Context _context, Callback callback) {
        super();
        context = _context;
        chatStore = new ChatRecordDao();
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return uploadChats(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onUploadResult((Integer) result);
    }

    /**
     * Expects infos[0] to be a List<ChatItem>; each save that does not return -1 adds one to the
     * count.
     */
    @SuppressWarnings("unchecked")
    protected Integer uploadChats(Object... infos) {
        int result = 0;
        List<ChatItem> singleCalendar = (List<ChatItem>) infos[0];
        for (ChatItem bean : singleCalendar) {
            if (chatStore.save(context, chatStore.toContentValues(bean)) != -1){
                result++;
            }
        }
        return result;
    }

    protected void onUploadResult(Integer result) {
        // Any saved item means success; an empty list, or a list where every save failed, calls
        // onFailure with 0.
        if (result > 0) {
            callback.onSuccess();
        } else {
            callback.onFailure(result);
        }
    }

}
