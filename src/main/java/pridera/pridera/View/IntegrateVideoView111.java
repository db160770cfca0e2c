/*
 * A custom FrameLayout video player: once inflated from XML, it loads its own control layout,
 * binds the child views and wires the player, seek bar, click and gesture listeners. A main-thread
 * Handler drives the timed work. Message 1 is a progress tick that reschedules itself every
 * second, 2 hides the bottom controls, 3 shows the buffering spinner and 5 hides the
 * brightness/volume panel. In onTouchEvent, a vertical swipe that starts on the left half of the
 * screen changes window and system brightness, and one on the right half changes music volume.
 * When playback completes, the matching row in tab_play_record is deleted and progress is reset.
 */
package pridera.pridera.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

public class IntegrateVideoView111 extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.playDuration)
    TextView playDuration;
    @BindView(R.id.skbProgress)
    SeekBar skbProgress;
    @BindView(R.id.videoDuration)
    TextView videoDuration;
    @BindView(R.id.seekbarLayout)
    RelativeLayout seekbarLayout;
    @BindView(R.id.playScreen)
    ImageButton playScreen;
    @BindView(R.id.playerBottomLayout)
    RelativeLayout playerBottomLayout;
    @BindView(R.id.bufferProgressBar)
    ProgressBar bufferProgressBar;
    @BindView(R.id.videoView1)
    MyVideoView videoView1;
    @BindView(R.id.rl_top)
    LinearLayout rlTop;
    @BindView(R.id.ib_inxedu_back)
    ImageButton ibInxeduBack;
    @BindView(R.id.tv_inxedu_name)
    TextView tvInxeduName;
    @BindView(R.id.btnPlay)
    ImageView btnPlay;
    @BindView(R.id.viewBox)
    FrameLayout viewBox;
    @BindView(R.id.ll_adjust)
    LinearLayout llAdjust;
    @BindView(R.id.adjust_image)
    ImageView adjustImage;
    @BindView(R.id.adjust_seekbar)
    SeekBar adjustSeekbar;

    /**
     * Filled from the activity's default display in initScreenMetrics; onTouchEvent uses the width
     * to decide which half a swipe started in, and the smaller of width and height as the length
     * of a full-range swipe.
     */
    private int screenWidthPx = 0; // 屏幕宽度(像素) 
    private int screenHeightPx = 0;// 屏幕高度(像素)

    /**
     * Starts true because onPrepared starts playback on its own; the play button and a double tap
     * flip it, and completion clears it.
     */
    private boolean playing = true;
    /**
     * Changed only by showControls and hideControls, and read by the single-tap handler to decide
     * which of the two to call.
     */
    private boolean controlsVisible = true; // 控件是否可见  
    /**
     * Read only once, in setListeners: while true and on API 17 or later, buffering start/end info
     * events drive the spinner.
     */
    private boolean infoListenerEnabled = true;
    private boolean autoHideEnabled = true;

    private AudioManager audioManager;
    /**
     * 最大声音
     */
    private int maxVolume;//最大音量
    /**
     * 当前声音
     */
    private int currentVolume;//当前音量

    private int orientation;
    /**
     * Updated by every tick in milliseconds, returned by getOverallSituation and set back to 0 on
     * completion.
     */
    private int currentPosition = 0;//当前播放的进度
    private int recordPosition = 0;
    private boolean muted = false;
    /**
     * Compared as a string against the id column of tab_play_record when playback completes.
     */
    private int recordId = 0;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the view, and every message runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Example: with a duration of 600000 ms the seek bar max is 600000; a 40%
                    // buffer then gives a secondary progress of 40 * 600000 / 100 = 240000.
                    int position = videoView1.getCurrentPosition();
                    currentPosition = position;
                    skbProgress.setProgress(position);
                    playDuration.setText(utils.formatDuration(position));
                    //得到当前的缓存百分比  
                    int buffer_percentage = videoView1.getBufferPercentage();
                    // 获取第二缓冲进度  
                    int buffer_progress = buffer_percentage * skbProgress.getMax() / 100;
                    skbProgress.setSecondaryProgress(buffer_progress);
                    //缓冲更新  
                    if ((lastPosition == position) && videoView1.isPlaying()) {
                        bufferProgressBar.setVisibility(VISIBLE);
                    } else {
                        bufferProgressBar.setVisibility(GONE);
                    }
                    lastPosition = position;
                    // 每秒更新一次  
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 2:
                    // Auto-hide, posted 3000 ms after the controls are shown or the finger lifts.
                    hideControls();
                    break;

                case 3:
                    bufferProgressBar.setVisibility(VISIBLE);
                    break;
                // Posted 700 ms after a touch or a brightness/volume drag ends, so the adjust
                // panel fades out shortly after use.
                case 5:
                    llAdjust.setVisibility(GONE);
                    break;

            }
        }
    };
    /**
     * Position seen by the previous tick; comparing it with the new one is how a stall is
     * detected.
     */
    private int lastPosition;
    private Context context;
    private Utils utils;
    WindowManager.LayoutParams windowParams; //窗口的参数

    protected int screenWidth; //手机屏幕的宽度

    protected int screenHeight; //手机屏幕的高度
    private View rootView;
    /**
     * Touch coordinates recorded on ACTION_DOWN; every ACTION_MOVE measures its change from these,
     * not from the previous move.
     */
    private float downY;
    private float downX;
    /**
     * Music volume captured on ACTION_DOWN, so a swipe's volume change is relative to where the
     * gesture began.
     */
    private int initialVolume;

    /**
     * 滑动的距离
     */
    private float maxSwipeDistance;
    private DisplayMetrics displayMetrics;

    public IntegrateVideoView111(Context context) {
        this(context, null);
    }

    public IntegrateVideoView111(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntegrateVideoView111(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Walks the ContextWrapper chain through base contexts until it reaches an Activity, and
     * returns null if none is found. initScreenMetrics dereferences the result, so the view must
     * be created with an activity-backed context.
     */
    private Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Binding must come before setListeners and initScreenMetrics because both use bound views;
     * the inflated root is added as this layout's only child last.
     */
    private void initView() {
        rootView = View.inflate(context, R.layout.integrate_video_view, null);
        ButterKnife.bind(this, rootView);
        Activity activity = findActivity(context);
        utils = new Utils();
        setListeners(activity);
        initScreenMetrics(activity);
        addView(rootView);
    }

    private void setListeners(final Activity activity) {
        btnPlay.setOnClickListener(this);
        skbProgress.setOnClickListener(this);
        playScreen.setOnClickListener(this);
        rlTop.setOnClickListener(this);
        videoView1.setOnPreparedListener(new MyOnPreparedListener());
        videoView1.setOnErrorListener(new MyOnErrorListener());
        videoView1.setOnCompletionListener(new MyOnCompletionListener());
        // 设置进度条的拖动事件  
        skbProgress.getParent().requestDisallowInterceptTouchEvent(true);
        playScreen.getParent().requestDisallowInterceptTouchEvent(true);
        btnPlay.getParent().requestDisallowInterceptTouchEvent(true);
        skbProgress.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener());
        adjustSeekbar.setOnSeekBarChangeListener(new VoiceOnSeekBarChangeListener());
        adjustSeekbarLight.setOnSeekBarChangeListener(new LightOnSeekBarChangeListener());

        //缓冲更新
        if (infoListenerEnabled) {
            // VideoView.setOnInfoListener exists only from API 17, hence the version check.
            if (Build.VERSION.SDK_INT >= 17) {
                videoView1.setOnInfoListener(new MyOnInfoListener());
            }
        }
//        手势
        gestureDetector = new GestureDetector(context, new MyGestureDetector());
    }

    private GestureDetector gestureDetector;

    /**
     * Turns raw touches into a double tap, which toggles play/pause, and a confirmed single tap,
     * which toggles the controls.
     */
    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * 双击
         *
         * @param e
         * @return
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.e("TAG", "双击了调用");
            // Mirrors the play button branch in onClick. On resume it posts an immediate tick; the
            // tick's own removeMessages keeps only one pending.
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
            // SimpleOnGestureListener returns false here.
            return super.onDoubleTap(e);
        }

        /**
         * 长按时调用
         *
         * @param e
         */
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            Log.e("TAG", "长按时调用的监听");
        }

        /**
         * 滚动是调用的手势
         *
         * @param e1
         * @param e2
         * @param distanceX
         * @param distanceY
         * @return
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * 确定单击
         * 短按触摸屏，快速抬起触发
         *
         * @param e
         * @return
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.e("TAG", "单击了调用");
            Log.e("TAG", "单击了调用==" + llAdjust.getVisibility());
            llAdjust.setVisibility(GONE);
            // When hiding, the pending auto-hide is dropped as well; when showing, showControls
            // itself schedules a new hide after 3000 ms.
            if (controlsVisible) {
                hideControls();
                handler.removeMessages(2);
            } else {
                showControls();
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    int defaultHeight = 80;

    /**
     * Both screenWidth/screenHeight and screenWidthPx/screenHeightPx are read here, but only the
     * Px pair is used by the touch handler. The seek bar ranges must be set before any touch,
     * because the swipe code writes progress values into them.
     */
    private void initScreenMetrics(Activity activity) {
        screenWidth = findActivity(context).getResources().getDisplayMetrics().widthPixels;
        screenHeight = findActivity(context).getResources().getDisplayMetrics().heightPixels;

        displayMetrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidthPx = displayMetrics.widthPixels; // 屏幕宽度(像素)  
        screenHeightPx = displayMetrics.heightPixels;// 屏幕高度(像素)  
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);

        /**
         * RING（铃声）
         * MUSIC（音乐）
         * ALARM（闹钟）
         * NOTIFICATION（系统提示）*/
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //设置声音控件最大值
        adjustSeekbar.setMax(maxVolume);
