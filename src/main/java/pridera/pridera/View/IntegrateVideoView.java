/*
 * A video player widget that, once inflated from XML, builds its control layout, wires listeners
 * to the MyVideoView inside it, and reads screen and audio metrics from the host Activity. A
 * Handler on the creating thread drives the UI by message code: 1 refreshes progress, buffer and
 * elapsed time and re-posts itself every second, 2 hides the bottom control bar, 3 shows the
 * buffering spinner, and 5 hides the volume/brightness panel. Touch events feed a GestureDetector
 * for single and double taps, while vertical drags change window brightness on the left half and
 * music volume on the right half. On completion it deletes the tab_play_record row whose id
 * matches recordId.
 */
package pridera.pridera.View;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import pridera.pridera.Model;
import pridera.pridera.R;
import pridera.pridera.Utils.Utils;

/**
 * The context passed in must be, or wrap, an Activity, because setup and brightness changes reach
 * the Activity's window and WindowManager.
 */
public class IntegrateVideoView extends FrameLayout implements View.OnClickListener {
    private Context context;
    @BindView(R.id.ib_inxedu_back)
    ImageButton ibInxeduBack;
    @BindView(R.id.tv_inxedu_name)
    TextView tvInxeduName;
    @BindView(R.id.rl_top)
    LinearLayout rlTop;
    @BindView(R.id.adjust_image)
    ImageView adjustImage;
    @BindView(R.id.adjust_seekbar)
    SeekBar adjustSeekbar;

    @BindView(R.id.adjust_seekbar_light)
    SeekBar adjustSeekbarLight;

    @BindView(R.id.ll_adjust)
    LinearLayout llAdjust;
    @BindView(R.id.videoView1)
    MyVideoView videoView1;
    @BindView(R.id.btnPlay)
    ImageView btnPlay;
    @BindView(R.id.playScreen)
    ImageButton playScreen;
    @BindView(R.id.videoDuration)
    TextView videoDuration;
    @BindView(R.id.skbProgress)
    SeekBar skbProgress;
    @BindView(R.id.playDuration)
    TextView playDuration;
    @BindView(R.id.playerBottomLayout)
    RelativeLayout playerBottomLayout;
    @BindView(R.id.viewBox)
    FrameLayout viewBox;
    @BindView(R.id.seekbarLayout)
    RelativeLayout seekbarLayout;
    @BindView(R.id.bufferProgressBar)
    ProgressBar bufferProgressBar;
    /******
     * 屏幕旋转变量
     ******/
    /**
     * 手机屏幕窗口的宽
     */
    protected int screenWidth;
    /**
     * 手机屏幕窗口的高
     */
    protected int screenHeight;
    /**
     * 屏幕播放状态
     */
    private int screenOrientation;


    /**
     * Filled from the default display in initScreenMetrics; its width decides the left/right split
     * in onTouchEvent and, with displayWidth, gives screenMin.
     */
    private int displayHeight = 0;// 屏幕高
    private int displayWidth = 0;// 屏幕宽


    /**
     * 视频播放相关变量
     ******/

    /**
     * 视频的暂停/播放状态
     */
    private boolean playing = true;
    /**
     * 控制面板是否显示
     */
    private boolean controllerVisible = true;
    /**
     * 是否监听缓冲信息
     */
    private boolean infoListenerEnabled = true;

    private boolean ready = true;
    // Controller控制器
    /**
     * 当前播放的位置
     */
    private int currentPosition = 0;//当前播放的位置
    /**
     * Position sampled on the previous one-second tick; if it equals the new sample while the
     * video reports playing, playback is treated as stalled and the spinner is shown.
     */
    private int lastPosition;//上一次刷新时的播放位置
    /**
     * 保存当前播放的位置
     */
    private int savedPosition = 0;
    /**
     * 工具
     */
    private Utils utils;
    /**
     * 是否静音
     */
    private boolean muted = false;
    /**
     * 音频管理
     */
    private AudioManager audioManager;
    /**
     * 当前音量
     */
    private int currentVolume;
    /**
     * Maximum of STREAM_MUSIC, also used as the volume slider's max so slider progress maps one to
     * one onto stream volume steps.
     */
    private int maxVolume;
    /**
     * Music volume captured on ACTION_DOWN; drag distance is added to this base, so volume follows
     * the total drag from the touch-down point rather than piling up small steps.
     */
    private int startVolume;
    /**
     * Compared as a string with the id column of tab_play_record in onCompletion, so a row id of
     * "0" matches the default.
     */
    private int recordId = 0;



