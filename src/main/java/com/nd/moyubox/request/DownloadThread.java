/*
 * Runs one CalendarSaveTask.downloadToFile call off the calling thread, fetching the url into the
 * given path.
 */
package com.nd.moyubox.request;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

class DownloadThread extends Thread {

    private final CalendarSaveTask task;
    private final String url;
    private final String path;

    DownloadThread(CalendarSaveTask task, String url, String path) {
        this.task = task;
        this.url = url;
        this.path = path;
    }

    public void run() {
        // An IOException, including a ClientProtocolException, is printed and the thread ends;
        // nothing is reported back to the task.
        try {
            task.downloadToFile(url, path);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
