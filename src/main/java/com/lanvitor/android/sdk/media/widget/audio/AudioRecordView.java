/*
 * Provides a press-and-hold voice recorder button. A long press checks microphone and storage
 * permission, creates a WAV file in the public DCIM directory and starts recording 8 kHz mono
 * 16-bit PCM. Meanwhile a hint dialog shows elapsed seconds and a 0 to 3 volume level. Lifting the
 * finger, or the 60-second timer running out, calls stopRecording, which reports through Callback:
 * directly with the local path, or, when upload is enabled, after uploadAudio runs the optional
 * upload and speech-to-text processors off the main thread. A plain tap only forwards to
 * OnRecordPress.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.Processor;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.core.util.ReflectUtils;
import com.lanvitor.android.sdk.media.permissions.RxPermissions;
import com.lanvitor.android.sdk.media.widget.audio.model.AudioChannel;
import com.lanvitor.android.sdk.media.widget.audio.model.AudioSampleRate;
import com.lanvitor.android.sdk.media.widget.audio.model.AudioSource;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import omrecorder.AudioChunk;
import omrecorder.AudioRecordConfig;
import omrecorder.OmRecorder;
import omrecorder.PullTransport;
import omrecorder.PullableSource;
import omrecorder.Recorder;

/**
 * 录音 View
 */
public class AudioRecordView extends LinearLayout {
    /**
     * Error codes passed to Callback.onRecordError: the upload code when the uploaded entity has
     * no online path, the transform code when it has no audio text.
     */
    public static final String ERROR_CODE_UPLOAD = "ERROR_CODE_UPLOAD";
    public static final String ERROR_CODE_TRANSFOMER = "ERROR_CODE_TRANSFOMER";
    private static final String TAG = "AudioRecord";
    /**
     * 最多可录制60秒
     */
    private static final long RECORD_TIME_MAX = 60 * 1000;
    /**
     * 每1秒回调一次
     */
    private static final long RECORD_TIME_INTERVAL = 1000;

    /**
     * Holds the subscription of the most recent uploadAudio run, replaced on each new run.
     */
    private Disposable mDisposable;

    // region ---------- Property ----------

    private File mAudioFile;

    /**
     * Created lazily in startRecording and set back to null in stopRecording, so each new
     * recording normally gets a fresh recorder bound to its own file.
     */
    private Recorder mAudioRecorder;

    // 录音计时器
    private CountDownTimer mCountDownTimer;

    private int color;

    private AudioSource source;

    private AudioChannel channel;

    private AudioSampleRate sampleRate;

    private boolean autoStart;

    // 是否保持屏幕常亮
    private boolean keepDisplayOn;


    /**
     * Set to true once both permissions are seen as granted and never reset to false within this
     * view.
     */
    private boolean mIsPermissionGranted = false;

    /**
     * 是否开始录制
     */
    private boolean mIsRecording;

    // 录音开关
    private ImageButton mIbRecord;

    // 录制时间弹窗
    private AudioRecordHintDialog mAudioRecordHintDialog;
    // endregion

    // region ---------- Property ----------
    private Callback mCallback;
    private boolean mEnableTransform;
    private boolean mEnableUpload;

    /**
     * Receives the outcome of each stopped recording. When upload is off, onRecordSucess gets the
     * local file path and null text; when upload is on, it gets the entity's online path and audio
     * text.
     */
    public interface Callback {
        void onRecordSucess(String onlinePath, String audioText);

        void onRecordError(String errorCode, String message);
    }

    //录音记时
    private int mRecordTime;

    private OnRecordPress mOnRecordPress;

    /**
     * Called on a plain tap of the record button, which does not record by itself.
     */
    public interface OnRecordPress {
        void onRecordPress();
    }

    //endregion


