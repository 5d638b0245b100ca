/*
 * Locates the app's cache storage and does file I/O for it. getCacheBaseDir picks the external
 * cache directory when external storage is mounted or built in, and the internal cache otherwise;
 * getCacheFolder, createCacheFile and deleteCacheFile resolve names against it, and getCacheFile
 * repeats the same choice. Copying and image saving funnel through saveStreamToFile. Other helpers
 * read files into memory, derive names from URLs, headers or the clock, and map files to
 * MediaStore image entries.
 */
package com.nd.moyubox.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

/**
 * 文件操作工具类
 * 
 */
public final class FileUtils
{
    public static final String IMAGE_DIR = "/image";

    public static final String WALLPAPER_DIR = "/wallpaper";

    public static final String VOICE_DIR = "/voice";

    public static final String TEMP_DIR = "/temp";

    public static final String IMAGE_TYPE = "image";

    public static final String ERROR_LOG_DIR = "/errorLog";

    public static String pngExtension = ".png";

    public static String jpgExtension = ".jpg";

    public static String imgExtension = ".img";

    public static String imageFileExtension = ".img";

    public static String amrExtension = ".amr";

    public static String amrType = "amr";

    /**
     * Resolves folder under the cache base and creates it with missing parents; the File is
     * returned even if mkdirs fails, so the result alone does not prove the folder exists.
     */
    public static File getCacheFolder(final Context context, final String folder)
    {
        File cacheFolder;
        String cacheDir;

        cacheDir = FileUtils.getCacheBaseDir(context);

        cacheFolder = new File(cacheDir + File.separator + folder);
        // Logger.log has an empty body, so these path and existence messages produce no output.
        Logger.log(folder + " 资源缓存路径 - > " + cacheFolder.getPath());

        Logger.log(folder + "文件夹存在？ - > " + cacheFolder.exists());

        if (!cacheFolder.exists())
        {
            boolean mkdirs;

            mkdirs = cacheFolder.mkdirs();
            Logger.log(folder + "文件夹创建, 成功？ - >" + mkdirs);
        }
        return cacheFolder;
    }

    /**
     * Same as getCacheFolder but resolves folder against basePath instead of the cache base.
     */
    public static File getOrCreateFolder(final Context context, final String basePath, final String folder)
    {
        File cacheFolder;

        cacheFolder = new File(basePath + File.separator + folder);
        Logger.log(folder + " 资源缓存路径 - > " + cacheFolder.getPath());

        Logger.log(folder + "文件夹存在？ - > " + cacheFolder.exists());

        if (!cacheFolder.exists())
        {
            boolean mkdirs;

            mkdirs = cacheFolder.mkdirs();
            Logger.log(folder + "文件夹创建, 成功？ - >" + mkdirs);
        }
        return cacheFolder;
    }

    /**
     * Builds the path only; unlike createCacheFile, nothing is created on disk.
     */
    public static File getCacheFile(final Context context, final String uniqueName)
    {
        String cachePath;
        File cacheFile;

        // External cache is used when storage is mounted, or when it is built in even if not
        // reported mounted; only removable, unmounted storage falls back to the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
            || !isStorageRemovable())
        {
            cachePath = getExternalCacheDirectory(context).getPath();
        }
        else
            cachePath = context.getCacheDir().getPath();

