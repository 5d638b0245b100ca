/*
 * Runs on a background thread after a GIF avatar finishes loading. It finds the file the image
 * loader saved in its disk cache, reads all its bytes, and builds an animated GifDrawable from
 * them. The drawable is stored in the activity's gifDrawables map under the image URL, and a
 * message carrying that URL goes to the activity's handler. The drawable is then set as the
 * matching GifImageView's background on the view's thread.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

class GifCacheRunnable implements Runnable {
    /**
     * Key given to the cache-name generator to locate the cached file; DetailLoadCallback passes
     * the full avatar URL.
     */
    private final String cacheKey;
    /**
     * URL reported by the loader, used as the key into gifDrawables and gifViews and as the
     * handler message.
     */
    private final String url;
    final ImageCacheListener listener;

    GifCacheRunnable(ImageCacheListener imagecachelistener, String s, String s1) {
        listener = imagecachelistener;
        cacheKey = s;
        url = s1;
    }

    @Override
    public void run() {
        // The image loader's disk cache folder, where it saves each image under its md5 name.
        File file = ImageLoader.getInstance().getDiskCache().getDirectory();
        File file1 = new File(file, listener.detailCallback.activity.gifCache
                .generate(cacheKey));
        // If the loader kept no disk copy, the thread ends quietly and the view keeps whatever the
        // loader displayed.
        boolean flag = file1.exists();
        try {
            if (!flag)
                return;
            InputStream inputstream = new FileInputStream(file1);
            ByteArrayOutputStream bytearrayoutputstream
                    = new ByteArrayOutputStream();
            // Reads in 128-byte chunks until read returns -1, and each write copies only the i
            // bytes actually read.
            byte abyte0[] = new byte[128];
            do {
                int i = inputstream.read(abyte0);
                if (i == -1)
                    break;
                bytearrayoutputstream.write(abyte0, 0, i);
            } while (true);
            inputstream.close();
            bytearrayoutputstream.close();
            final GifDrawable gifdrawable = new GifDrawable(bytearrayoutputstream.toByteArray());
            // The drawable is stored before the message is sent, because the handler acts only on
            // URLs already present in gifDrawables.
            listener.detailCallback.activity.gifDrawables.put(url, gifdrawable);
            Message message = listener.detailCallback.activity.handler.obtainMessage();
            message.obj = url;
            // The view is updated on the UI thread through a Runnable posted to the view.
            listener.detailCallback.activity.handler.sendMessage(message);
            final GifImageView gifview
                    = (GifImageView) listener.detailCallback.activity.gifViews.get(url);
            // The view must be in gifViews under this URL; otherwise the resulting exception is
            // caught and printed.
            gifview.post(new Runnable() {
                @Override
                public void run() {
                    gifview.setBackgroundDrawable(gifdrawable);
                    gifview.postInvalidate();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
