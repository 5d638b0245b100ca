/*
 * Handles uncaught exceptions. It turns the stack trace into text with the thread id and app
 * version and writes it as a timestamped file in the cache error-log folder. It then shows a
 * toast, sends a broadcast and kills the process three seconds later. Later, uploadLogs sends each
 * saved file, and ErrorLogUploader deletes a file once its upload succeeds. Static helpers extract
 * a short exception name and a source location from such text.
 */
package com.nd.moyubox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.request.DeviceFeedbackRequest;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	// UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
	Context context;
	/**
	 * Last file written by saveLog in this process; readLogFile reads it and then deletes it.
	 */
	private File logFile;
    public static final String crashMessage = "魔域盒子遇到一些问题, 请重新启动应用!";

	public CrashHandler(Context context) {
		this.context = context;
	}



	/**
	 * Returns the installed package's versionName, or an empty string when it is null, empty or
	 * the lookup throws.
	 */
	public static String getVersionName(Context context) {
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			if (version != null && version.length() > 0) {
				return version;
			}
			version = "";
		} catch (Exception e) {


		}

		return version;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Captures printStackTrace output through an in-memory stream. If that fails, errors stays
		// empty and the handler still continues.
		StringBuilder errors = new StringBuilder();
		ByteArrayOutputStream baos = null;
		PrintStream printStream = null;

		try {
			baos = new ByteArrayOutputStream();
			printStream = new PrintStream(baos);
			ex.printStackTrace(printStream);
			byte[] data = baos.toByteArray();
			errors.append(new String(data));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (printStream != null) {
					printStream.close();
				}

				if (baos != null) {
					baos.close();
				}
			} catch (Exception closeError) {
				closeError.printStackTrace();
			}

		}

		long threadId = thread.getId();
		errors.append("\n").append("threadId=" + threadId);
		errors.append("\n").append("currentVersion=" + getVersionName(context));
		// Written before the toast, broadcast and kill, so the file is already on disk for
		// uploadLogs.
		saveLog(errors.toString());
		this.showToast();
		Intent reportIntent;

		reportIntent = new Intent("action_moyu_app");
		// LEVEL 0 travels with a broadcast to any receiver registered for this action.
		reportIntent.putExtra("LEVEL", 0);
		this.context.sendBroadcast(reportIntent);

		try {
			// Gives the toast thread and receivers three seconds before the kill; an interrupt
			// only cuts the wait short.
			Thread.sleep(3000L);
		} catch (Exception ignored) {

		}

		// Lets the analytics library finish its work before the process is killed.
		com.umeng.analytics.MobclickAgent.onKillProcess(this.context);
		Process.killProcess(Process.myPid());

	}

	private void showToast() {
		(new ToastThread(this)).start();
	}

    /**
     * Does nothing when context is null. The file name is the current time in milliseconds. An
     * existing file of that name is deleted and recreated; otherwise the folder is created first.
     */
    private void saveLog(String errors) {
        if (this.context != null) {
            File dir = FileUtils.getCacheFolder(this.context, "/errorLog");
            this.logFile = new File(dir, System.currentTimeMillis() + ".log");
            if (this.logFile.exists()) {
                this.logFile.delete();
            } else {
                this.logFile.getParentFile().mkdirs();
            }

            FileOutputStream fos = null;

            try {
                this.logFile.createNewFile();
                fos = new FileOutputStream(this.logFile);
                fos.write(errors.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
            }

        }
    }
	/**
	 * Returns null when the file is missing or a read step throws. When the file exists, it is
	 * deleted afterwards even if reading failed.
	 */
	public String readLogFile() {
		String logContent = null;
		FileInputStream in = null;

		try {
			if (this.logFile.exists()) {
				byte[] bytes = new byte[(int) this.logFile.length()];
				in = new FileInputStream(this.logFile);
				in.read(bytes);
				logContent = new String(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}

				if (this.logFile.exists()) {
					this.logFile.delete();
				}
			} catch (Exception closeError) {
				closeError.printStackTrace();
			}

		}

		return logContent;
	}

	/**
	 * Looks for "Exception" within the first 40 characters, otherwise for "OutOfMemoryError", and
	 * cuts after the match. It keeps the text after the last dot. Example:
	 * "java.lang.NullPointerException\n..." has the match at 21, substring(0, 30) gives
	 * "java.lang.NullPointerException", and the result is "NullPointerException". It returns
	 * "unknow" when neither word qualifies.
	 */
	public static String getExceptionName(String errors) {
		int exptionIndex = errors.indexOf("Exception");
		byte step = 9;
        if (exptionIndex > 40 || exptionIndex == -1 ) {
            exptionIndex = errors.indexOf("OutOfMemoryError");
			step = 16;
        }

		String retStr = "unknow";
		if (exptionIndex != -1) {
			retStr = errors.substring(0, exptionIndex + step);
			retStr = retStr.substring(retStr.lastIndexOf(".") + 1);
		}

		return retStr;
	}

	/**
	 * Starts at the first occurrence of a fixed package prefix and returns the first
	 * "(Name.java:line)" after it without the parentheses. For example, "at
	 * a.b.Foo.run(Foo.java:42)" gives "Foo.java:42". Otherwise it returns "unknow".
	 */
	public static String getErrorLocation(String errors) {
		int index = errors.indexOf("com.igg.pokerdeluxe");
		String retStr = "unknow";
		if (index != -1) {
			retStr = errors.substring(index);
            Pattern pattern = Pattern.compile("\\(([a-zA-Z0-9_]+)\\.java:([0-9]+)\\)");
			Matcher matcher = pattern.matcher(retStr);
			if (matcher.find()) {
				String group = matcher.group();
				retStr = group.substring(1, group.length() - 1);
			} else {
				retStr = "unknow";
			}
		}

		return retStr;
	}

    public static void showError(Activity context, String errorName, String location) {
    }

    public static void showError(Context context, String errorName, String location) {
    }

	/**
	 * True when the error-log folder holds at least one entry.
	 */
	public boolean hasLogs() {
		File dir = FileUtils.getCacheFolder(this.context, "/errorLog");
		File[] files = dir.listFiles();
		return files.length > 0;
	}

    /**
     * Each file gets its own upload and callback, so only files whose upload succeeds are deleted.
     * A file that cannot be read is skipped with a printed trace.
     */
    public void uploadLogs() {
        File dir = com.nd.moyubox.utils.FileUtils.getCacheFolder(this.context, "/errorLog" + File.separator);
        File[] files = dir.listFiles();
        File[] logFiles = files;
        int count = files.length;

        for (int index = 0; index < count; ++index) {
            File file = logFiles[index];

            try {
                String content = com.nd.moyubox.utils.FileUtils.readFileToString(file);
                this.submitLog(content, file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the text as request type 1 with no progress display. Any exception while building or
     * sending is only logged, so the file remains for another try.
     */
    private void submitLog(String errors, File file) {
        try {
			Logger.log("上传错误日志内容："+errors);
			Logger.log("上传错误日志文件："+file.getPath());
        DeviceFeedbackRequest request = new DeviceFeedbackRequest(this.context, 1, errors);
        ResponseCallback2 callback = new ErrorLogUploader(this, this.context, file);
        callback.setShowProgress(false);
        request.send(callback);
        } catch(Exception ex) {
            if (ex != null){
                Logger.log("submitError:" + ex.getMessage());
            }
        }
        
    }
}