        cacheFile = new File(cachePath + File.separator + uniqueName);
        return cacheFile;
    }

    @TargetApi(8)
    public static File getExternalCacheDirectory(final Context context)
    {
        File result = null;
        // Before Froyo, or when getExternalCacheDir returns null, the path is built by hand as
        // Android/data/<package name>/cache/ under the external storage root; that directory is
        // not created here.
        if (CommonUtil.getInstance().isFroyoOrLater())
            result = context.getExternalCacheDir();
        if (null == result)
        {
            String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
            result = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
            Logger.log("getExternalCacheDir - >" + result.getPath());
        }
        return result;
    }

    public static String getCacheBaseDir(final Context context)
    {
        String cacheDir;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
            || !isStorageRemovable())
        {
            cacheDir = FileUtils.getExternalCacheDirectory(context).getPath();
        }
        else
            cacheDir = context.getCacheDir().getPath();

        return cacheDir;
    }

    @TargetApi(9)
    public static boolean isStorageRemovable()
    {
        // Without the Gingerbread API storage is taken as removable, so the cache choice then
        // rests on the mounted state alone.
        if (CommonUtil.getInstance().isGingerbreadOrLater())
            return Environment.isExternalStorageRemovable();
        return true;
    }

    /**
     * Creates missing parent folders and an empty file if absent, leaving an existing file as is;
     * on IOException the File is still returned, though it may not exist.
     */
    public static File createCacheFile(final Context context, final String uniqueName)
    {
        File cacheFile = null;
        String cacheDir;
        cacheDir = getCacheBaseDir(context);

        try
        {
            cacheFile = new File(cacheDir + File.separator + uniqueName);
            File parentFile = cacheFile.getParentFile();
            if (!parentFile.exists())
                parentFile.mkdirs();
            if (!cacheFile.exists())
                cacheFile.createNewFile();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return cacheFile;
    }

    /**
     * Creates the file at this path and its missing parent folders.
     */
    public static File prepareFile(final Context context, final String path) throws IOException
    {
        // Parent is null for a bare file name, hence the check; createNewFile leaves an existing
        // file and its content untouched, and IOException reaches the caller.
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists())
            parent.mkdirs();
        file.createNewFile();
        return file;
    }

    public static String getFileName(final String urlStr)
    {
        // Takes the text after the last '/'; with no slash the whole string is returned, and a
        // trailing slash gives "".
        return urlStr.substring(urlStr.lastIndexOf('/') + 1);
    }

    public static String resolveFileName(HttpURLConnection conn, String url)
    {
        // Headers are consulted only when the URL ends in '/' or in whitespace and a connection is
        // given.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        // 获取不到文件名称
        if (conn != null && (fileName == null || "".equals(fileName.trim())))
        {
            // getHeaderField(i) returns null past the last header, ending the scan; index 0 can be
            // the status line with a null key, which the key check skips.
            for (int i = 0;;i++)
            {
                String value = conn.getHeaderField(i);
                if (value == null)
                    break;
                String mine = conn.getHeaderFieldKey(i);
                if (mine != null && "content-disposition".equals(mine.toLowerCase()))
                {
                    String regex = ".*filename=(.*)";
                    Pattern pattern = Pattern.compile(regex);
                    // The value is lowercased before matching and the group takes everything after
                    // the last "filename=", e.g. attachment; filename="A.png" yields "a.png" with
                    // its quotes.
                    Matcher matcher = pattern.matcher(value.toLowerCase());
                    if (matcher.find())
                        return matcher.group(1);
                }
            }
            fileName = UUID.randomUUID() + ".tmp";// 默认取一个文件名
        }
        return fileName;
    }

    /**
     * destFile is passed as the destination folder, so the copy lands at
     * destFile/oldFile.getName(), creating the folder if missing.
     */
    public static void copyFile(File oldFile, File destFile) throws IOException
    {
        FileInputStream fis = new FileInputStream(oldFile);
        saveStreamToFile(fis, destFile, oldFile.getName());
    }

    public static File saveStreamToFile(InputStream is, File destFolder, String fileName)
        throws IOException
    {
        // An existing file of the same name is overwritten, since FileOutputStream truncates it;
        // the caller's stream is closed after the copy.
        BufferedInputStream bis_in = new BufferedInputStream(is);
        if (!destFolder.exists())
            destFolder.mkdirs();
        File destFile = new File(destFolder, fileName);
        destFile.createNewFile();

        FileOutputStream fos_out = new FileOutputStream(destFile);
        BufferedOutputStream bos_out = new BufferedOutputStream(fos_out);

        byte[] temp = new byte[1024];
        int length = 0;
        while ((length = bis_in.read(temp)) != -1)
            bos_out.write(temp, 0, length);
        bos_out.flush();

        // close
        bis_in.close();
        bos_out.close();
        fos_out.close();
        is.close();
        return destFile;
    }

    /**
     * 图片保存，按文件扩展名选择JPEG或PNG格式
     */
    public static void saveDrawableToFile(Drawable dstDrawImage, File destFolder, String fileName)
        throws IOException
    {
        // The whole image is compressed into memory first; only a ".jpg" name in any case selects
        // JPEG at quality 60, and every other name, ".jpeg" included, becomes PNG, which ignores
        // quality. A drawable that is not a BitmapDrawable throws ClassCastException.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        if (fileName.toLowerCase().endsWith(".jpg"))
            ((BitmapDrawable)dstDrawImage).getBitmap().compress(Bitmap.CompressFormat.JPEG, 60, os);
        else
            ((BitmapDrawable)dstDrawImage).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, os);

        ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
        FileUtils.saveStreamToFile(is, destFolder, fileName);
    }

    /**
     * 删除指定目录下的文件
     * 
     * @param context
     * @param fileBasePathStr 基础路径
     * @param fileName 目录名
     */
    public static void deleteFilesInFolder(final Context context, final String fileBasePathStr,
        final String fileName)
    {
        // Deletes only the direct children; File.delete fails on non-empty subfolders, and the
        // folder itself stays.
        File fileBasePath = new File(fileBasePathStr + File.separator + fileName);
        if (fileBasePath.exists())
        {
            File[] files = fileBasePath.listFiles();
            if (files != null)
                for (File file : files)
                    file.delete();
        }
    }

    public static boolean deleteCacheFile(final Context context, final String url)
    {
        String cachePath;
        File targetFile;

        // Resolves url under the cache base and returns false whether or not a file was removed.
        cachePath = FileUtils.getCacheBaseDir(context);
        targetFile = new File(cachePath + File.separator + url);

        if (targetFile.exists())
            targetFile.delete();

        return false;
    }

    /**
     * 删除指定的文件
     * 
     * @param context 上下文
     * @param url 文件所在目录
     * @param bucket 文件名
     * @return 总是返回false
     */
    public static boolean deleteFile(final Context context, final String url, final String bucket)
    {
        File targetFile;

        // Resolves bucket directly under url rather than the cache base.
        targetFile = new File(url + File.separator + bucket);

        if (targetFile.exists())
            targetFile.delete();

        return false;
    }

    public static String createTimestampFileName(String prefix, String extention)
    {
        final Date date = new Date(System.currentTimeMillis());
        // The prefix is quoted as a literal in the pattern, so "IMG" with ".jpg" yields
        // IMG_<yyyyMMdd>_<HHmmss>.jpg in local time.
        final SimpleDateFormat format = new SimpleDateFormat("'" + prefix + "'_yyyyMMdd_HHmmss");
        return format.format(date) + extention;
    }

    public static String getImagePathFromUri(Activity context, Uri imageFileUri)
    {
        String[] proj;
        int column_index;
        String imagePath;
        Cursor cursor;
        proj = new String[] {MediaStore.Images.Media.DATA };
        // The activity manages the cursor's lifecycle; the first row's DATA column is returned,
        // and a missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
        cursor = context.managedQuery(imageFileUri, proj, null, null, null);
        column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        imagePath = cursor.getString(column_index);
        return imagePath;
    }

    public static byte[] readFileBytes(File file) throws Exception
    {

        byte[] buffer = null;
        if (file != null)
        {
            InputStream in = new FileInputStream(file);

            int size = (int)file.length();
            if (size > Integer.MAX_VALUE)
            {
                in.close();
                return buffer;
            }

            buffer = new byte[size];
            int offset = 0;
            int numRead = 0;

            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // stream ends; a file that shrank meanwhile returns null.
            while (offset < buffer.length
                && (numRead = in.read(buffer, offset, buffer.length - offset)) >= 0)
                offset += numRead;
            // 确保所有数据均被读取
            if (offset < buffer.length)
            {
                in.close();
                return null;
            }
            in.close();
        }
        return buffer;
    }

    public static String readFileToString(File file) throws IOException
    {
        InputStream is = new FileInputStream(file);
        // Sizes the buffer from available(), reads once, then decodes the bytes as UTF-8.
        byte[] b = new byte[is.available()];
        is.read(b);
        String result = EncodingUtils.getString(b, "UTF-8");
        is.close();
        return result;
    }

    public static Uri getMediaUriForFile(Context context, File imageFile)
    {
        Uri imageUri = null;
        String path = imageFile.getAbsolutePath();
        String[] projection = new String[] {MediaStore.Images.Media._ID };
        Uri imageUriMedia = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = "_data=? ";
        String[] selectionArgs = new String[] {path };
        String sortOrder = null;
        Cursor cursor = context.getContentResolver().query(
            imageUriMedia,
            projection,
            selection,
            selectionArgs,
            sortOrder);
        // if we found the file in the media databases..
        if ((null != cursor) && (cursor.moveToFirst()))
        {
            // get the media content provider URI data for the file
            int mediaColumnIdx = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(mediaColumnIdx);
            // The row _id is appended to the external images path, e.g. id 42 ends the URI in
            // /media/42.
            imageUri = Uri.withAppendedPath(
                Uri.parse("content://media/external/images/media"),
                "" + id);
        }
        else
        {
            // if the file not found in the media database, create a new entry
            // for it...
            if (imageFile.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                imageUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
            }
        }
        if (null != cursor)
            cursor.close();
        return imageUri;
    }
}
