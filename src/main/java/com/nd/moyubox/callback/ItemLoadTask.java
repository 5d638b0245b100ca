package com.nd.moyubox.callback;

import android.os.AsyncTask;

/**
 * 列表加载任务；调用方在新的加载前 cancel(true) 正在运行的任务
 */
public abstract class ItemLoadTask extends AsyncTask<Object, Object, Object> {
}