    public IntegrateVideoView(Context context) {
        this(context, null);
    }

    public IntegrateVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The constructors touch no child views; those are inflated and bound in onFinishInflate,
     * which the framework calls after XML inflation.
     */
    public IntegrateVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private View rootView;


    /**
     * Walks the ContextWrapper chain recursively through getBaseContext until it reaches an
     * Activity; returns null if the chain ends without one.
     */
    private Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * ButterKnife.bind must run before initListeners and initScreenMetrics, since both dereference
     * the bound fields; the layout is inflated without a parent and then added as this
     * FrameLayout's child.
     */
    private void initView() {
        rootView = View.inflate(context, R.layout.integrate_video_view, null);
        ButterKnife.bind(this, rootView);
        Activity activity = getActivity(context);
        utils = new Utils();
        initListeners(activity);
        initScreenMetrics(activity);

        addView(rootView);
    }


    /**
     * Handles three ids: rl_top forces portrait and hides the top bar, playScreen toggles
     * orientation between 0 (portrait) and 1 (landscape), and btnPlay toggles pause and play.
     * skbProgress is registered too but has no case, so its clicks do nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top:
                setScreenOrientation(0);
                rlTop.setVisibility(View.GONE);
                break;
            case R.id.playScreen:
                //播放控制界面全屏键
                if (screenOrientation == 0) {
                    setScreenOrientation(1);
                } else if (screenOrientation == 1) {
                    setScreenOrientation(0);
                }
                break;
            case R.id.btnPlay:
                //播放
                if (playing) {
                    btnPlay.setImageResource(R.drawable.playstop_btn);
                    videoView1.pause();
                    playing = false;
                } else {
                    btnPlay.setImageResource(R.drawable.player_btn);
                    videoView1.start();
                    playing = true;
                    // Message 1 was the refresh loop; resending it makes elapsed time update at
                    // once after resuming, and the handler's removeMessages(1) keeps this from
                    // starting a second loop.
                    handler.sendEmptyMessage(1);
                }
                break;


        }
    }

    /**
     * 设置音量
     *
     * @param progress
     */
    private void setVolume(int progress, boolean mute) {
        adjustSeekbarLight.setVisibility(GONE);
        adjustSeekbar.setVisibility(VISIBLE);
        Log.e("TAG", "        llAdjust.getVisibility()" + llAdjust.getVisibility());
        adjustImage.setImageResource(R.drawable.voice);
        if (mute) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            adjustSeekbar.setProgress(0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            adjustSeekbar.setProgress(progress);
            this.currentVolume = progress;
        }
    }