    public AudioRecordView(Context context) {
        super(context);
        setupView();
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public AudioRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * 检查录音和写入权限
     */
    private void checkPermission() {
        // Both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE must already be granted for the flag to be
        // set synchronously; otherwise a request is issued.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            mIsPermissionGranted = true;
        } else {
            // The cast requires the view's context to be an Activity whenever a permission request
            // is needed. The request result arrives later through onNext, so the current long
            // press only records if both permissions were already granted.
            RxPermissions mRxPermissions = new RxPermissions((Activity) getContext());
            mRxPermissions.request(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                mIsPermissionGranted = true;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    // region ---------- Private ----------

    private void setupView() {
        // Inflated with attachToRoot false and then added explicitly, so the inflated root gets
        // wrap-content layout params from this LinearLayout.
        final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_audio_record, this,
                false);
        mIbRecord = (ImageButton) rootView.findViewById(R.id.audio_record);
        mAudioRecordHintDialog = new AudioRecordHintDialog(getContext());
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Returning true from the long-click handler consumes the press, so a long press does not
        // also fire the click listener below.
        mIbRecord.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.d(TAG, "AudioRecordView is long click");
                checkPermission();
                if (mIsPermissionGranted) {
                    //创建录音存放的文件
                    mAudioFile = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                            "AUDIO_" + System.currentTimeMillis() + ".wav");

                    // If createNewFile fails, the exception is only printed and recording is still
                    // started on the same path.
                    if (!mAudioFile.exists()) {
                        try {
                            mAudioFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    startRecording(mAudioFile);
                }
                return true;
            }
        });

        mIbRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnRecordPress) {
                    mOnRecordPress.onRecordPress();
                }
            }
        });

        // Returning false leaves the event to the button, so long-click and click detection still
        // work. ACTION_UP also arrives after a plain tap; stopRecording then does nothing because
        // no recording is active.
        mIbRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //长按后抬起手指停止录音
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopRecording();
                    Log.d(TAG, "AudioRecordView is action up");
                }
                return false;
            }
        });
    }

    /**
     * @param audioFile 录音保存位置
     */
    public void startRecording(File audioFile) {
        //计时器
        mRecordTime = -1;
        // The counter starts at -1 so the first tick raises it to 0 and shows nothing. Later ticks
        // show 1, 2, and so on, one per second. When the 60-second total elapses, onFinish stops
        // the recording as if the finger had lifted.
        mCountDownTimer = new CountDownTimer(RECORD_TIME_MAX, RECORD_TIME_INTERVAL) {
            @Override
            public void onTick(long l) {
                mRecordTime++;
                if (mRecordTime > 0) {
                    mAudioRecordHintDialog.show();
                    mAudioRecordHintDialog.showTime(mRecordTime);
                }
            }

            @Override
            public void onFinish() {
                Toast.makeText(getContext(), "最多可录制60秒", Toast.LENGTH_SHORT)
                        .show();
                stopRecording();
            }
        };
        //录音
        if (null == mAudioRecorder) {
            // Only built when no recorder exists. If startRecording is called again before
            // stopRecording, the existing recorder, still bound to its earlier file, is reused.
            mAudioRecorder = OmRecorder.wav(
                    new PullTransport.Default(mic(), new PullTransport.OnAudioChunkPulledListener() {
                        @Override
                        public void onAudioChunkPulled(AudioChunk audioChunk) {
                            //处理录音时的音量
                            int trans = 0;
                            // The doubled peak amplitude is bucketed into a volume level from 0 to
                            // 3. For example, a peak of 75 gives 150, which falls in the 140 to
                            // 160 band, giving level 1. Values of 0, exactly on a band edge such
                            // as 160, or 200 and above stay at level 0.
                            double mMax = audioChunk
                                    .maxAmplitude() * 2;
                            if (mMax > 0 && mMax < 140.0) {
                                trans = 0;
                            } else if (mMax > 140.0 && mMax < 160.0) {
                                trans = 1;
                            } else if (mMax > 160 && mMax < 180.0) {
                                trans = 2;
                            } else if (mMax > 180 && mMax < 200.0) {
                                trans = 3;
                            }

                            // Chunks pulled after the flag is cleared no longer update the dialog.
                            if (mIsRecording) {
                                mAudioRecordHintDialog.showVoice(trans);
                            }
                        }
                    }), audioFile);
        }
        mAudioRecorder.startRecording();
        mIsRecording = true;
        mCountDownTimer.start();
    }


    /**
     * This is safe to call without a recording in progress, because the timer and recorder are
     * each null-checked. The result is reported only when this call stopped a recording and a
     * callback is set, so a lift after a plain tap reports nothing.
     */
    public void stopRecording() {
        // Tracks whether this call actually ended an active recording. Only then is a result
        // reported.
        boolean stopped = false;
        //停止计时
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
        // audioRecorder 不为空说明之前已经 startRecording 过
        if (mAudioRecorder != null) {
            try {
                if (mIsRecording) {
                    stopped = true;
                    mAudioRecorder.stopRecording();
                    mIsRecording = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared even if stopping threw, so the next startRecording builds a new recorder for
            // its new file.
            mAudioRecorder = null;
        }

        //结束录音 结果通知给ui层
        if (mCallback != null && stopped) {
            // With upload enabled, reporting goes through uploadAudio, which is also the only
            // place the text transform runs. Otherwise the recording's hint is closed and the local
            // path is reported with null text.
            if (mEnableUpload) {
                if (null != mAudioFile) {
                    uploadAudio(mAudioFile.getAbsolutePath());
                }
            } else {
                mAudioRecordHintDialog.dismiss();
                if (null != mAudioFile) {
                    mCallback.onRecordSucess(mAudioFile.getAbsolutePath(), null);
                }
            }
        }
    }

    /**
     * 上传文件 回调结果
     *
     * @param localPath 本地路径
     */
    private void uploadAudio(final String localPath) {
        // The entity starts with only the audio type and local path. The processors fill in the
        // online path and the audio text that onNext inspects.
        final MediaEntity mediaEntity = MediaEntity
                .newBuilder()
                .fileType(MimeType.ofAudio())
                .localPath(localPath)
                .build();

        /*后续处理器,如果项目没有语音转换包,则null */
        final Processor uploadMediaProcessor = ReflectUtils.loadProcessor("com.lanvitor.android.sdk.media.upload.MediaUploadProcessor");
        // Each processor is looked up by class name. A null result skips that step, leaving the
        // corresponding field empty.
        final Processor audioToTextProcessor = ReflectUtils.loadProcessor("com.lanvitor.android.sdk.media.widget.audio.AudioToTextProcessor");
        Observable.create(new ObservableOnSubscribe<MediaEntity>() {
            @Override
            public void subscribe(ObservableEmitter<MediaEntity> e) throws Exception {
                // This runs on an IO thread and reads the flags at run time. Upload runs before
                // the transform, so the transform sees the entity after upload.
                if (mEnableUpload) {
                    if (null != uploadMediaProcessor) {
                        uploadMediaProcessor.syncProcess(getContext(), mediaEntity, SCPicker.with());
                    }
                }
                if (mEnableTransform) {
                    if (null != audioToTextProcessor) {
                        audioToTextProcessor.syncProcess(getContext(), mediaEntity, SCPicker.with());
                    }
                }
                e.onNext(mediaEntity);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        // The loading state replaces the recording display until onComplete or
                        // onError dismisses the dialog.
                        mAudioRecordHintDialog.showLoading();
                    }

                    @Override
                    public void onNext(MediaEntity mediaEntity) {
                        // Upload failure is checked first. For example, with both features enabled
                        // and both fields empty, only ERROR_CODE_UPLOAD is reported.
                        if (TextUtils.isEmpty(mediaEntity.getOnlinePath()) && mEnableUpload) {
                            //音频上传出错
                            mCallback.onRecordError(ERROR_CODE_UPLOAD, "上传失败");
                        } else if (TextUtils.isEmpty(mediaEntity.getAudioText()) && mEnableTransform) {
                            //音频转文字失败
                            mCallback.onRecordError(ERROR_CODE_TRANSFOMER, "语音转文字失败");
                        } else {
                            //上传及转文字均成功
                            mCallback.onRecordSucess(mediaEntity.getOnlinePath(), mediaEntity.getAudioText());
                        }
                        // The file reference is cleared only after its own result is delivered, so a
                        // recording started during the upload keeps its file.
                        if (null != mAudioFile && localPath.equals(mAudioFile.getAbsolutePath())) {
                            mAudioFile = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A processor that threw left its result empty, so onNext reports it failed.
                        onNext(mediaEntity);
                        if (null != mAudioRecordHintDialog) {
                            mAudioRecordHintDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (null != mAudioRecordHintDialog) {
                            mAudioRecordHintDialog.dismiss();
                        }
                    }
                });


    }

    //是否启用上传
    public void enableUpload(boolean enableUpload) {
        mEnableUpload = enableUpload;
    }

    public void enableTransform(boolean enableTransform) {
        mEnableTransform = enableTransform;
    }

    //设置录音结果回调
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    //点击录音回调
    public void setOnRecordPress(OnRecordPress onRecordPress) {
        this.mOnRecordPress = onRecordPress;
    }

    /**
     * Builds the microphone source used for every recorder. The recording is 16-bit PCM, mono, at
     * 8000 Hz, matching the WAV container chosen in startRecording.
     */
    private PullableSource mic() {
        return new PullableSource.Default(
                new AudioRecordConfig.Default(
                        MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT,
                        AudioFormat.CHANNEL_IN_MONO, 8000
                )
        );
    }

    // endregion
}