//        设置光的控件最大值
        adjustSeekbarLight.setMax(255);
//获取当前的亮度
        windowParams = activity.getWindow().getAttributes();
    }


    /**
     * 显示控制面板
     */
    private void showControls() {
        // Every show schedules a hide 3000 ms later, so the controls disappear unless something
        // removes message 2 first.
        playerBottomLayout.setVisibility(VISIBLE);
        // 显示了就改变状态  
        controlsVisible = true;
        handler.sendEmptyMessageDelayed(2, 3000);
    }

    /**
     * 隐藏控制面板
     */
    private void hideControls() {
        // Does not cancel a pending message 2; callers that need that call removeMessages(2)
        // themselves.
        playerBottomLayout.setVisibility(GONE);
        // 隐藏了就改变状态  
        controlsVisible = false;
    }

    /**
     * 获取系统的亮度
     */

    private int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * 旋转屏幕
     *
     * @param
     */
    private void setScreenOrientation(int orientation) {
        this.orientation = orientation;
        Activity activity = (Activity) getContext();

        if (orientation == 0) {
            // 半屏  
            playScreen.setBackgroundResource(R.drawable.iv_media_quanping);
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == 1) {
            // 全屏  
            playScreen.setBackgroundResource(R.drawable.iv_media_esc);
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Writes the global screen brightness setting and notifies observers of its URI. On API 23 and
     * later this needs write-settings permission, which onTouchEvent checks with canWrite before
     * calling.
     */
    public void setSystemBrightness(ContentResolver cr, int brightness) {
        Uri brightnessUri = android.provider.Settings.System
                .getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS);
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, brightness);
        cr.notifyChange(brightnessUri, null);
    }

    /**
     * Returns the position stored by the last tick, in milliseconds, or 0 after completion.
     */
    public int getOverallSituation() {
        return currentPosition;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending tick and hide message so none of them run against the views after
        // the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Captures the layout height only on the first attach, unless setFixedVideoHeight has
        // already supplied a value.
        if (fixedVideoHeight == null) {
            fixedVideoHeight = getLayoutParams().height;
        }
        // Restarts the progress tick when a still-playing view is reattached, since detaching
        // removed all messages.
        if (videoView1 != null && videoView1.isPlaying()) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPlay:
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
                break;
            case R.id.playScreen:
                // The orientation field starts at 0, so the first press switches to landscape and
                // the next one back to portrait.
                if (orientation == 0) {
                    setScreenOrientation(1);
                } else if (orientation == 1) {
                    setScreenOrientation(0);
                }
                break;
            // 隐藏顶部
            case R.id.rl_top:
                // Tapping the top bar always returns to portrait and then hides the bar.
                setScreenOrientation(0);
                rlTop.setVisibility(GONE);
                break;
        }
    }

    /**
     * 播放缓存的监听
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

    private class MyOnErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e("TAG", "播放出错的时候回调==" + mp);
            Toast.makeText(context, "播放出错", Toast.LENGTH_SHORT).show();
            // 继续播放  
            return true;
        }
    }

    private class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Utils.showToast(context, "课程已播放完成");
            // 获取数据库中之前的播放的数据
//            查询所有的数据是否有当前的id
            Cursor c = Model.getInstance().getDbManager().rawQuery("select * from tab_play_record", null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    String id = c.getString(c.getColumnIndex("id"));
                    Integer record = Integer.parseInt(c.getString(c.getColumnIndex("record")));
                    if (id.equals(String.valueOf(recordId))) {
                        String whereClause = "id=?";
                        String[] whereArgs = {id};
                        Model.getInstance().getDbManager().delete("tab_play_record", whereClause, whereArgs);
                        recordPosition = 0;
                        break;
                    }
                }
            }
            // Closed on both paths, whether a match was deleted or not.
            c.close();
            // Progress is reset to zero after completion, and the playing flag is cleared.
            handler.removeMessages(1);
            playing = false;
            currentPosition = 0;
            skbProgress.setProgress(currentPosition);
            btnPlay.setImageResource(R.drawable.playstop_btn);
        }
    }

    /**
     * Because the seek bar max is set to the duration, seek bar progress and seekTo values are
     * both in milliseconds.
     */
    private class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            int duration = videoView1.getDuration();
            Log.e("TAG", "duration===" + duration);
            skbProgress.setMax(duration);
            videoDuration.setText(utils.formatDuration(duration));
            videoView1.start();
            // A delayed tick and an immediate one are both posted; the immediate tick runs first
            // and its removeMessages(1) cancels the delayed one.
            handler.sendEmptyMessageDelayed(1, 1000);
            // 隐藏控制面板  
            hideControls();
            handler.sendEmptyMessage(1);
            bufferProgressBar.setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This is the only place initView runs, so the view works only when it is inflated from
        // XML.
        initView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // When the finger lifts, the adjust panel hides 700 ms later and the controls 3000
                // ms later.
                handler.sendEmptyMessageDelayed(5, 700); //稍后隐藏调节条
                handler.sendEmptyMessageDelayed(2, 3000);
                break;
            case MotionEvent.ACTION_DOWN:
                //获取点击的Y值
                downY = event.getY();
                downX = event.getX();
                //当前音量
                initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                //滑动的最大距离
                maxSwipeDistance = Math.min(screenHeightPx, screenWidthPx);
                //获取当前亮度
                initialBrightness = getSystemBrightness();
                // Stops the controls from auto-hiding while the finger is down; ACTION_UP
                // schedules the hide again.
                handler.removeMessages(2);
                break;
            case MotionEvent.ACTION_MOVE:
                float currentYTouch = event.getY();
                // Positive when the finger moves up. Moves within 5 px of the start do not bring
                // up the adjust panel.
                float deltaY = downY - currentYTouch;
                if (!(deltaY < 5 && deltaY > -5)) {
                    llAdjust.setVisibility(VISIBLE);
                }

                float vDelta;
                // Example: with maxSwipeDistance 1080, swiping up 540 px gives vDelta 127.5, so an
                // initial brightness of 100 becomes 227; Math.max clamps the result at 0 and the
                // branches below cap it at 255.
                if (downX < screenWidthPx / 2) {
                    vDelta = deltaY / maxSwipeDistance * 255;
                    int brightness = (int) Math.max((initialBrightness + vDelta), 0);
                    if (brightness <= 255) {
                        setBrightness(brightness);
                    } else if (brightness > 255) {
                        setBrightness(255);
                    }
                    // The window brightness has already changed above; the system setting is
                    // written only when permission is granted, otherwise the dialog is shown once
                    // per request cycle.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(this.context)) {
                            if (!permissionRequested) {
                                showPermissionDialog();
                                permissionRequested = true;
                            }
                        } else {
                            ContentResolver resolver = this.context.getContentResolver();
                            if (brightness <= 255) {
                                setSystemBrightness(resolver, brightness);
                            } else if (brightness > 255) {
                                setSystemBrightness(resolver, 255);
                            }
                        }
                    } else {
                        ContentResolver resolver = this.context.getContentResolver();
                        if (brightness <= 255) {
                            setSystemBrightness(resolver, brightness);
                        } else if (brightness > 255) {
                            setSystemBrightness(resolver, 255);
                        }
                    }
                    // A brightness swipe returns here, so the volume code below runs only for
                    // swipes that start on the right half.
                    return true;
                }

                // Example: with maxVolume 15 and maxSwipeDistance 1080, swiping up 360 px gives
                // deltaV 5, so an initial volume of 7 becomes 12; the result is clamped to 0..15.
                float deltaV = deltaY / maxSwipeDistance * maxVolume;
                int newVolume = (int) Math.min(Math.max(initialVolume + deltaV, 0), maxVolume);
                // A move with no vertical change leaves the volume alone; any other move also
                // unmutes.
                if (deltaV != 0) {
                    muted = false;
                    setVolumeLevel(newVolume, muted);
                }
                break;
        }
        return true;
    }


    /**
     * 判断权限
     */
    private boolean permissionRequested = false;

    /**
     * Shows a full-width dialog whose height is measured from its content; confirm opens the
     * system screen for granting this package write-settings permission. FLAG_ACTIVITY_NEW_TASK
     * lets the start succeed even from a context that is not an Activity.
     */
    private void showPermissionDialog() {
        final Dialog dialog = new Dialog(context, R.style.my_dialog);
        LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.exit_login_papawin, null);
        dialog.setContentView(ll);
        dialog.setCanceledOnTouchOutside(false);
        tvPrompt = dialog.findViewById(R.id.tv_prompt);
        tvTitle = dialog.findViewById(R.id.tv_tilte_papa);
        btnConfirm = dialog.findViewById(R.id.bt_login_determine);
        btnCancel = dialog.findViewById(R.id.bt_login_cancel);

        tvTitle.setText("您需要获取设置权限");
        tvPrompt.setText("是否同意获取系统设置权限");
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置为居中
        window.setWindowAnimations(R.style.select_anim);  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        lp.width = displayMetrics.widthPixels;//宽度填充全屏
        // A MeasureSpec of 0 means UNSPECIFIED on both axes, so the measured height is the
        // content's natural height.
        ll.measure(0, 0);
        lp.height = ll.getMeasuredHeight();//得到要改变的高度值
        lp.alpha = 9f;
        window.setAttributes(lp);
        dialog.show();

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                permissionRequested = false;
            }
        });
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                permissionRequested = true;
            }
        });
    }

    private TextView tvPrompt;
    private TextView tvTitle;
    private Button btnCancel;
    private Button btnConfirm;
    @BindView(R.id.adjust_seekbar_light)
    SeekBar adjustSeekbarLight;
    /**
     * System brightness captured on ACTION_DOWN; a left-half swipe adds its delta to this value.
     */
    int initialBrightness; //开始改变亮度时系统的亮度

    /**
     * 设置亮度
     *
     * @param brightness
     */
    public void setBrightness(int brightness) {
        adjustImage.setImageResource(R.drawable.light);
        adjustSeekbarLight.setVisibility(VISIBLE);
        adjustSeekbar.setVisibility(GONE);
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        if (brightness == -1) {
            // 自动调整亮度  
            lp.screenBrightness = -1;
        } else {
            // 设置亮度(手动调整亮度,范围在0-1之间)  

            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
            adjustSeekbarLight.setProgress(brightness);
        }
        ((Activity) getContext()).getWindow().setAttributes(lp);
    }

    /**
     * 设置声音
     */
    private void setVolumeLevel(int currentVolume, boolean b) {
        adjustSeekbarLight.setVisibility(GONE);
        adjustSeekbar.setVisibility(VISIBLE);
        Log.e("TAG", "        llAdjust.getVisibility()" + llAdjust.getVisibility());
        adjustImage.setImageResource(R.drawable.voice);
        if (b) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            adjustSeekbar.setProgress(0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            adjustSeekbar.setProgress(currentVolume);
            this.currentVolume = currentVolume;
        }
    }


    /**
     * null means WRAP_CONTENT, so the field is non-null after this call and onAttachedToWindow
     * will not overwrite it.
     */
    public void setFixedVideoHeight(Integer fixedVideoHeight) {
        if (fixedVideoHeight == null) {
            this.fixedVideoHeight = LayoutParams.WRAP_CONTENT;
        } else {
            this.fixedVideoHeight = fixedVideoHeight;
        }
    }

    /**
     * Stays null until the first attach or a call to setFixedVideoHeight.
     */
    private volatile Integer fixedVideoHeight = null;

    /**
     * 进度条的监听事件
     */
    private class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * 进度改变了
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // 用户拖动进度条时跳转到对应位置  
            if (fromUser) {
                // Seeks on every user-driven change while dragging, and once more when the drag
                // stops.
                videoView1.seekTo(progress);
            }
        }

        /**
         * 开始拖动
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Keeps the controls visible for the whole drag; onStopTrackingTouch schedules the
            // hide again.
            handler.removeMessages(2);
        }

        /**
         * 停止拖动
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            videoView1.seekTo(seekBar.getProgress());
            handler.sendEmptyMessageDelayed(2, 3000);
        }
    }

    /**
     * Dragging the brightness bar changes only the window brightness through setBrightness, not
     * the system setting.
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
            // Cancels the pending panel hide so the panel stays up while the bar is dragged.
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
     * A progress of 0 counts as mute, and anything above it unmutes at that level.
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
                setVolumeLevel(progress, muted);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Keeps the adjust panel visible while the volume seek bar is being dragged.
            handler.removeMessages(5);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            handler.sendEmptyMessageDelayed(5, 700);
        }
    }
}
