/*
 * Records AMR-NB audio from the microphone into a new timestamped file under the cache voice
 * directory. startRecording checks external storage, stops any earlier session, builds and starts
 * a MediaRecorder, and starts a RecordProgressTask that counts remainingMs down from maxDuration.
 * The package-level listener classes read and write listener, remainingMs, maxDuration, outputPath
 * and recordingOk, and call stopRecording. finishRecording checks the output file and then reports
 * either onFinished or onError. Timer ticks run on the Timer's thread, separate from the caller's
 * thread.
 */
package com.nd.moyubox.utils.voice2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.Logger;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 语音录制
 */
public class VoiceRecorder {
    /**
     * Static, so every instance shares it. It is the tick period and also the divisor that turns
     * remaining milliseconds into the reported count.
     */
    static int tickIntervalMs = 1000;
    //录音存放路径
    private String voiceDir = "/voice";
    private MediaRecorder recorder = null;

    public interface RecorderCallback {
        /**
         * @param duration 录音最大时间（单位毫秒）
         * @param remaining 剩余录音时间（单位秒）
         * @param amplitude 录音声量值
         */
        void onProgress(int duration, int remaining, double amplitude);

        /**
         * @param duration 录音最大时间（单位毫秒）
         * @param remaining 剩余录音时间（单位秒）
         * @param outputPath 录音文件存放所在路径
         */
        void onFinished(int duration, int remaining, String outputPath);

        /**
         * @param messageResId 错误描述（客户端错误）
         * @param message  错误描述（客户端错误）
         * @param what 错误描述码（应用内部错误）
         * @param extra 错误描述码（应用内部错误）
         */
        void onError(int messageResId, String message, int what, int extra);
    }

    /**
     * Weight given to each new reading. For example, a raw 1.0 after a smoothed 0.5 gives 0.6 ×
     * 1.0 + 0.4 × 0.5 = 0.8.
     */
    private static final double SMOOTHING_FACTOR = 0.6;
    private double smoothedAmplitude = 0;

    public void setListener(RecorderCallback listener) {
        this.listener = listener;
    }

    RecorderCallback listener;

    private String fileNamePrefix = "voice";
    public String getOutputPath() {
        return outputPath;
    }
    public void clearOutputPath() {
        outputPath = null;
    }
    public void setSaveOnStop(boolean saveOnStop) {
        this.saveOnStop = saveOnStop;
    }

    /**
     * Absolute path of the current or last file. It is null after clearOutputPath, and
     * finishRecording needs it to be non-null.
     */
    String outputPath;
    private Timer progressTimer = null;
    private TimerTask progressTask = null;

    /**
     * 录音最大时间（单位毫秒）
     * 必须为1000的整数倍
     * 默认10秒
     * @param maxDuration the maxDuration to set
     */
    public void setMaxDuration(int maxDuration) {
        // The new value only takes effect at the next startRecording, which passes it to the
        // MediaRecorder and resets the countdown.
        this.maxDuration = maxDuration;
    }

    /**
     * 获得录音最大时间（单位毫秒）
     * @return the maxDuration
     */
    public int getMaxDuration() {
        return maxDuration;
    }

    /**
     * Defaults to 10000 ms. remainingMs copies this default when the object is built and is reset
     * by startTimer.
     */
    int maxDuration = tickIntervalMs * 10;
    int remainingMs = maxDuration;
    public int intervalMs = tickIntervalMs;
    boolean saveOnStop = false;