    /**
     * Brightness slider: user changes go to setBrightness; touching the slider cancels the pending
     * hide (message 5) and releasing it schedules the panel to hide 700 ms later.
     */
    private class LightOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                setBrightness(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            handler.removeMessages(5);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (llAdjust.isActivated()) {

            }
            handler.sendEmptyMessageDelayed(5, 700);
        }
    }

    /**
     * Volume slider: progress 0 counts as muted, e.g. dragging to 0 calls setVolume(0, true),
     * which writes 0 without updating currentVolume; any positive value unmutes and is stored.
     * Touch start and stop handle message 5 like the brightness slider.
     */
    private class VoiceOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                if (progress > 0) {
                    muted = false;
                } else {
                    muted = true;
                }
                setVolume(progress, muted);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            handler.removeMessages(5);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            handler.sendEmptyMessageDelayed(5, 700);
        }
    }

    /**
     * 显示控制面板
     */
    private void showController() {
        playerBottomLayout.setVisibility(View.VISIBLE);
        controllerVisible = true;
        handler.sendEmptyMessageDelayed(2, 3000);
    }

    /**
     * The duration in milliseconds becomes the seek bar's max, so progress values are playback
     * positions directly; MyOnSeekBarChangeListener passes them straight to seekTo. Message 1 is
     * sent both delayed and immediately, but each run clears pending 1s before re-posting, so a
     * single refresh loop remains.
     */
    private class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            int mediaDuration = videoView1.getDuration();//视频的总时长
            Log.e("TAG", "duration===" + mediaDuration);
            skbProgress.setMax(mediaDuration);
            videoDuration.setText(utils.formatDuration(mediaDuration));
            videoView1.start();
            handler.sendEmptyMessageDelayed(1, 1000);
            hideController();
            handler.sendEmptyMessage(1);
            bufferProgressBar.setVisibility(GONE);
        }
    }

    /**
     * 隐藏控制面板
     */
    private void hideController() {
        playerBottomLayout.setVisibility(View.GONE);
        controllerVisible = false;
    }

    /**
     * Shows a toast, then scans every play-record row; the first row whose id equals recordId is
     * deleted and savedPosition reset to 0. Each row's record column is parsed with
     * Integer.parseInt, which throws on a non-numeric value, while the finally block still closes
     * the cursor. Afterwards the refresh loop stops and the UI is reset to position 0 in the
     * paused state.
     */
    private class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer arg0) {
            Utils.showToast(context, "课程已播放完成");
            Cursor cursor = Model.getInstance().getDbManager().rawQuery("select * from tab_play_record", (String[]) null);
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String ids = cursor.getString(cursor.getColumnIndex("id"));
                        int lastposition = Integer.parseInt(cursor.getString(cursor.getColumnIndex("record")));

                        if (ids.equals(String.valueOf(recordId))) {
                            Model.getInstance().getDbManager().delete("tab_play_record", "id=?", new String[]{ids});
                            savedPosition = 0;
                            break;
                        }
                    }
                }
            } finally {
                cursor.close();
            }

            handler.removeMessages(1);
            currentPosition = 0;
            skbProgress.setProgress(currentPosition);
            btnPlay.setImageResource(R.drawable.playstop_btn);
            playing = false;
        }
    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this view, and all message handling below runs there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://更新当前时间
                    currentPosition = videoView1.getCurrentPosition();
                    skbProgress.setProgress(currentPosition);
                    playDuration.setText(utils.formatDuration(currentPosition));
                    //设置缓冲的进度
                    int bufferPercentage = videoView1.getBufferPercentage();
                    // Converts the buffered percentage into seek-bar units: with a max of 200000
                    // ms and 25% buffered this gives 50000. The product is computed in int, so it
                    // overflows at 100% once the duration passes about 21.4 million ms.
                    int bufferProgress = bufferPercentage * skbProgress.getMax() / 100;
                    skbProgress.setSecondaryProgress(bufferProgress);

                    // Stall check: the position is sampled once a second, so an unchanged value
                    // while isPlaying() is true means playback is waiting on data.
                    if (lastPosition == currentPosition && videoView1.isPlaying()) {
                        bufferProgressBar.setVisibility(VISIBLE);
                    } else {
                        bufferProgressBar.setVisibility(GONE);
                    }
                    lastPosition = currentPosition;
                    // Clearing pending 1s before re-posting keeps one refresh chain even when
                    // message 1 was also sent from onClick, onDoubleTap or onAttachedToWindow.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 2://隐藏控制面板
                    hideController();
                    break;
                case 3:
                    bufferProgressBar.setVisibility(View.VISIBLE);
                    break;
                case 5://隐藏调节面板
                    llAdjust.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * @desc 播放进度条拖动监听
     */
    private class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * @param seekBar
         * @param progress
         * @param fromUser means that the source from human
         */

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Seeks live while the user drags; programmatic progress updates from the refresh loop
            // arrive with fromUser false and are ignored.
            if (fromUser) {
                videoView1.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancels the auto-hide so the control bar stays visible while dragging.
            handler.removeMessages(2);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks once more to the final progress on release, then restarts the 3 s auto-hide.
            videoView1.seekTo(seekBar.getProgress());
            handler.sendEmptyMessageDelayed(2, 3000);
        }
    }

    /**
     * Besides click and seek listeners, the three requestDisallowInterceptTouchEvent calls ask the
     * controls' parents not to intercept their touch streams. The gestureDetector created at the
     * end must exist before onTouchEvent runs, which holds because onFinishInflate calls this
     * during setup.
     */
    private void initListeners(Activity activity) {
        btnPlay.setOnClickListener(this);
        skbProgress.setOnClickListener(this);
        playScreen.setOnClickListener(this);
        rlTop.setOnClickListener(this);
        videoView1.setOnPreparedListener(new MyOnPreparedListener());
        videoView1.setOnErrorListener(new MyOnErrorListener());
        videoView1.setOnCompletionListener(new MyOnCompletionListener());
        skbProgress.getParent().requestDisallowInterceptTouchEvent(true);
        playScreen.getParent().requestDisallowInterceptTouchEvent(true);
        btnPlay.getParent().requestDisallowInterceptTouchEvent(true);
        skbProgress.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener());
        adjustSeekbar.setOnSeekBarChangeListener(new VoiceOnSeekBarChangeListener());
        adjustSeekbarLight.setOnSeekBarChangeListener(new LightOnSeekBarChangeListener());
        if (infoListenerEnabled) {
            // setOnInfoListener on VideoView is guarded to API 17 and above; below that, buffering
            // is shown only through the stall check in message 1.
            if (Build.VERSION.SDK_INT >= 17) {
                videoView1.setOnInfoListener(new MyOnInfoListener());
            }
        }
        gestureDetector = new GestureDetector(context, new MyGestureDetector());
    }

    /**
     * 播放出错的监听
     */
    private class MyOnErrorListener implements MediaPlayer.OnErrorListener {

        /**
         * Returning true marks the error as handled, so MediaPlayer does not go on to call the
         * OnCompletionListener and the play record is left in place.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e("TAG", "播放出错的时候回调==" + mp);
            Toast.makeText(context, "播放出错", Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    /**
     * Buffering start and end toggle the spinner; other info codes are only logged. Returning true
     * marks the info as handled.
     */
    class MyOnInfoListener implements MediaPlayer.OnInfoListener {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.e("TAG", "66666==" + what);
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    bufferProgressBar.setVisibility(VISIBLE);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    bufferProgressBar.setVisibility(GONE);
                    break;
            }
            return true;
        }
    }

    /**
     * screenWidth/screenHeight come from resource display metrics, displayWidth/displayHeight from
     * the default display. The brightness slider max of 100 matches window brightness 0..1 scaled
     * by 100, and windowParams keeps the window's attribute object for adjustBrightness.
     */
    private void initScreenMetrics(Activity activity) {

        this.screenWidth = getActivity(context).getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getActivity(context).getResources().getDisplayMetrics().heightPixels;

        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        displayWidth = displayMetrics.widthPixels;
        displayHeight = displayMetrics.heightPixels;

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Starts currentVolume at the maximum of STREAM_SYSTEM, not the music stream's current
        // level; setVolume overwrites it on the first non-muted change.
        currentVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        adjustSeekbar.setMax(maxVolume);
        adjustSeekbarLight.setMax(100);

        windowParams = activity.getWindow().getAttributes();

    }

    /**
     * 获取系统亮度
     * @return system brightness
     */
    private int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * 设置屏幕方向
     *
     * @param screenOrientation 要设置成哪个方向
     */
    private void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        Activity activity = (Activity) getContext();
        if (screenOrientation == 0) {//将屏幕设为竖屏
            playScreen.setBackgroundResource(R.drawable.iv_media_quanping);
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (screenOrientation == 1) {//将屏幕设为横屏
            playScreen.setBackgroundResource(R.drawable.iv_media_esc);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 实现了手势中的两个接口：OnDoubleTapListener，OnGestureListener。
     *
     */
    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        /**
         * 双击时触发事件
         *
         * @param e
         * @return
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.e("TAG", "双击了调用");
            if (playing) {
                btnPlay.setImageResource(R.drawable.playstop_btn);
                videoView1.pause();
                playing = false;
            } else {
                btnPlay.setImageResource(R.drawable.player_btn);
                videoView1.start();
                playing = true;
                handler.sendEmptyMessage(1);
            }
            return super.onDoubleTap(e);
        }

        /**
         * 长按时触发事件
         *
         * @param e
         */
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            Log.e("TAG", "长按时调用的监听");
        }

        /**
         * 滑动了之后就调用它
         *
         * @param e1
         * @param e2
         * @param distanceX  x轴滑动的距离
         * @param distanceY  y轴滑动的距离
         * @return
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }


        /**
         * 单击了调用的事件
         *
         * @param e
         * @return
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.e("TAG", "单击了调用");
            Log.e("TAG", "单击了调用==" + llAdjust.getVisibility());
            llAdjust.setVisibility(GONE);
            if (controllerVisible) {
                hideController();
                handler.removeMessages(2);
            } else {
                showController();
            }
            return super.onSingleTapConfirmed(e);
        }


    }

    GestureDetector gestureDetector;
    private float downY;
    private float downX;

    private float currentY;
    private float currentX;

    /**
     * Smaller of display width and height; a full drag of this length changes volume by maxVolume.
     */
    private float screenMin;

    private DisplayMetrics displayMetrics;
    float lastTouchY;
    float lastTouchX;

    /**
     * Takes the layout height once unless setFixedVideoHeight already set one, and restarts the
     * refresh loop if playback is running, since onDetachedFromWindow removed message 1.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null == fixedVideoHeight) {
            fixedVideoHeight = getLayoutParams().height;
        }
        if (videoView1 != null && videoView1.isPlaying()) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the once-a-second refresh so it does not keep running while the view is
        // off-window.
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();

    }


    /**
     * Every event goes to the gestureDetector first, so taps and double taps are seen alongside
     * the drag handling; returning true keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        currentY = event.getY();
        currentX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                // Captures the base volume and drag references at touch-down and cancels the
                // controller auto-hide for the duration of the gesture.
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                screenMin = Math.min(displayHeight, displayWidth);
                lastTouchY = currentY;
                lastTouchX = currentX;
                Log.i("TAG", "保存亮度======" + windowParams.screenBrightness + "===" + getSystemBrightness());
                handler.removeMessages(2);
                break;
            case MotionEvent.ACTION_MOVE:
                float relativeY = event.getY();
                float toolbarRelativeY = downY - relativeY;
                // Equivalent to a vertical offset of at least 5 px either way from the touch-down
                // point, a small dead zone before the adjust panel appears.
                if (!(toolbarRelativeY < 5) || !(toolbarRelativeY > -5)) {
                    llAdjust.setVisibility(VISIBLE);
                }
                // Brightness works in steps: deltaY is measured from lastTouchY, which moves only
                // after a step beyond scrollThreshold (10 px) is applied. With a height of 1920
                // and a 96 px upward drag, percent is 96/1920 = 0.05 and brightness rises by 0.05.
                float deltaY = currentY - lastTouchY;
                // 左半屏调节亮度，右半屏调节音量
                if (downX < (displayWidth / 2)) {
                    adjustImage.setImageResource(R.drawable.light);
                    adjustSeekbarLight.setVisibility(VISIBLE);
                    adjustSeekbar.setVisibility(GONE);
                    int screenHeight = isLandscape(getActivity(context)) ? this.screenWidth : this.screenHeight;

                    if (Math.abs(deltaY) > scrollThreshold) {
                        float percent = -deltaY / screenHeight;
                        Log.i("TAG", "=这个无所谓：==percent==" + percent + "==这个是啥玩意=");
                        adjustBrightness(percent);
                        lastTouchY = currentY;
                    }
                } else {

                    // Maps the total drag to volume steps: with screenMin 1080, maxVolume 15 and a
                    // 216 px upward drag, mVolume is 3, so startVolume 7 becomes 10, clamped to
                    // 0..maxVolume. muted is passed as false, so reaching 0 this way stores
                    // currentVolume 0.
                    float mVolume = toolbarRelativeY / screenMin * maxVolume;
                    int volume = (int) Math.min(Math.max(startVolume + mVolume, 0), maxVolume);
                    if (mVolume != 0) {
                        muted = false;
                        //当为0的时候表示静音
                        setVolume(volume, muted);
                    }
                }

                break;
            // On release the adjust panel hides after 700 ms and the control bar after 3 s.
            case MotionEvent.ACTION_UP:
                handler.sendEmptyMessageDelayed(5, 700);
                handler.sendEmptyMessageDelayed(2, 3000);
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Starts at -1 and is reloaded from the window on every adjustBrightness call, so it holds
     * only the base of the latest step.
     */
    protected float originalBrightness = -1;
    int scrollThreshold = 10;

    /**
     * 调节亮度
     *
     * @param delta 亮度的变化量
     */
    protected void adjustBrightness(final float delta) {
        originalBrightness = windowParams.screenBrightness;
        Log.i("TAG", "本身的亮度====" + originalBrightness + "=首个percent=" + delta);
        if (originalBrightness <= 0.00f) {
            originalBrightness = getSystemBrightness() / 255.0f;
        } else if (originalBrightness < 0.01f) {
            originalBrightness = 0.01f;
        }
        final WindowManager.LayoutParams lpa = ((Activity) context).getWindow().getAttributes();

        lpa.screenBrightness = originalBrightness + delta;
        Log.i("TAG", "lpa.screenBrightness==" + lpa.screenBrightness + "=mBrightnessData=" + originalBrightness + "=percent=" + delta + "= mBrightnessData + percent=" + originalBrightness + delta);

        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        this.getActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("TAG", "**********************====" + (int) (lpa.screenBrightness * 100));
                adjustSeekbarLight.setProgress((int) (lpa.screenBrightness * 100));
                getActivity(context).getWindow().setAttributes(windowParams);
            }
        });

    }


    /**
     * Rotation is measured from the display's natural orientation, so 90 or 270 counts as
     * landscape for devices whose natural orientation is portrait.
     */
    public boolean isLandscape(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90 || activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270;
    }

    WindowManager.LayoutParams windowParams;

    /**
     * set Brightness
     *
     * @param brightness
     */
    public void setBrightness(int brightness) {
        adjustImage.setImageResource(R.drawable.light);
        adjustSeekbarLight.setVisibility(VISIBLE);
        adjustSeekbar.setVisibility(GONE);
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            //if brightness is not above 0, will set brightness 1 easy to see screen
            // The light bar runs from 0 to 100 here (see initScreenMetrics and adjustBrightness).
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 100f;
            adjustSeekbarLight.setProgress((int) brightness);
        }
        ((Activity) getContext()).getWindow().setAttributes(lp);

    }

    /**
     * Returns the playback position in milliseconds as last sampled by the refresh loop, or 0
     * after completion.
     */
    public int getOverallSituation() {
        return currentPosition;
    }


    /**
     * null means the height is still to be taken from the layout params in onAttachedToWindow.
     */
    private volatile Integer fixedVideoHeight = null;

    /**
     * A null argument stores -2, the value of ViewGroup.LayoutParams.WRAP_CONTENT, rather than
     * leaving the field null.
     */
    public void setFixedVideoHeight(Integer fixedVideoHeight) {
        if (null == fixedVideoHeight)
            this.fixedVideoHeight = -2;
        else
            this.fixedVideoHeight = fixedVideoHeight;
    }


}
