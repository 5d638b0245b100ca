/*
 * Stores a downloaded calendar model in the local database on a background thread and reports the
 * outcome to a Callback on the UI thread. doInBackground hands the model to saveCalendar, which
 * rewrites the sort and festival tables, optionally starts icon downloads, and replaces each task
 * row. The number of inserted tasks comes back through onPostExecute to onSaveResult. Icon
 * downloads run on separate DownloadThread instances that call back into downloadToFile, and the
 * save does not wait for them.
 */
package com.nd.moyubox.request;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.model.CalendarTaskBean;
import com.nd.moyubox.model.CalendarTaskFestivalBean;
import com.nd.moyubox.model.CalendarTaskSortBean;
import com.nd.moyubox.model.ToolCalendarTaskModel;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.db.CalendarFestivalDao;
import com.nd.moyubox.utils.db.CalendarSortDao;
import com.nd.moyubox.utils.db.CalendarTaskDao;
import com.nd.moyubox.utils.database.dao.CalendarFestivalOperations;
import com.nd.moyubox.utils.database.dao.CalendarSortOperations;
import com.nd.moyubox.utils.database.dao.CalendarTaskStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class CalendarSaveTask extends AsyncTask<Object, Object, Object> {
    private Context context;
    private Callback callback;

    /**
     * onFailure receives the inserted-row count, which is 0 whenever it is called.
     */
    public interface Callback {
        void onSuccess();

        void onFailure(int failureCode);
    }

    private CalendarTaskStore taskStore;
    private CalendarSortOperations sortStore;
    private CalendarFestivalOperations festivalStore;
    /**
     * When false, festival icons are not fetched; the constructor always overwrites this default.
     */
    private boolean downloadIcons = true;

    public CalendarSaveTask(Context _context, Callback callback, boolean downloadIcons) {
        super();
        context = _context;
        taskStore = new CalendarTaskDao();
        sortStore = new CalendarSortDao();
        festivalStore = new CalendarFestivalDao();
        this.callback = callback;
        this.downloadIcons = downloadIcons;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return saveCalendar(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSaveResult((Integer) result);
    }

    /**
     * Expects calendarinfo[0] to be a ToolCalendarTaskModel and returns the number of task rows
     * whose insert did not return -1.
     */
    protected Integer saveCalendar(Object... calendarinfo) {
        int result = 0;
        ToolCalendarTaskModel singleCalendar = (ToolCalendarTaskModel) calendarinfo[0];
        // The sort rows are cleared before saving, so the table holds only this model's sorts;
        // festivals are handled the same way below.
        sortStore.clear(context);
        for (CalendarTaskSortBean sortBean : singleCalendar.sort) {
            sortStore.save(context, sortBean);
        }
        festivalStore.clear(context);
        for (CalendarTaskFestivalBean festivalBean : singleCalendar.festival) {
            if (downloadIcons) {
                // The icon URL is the app loading's staticurl followed by the festival's icon
                // path.
                downloadImage(CommonApplication.getInstance().getAppLoading().staticurl + festivalBean.icon);
            }
            festivalStore.save(context, festivalBean);
        }
        for (CalendarTaskBean bean : singleCalendar.list) {
            // An issub of 0 sets both flags to 0 and any other value sets them to 1, so issub 2
            // gives substatus 1.
            if (bean.issub == 0) {
                bean.substatus = 0;
                bean.subinit = 0;
            } else {
                bean.substatus = 1;
                bean.subinit = 1;
            }
            // After the step above, this is true exactly when issub is not 0.
            if (bean.issub == 1 || bean.substatus == 1) {
                // start and expire are in seconds; multiplying by a long 1000 gives milliseconds
                // without int overflow, so 1700000000 becomes 1700000000000.
                bean.subdays = CalendarUtils.getDatesBetween(bean.start * (long) 1000,
                        bean.expire * (long) 1000, bean.circle);
            }
            // The task table is not cleared, so deleting by id first makes the insert replace any
            // existing row with the same id.
            taskStore.deleteById(context, bean.id + "");
            if (taskStore.insert(context, taskStore.toValues(bean)) != -1)
                result++;
        }
        return result;
    }

    protected void onSaveResult(Integer result) {
        // An empty task list gives 0 and reports failure, even if sorts and festivals were saved.
        if (result > 0) {
            callback.onSuccess();
        } else {
            callback.onFailure(result);
        }
    }

    public void downloadImage(String filepath) {
        try {
            String sdcardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
            // The file name keeps its leading slash, so a path ending in "/icons/x.png" is saved
            // as the DCIM directory path plus "/x.png".
            String picpath = sdcardPath + filepath.substring(filepath.lastIndexOf("/"));
            File picfile = new File(picpath);
            // An existing file skips the download; otherwise the file is prepared and the fetch
            // runs on its own thread. Any exception in this method is swallowed.
            if (!picfile.exists()) {
                FileUtils.prepareFile(context, picpath);
                new DownloadThread(this, filepath, picpath).start();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * A content length of 0 or an unknown length (-1) raises a RuntimeException before anything is
     * written; otherwise the data is copied in 1024-byte chunks until read returns -1.
     */
    public void downloadToFile(String urlStr, String pathStr) throws IOException {
        URL url = new URL(urlStr);
        URLConnection conn = url.openConnection();
        conn.connect();
        InputStream in = conn.getInputStream();
        int fileSize = conn.getContentLength();
        if (fileSize <= 0)
            throw new RuntimeException("no get file size");
        if (in == null) {
            throw new RuntimeException("stream is null");
        }
        FileOutputStream fos = new FileOutputStream(pathStr);
        int downpos = 0;
        int numread = 0;
        byte[] temp = new byte[1024];
        while ((numread = in.read(temp)) != -1) {
            downpos += numread;
            fos.write(temp, 0, numread);
        }
        // Errors from closing the streams are swallowed.
        try {
            fos.close();
            in.close();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

}