    @SuppressLint("InlinedApi")
    private void createRecorder() {
        if (null != recorder) {
            stopRecording();
            recorder = null;
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // Gives MediaRecorder the limit that makes RecorderInfoListener receive
        // MAX_DURATION_REACHED.
        recorder.setMaxDuration(maxDuration);
        recorder.setOnInfoListener(new RecorderInfoListener(this));
        recorder.setOnErrorListener(new RecorderErrorListener(this));
    }

    /**
     * Set at each start; cleared by RecorderErrorListener or by an empty output file in
     * finishRecording.
     */
    boolean recordingOk = false;

    public VoiceRecorder() {

    }


    public boolean isRecorderReleased() {
        return recorder == null;
    }

    /**
     * 启动录音
     * @param context 上下文
     */
    public void startRecording(Context context) {
        // Set before the storage check, so a failed check still leaves it true.
        recordingOk = true;
        if (!isSdCardMounted()) {
            if (listener != null) {
                listener.onError(R.string.error_sd, null, -1, -1);
            }
            return;
        }
        // Releases any running recorder and its timers before a new one is created.
        stopRecording();
        createRecorder();
        //每次录音生成一个新文件
        String voicePath = new StringBuilder(voiceDir).append(File.separator).append(FileUtils.createTimestampFileName(fileNamePrefix, FileUtils.amrExtension)).toString();
        FileUtils.createCacheFile(context, voicePath);
        // Must name the same file that createCacheFile just made under the cache base directory.
        outputPath = new StringBuilder(String.valueOf(FileUtils.getCacheBaseDir(context))).append(voicePath).toString();
        Logger.log("录音保存路径" + outputPath);
        recorder.setOutputFile(outputPath);
        try {
            recorder.prepare();
            recorder.start();
            startTimer();

        } catch (Exception e) {
            // On failure, the recorder and timers are released and outputPath is cleared, so
            // getOutputPath returns null.
            if (listener != null)
                listener.onError(R.string.error_record, null, -1, -1);
            e.printStackTrace();
            stopRecording();
            clearOutputPath();
        }

    }

    /**
     * 获取当前声量大小
     * 本方法不含平滑处理
     * @return 返回声量大小
     */
    public double getAmplitude() {
        // getMaxAmplitude reports the peak since its last call, so the progress tick and
        // updateAmplitude each reset the other's window. For example, a raw value of 5400 gives
        // 2.0.
        return (recorder != null) ? (recorder.getMaxAmplitude() / 2700.0) : 0;
    }

    /**
     * 获取当前声量大小
     * 对声量值做平滑处理 避免出现声波波动过大，音频可视图闪动过快问题
     * @return 返回平滑后的声量大小
     */
    public double updateAmplitude() {
        double rawAmplitude = getAmplitude();
        // Exponential smoothing; smoothedAmplitude carries over between calls and between
        // recordings.
        smoothedAmplitude = SMOOTHING_FACTOR * rawAmplitude + (1 - SMOOTHING_FACTOR) * smoothedAmplitude;
        return smoothedAmplitude;
    }

    /**
     * 录音计时器是否启动
     * @return true  计时器已启动\n
     * 			false  计时器未启动
     */
    public boolean isTimerRunning() {
        return (progressTimer != null || progressTask != null);
    }

    private void startTimer() {
        // Cancels any earlier countdown and restarts it from the current maxDuration.
        cancelTimers();

        remainingMs = maxDuration;
        progressTimer = new Timer();
        progressTask = new RecordProgressTask(this);
        // The first tick runs immediately, so the first report already has one tick taken off.
        progressTimer.schedule(progressTask, 0, tickIntervalMs);
    }

    /**
     * 停止录音
     * 资源释放失败时调用onError()接口
     * @return  剩余录音时间（单位秒）
     */
    public int stopRecording() {

        try {
            releaseRecorder();
            cancelTimers();
        } catch (Exception e) {
            if (listener != null)
                listener.onError(R.string.error_record, null, -1, -1);
            e.printStackTrace();
        }
        // Returns remaining whole ticks. Before any recording has started, this is the initial
        // maxDuration divided by the tick, for example 10.
        return remainingMs / tickIntervalMs;
    }

    /**
     * 录音结束
     * 调用onFinished()接口 告知宿主录音结束
     */
    public void finishRecording() {
        // Timers are stopped first so that no further ticks report while the file is checked.
        cancelTimers();
        // A missing or empty file has length 0 and counts as a failed recording.
        if (new File(outputPath).length() < 1) {
            recordingOk = false;
        }

        if (listener != null) {
            if (recordingOk) {
                listener.onFinished(maxDuration, remainingMs / tickIntervalMs, outputPath);
            } else {
                listener.onError(-1, "录音失败", -1, -1);
            }

        }
        // The recorder is released only after the callback has run.
        releaseRecorder();
    }

    /**
     * 释放录音资源
     */
    private void releaseRecorder() {
        try {
            if (null != recorder) {
                // stop throws if nothing was recorded; that is swallowed so release and the null
                // assignment still run.
                try {
                    recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelTimers() {
        try {
            // The task is cancelled before its timer, and both are nulled so that isTimerRunning
            // returns false.
            if (null != progressTask) {
                progressTask.cancel();
                progressTask = null;
            }
            if (null != progressTimer) {
                progressTimer.purge();
                progressTimer.cancel();
                progressTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isSdCardMounted() {
        // Only a fully mounted, writable state counts; for example, read-only media fails the
        // check.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
