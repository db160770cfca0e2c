/*
 * Plays a local video file in a BJPlayerView and resumes from a stored position. onCreate reads
 * the path, title and Taskkey from the intent, looks Taskkey up in the tab_play_record table to
 * seed currentPosition, then sets up the player; playback starts one second later through the
 * handler, and only when external storage is mounted. The player listener keeps currentPosition
 * current while the video plays, and onPause writes it back under Taskkey, so the next launch with
 * the same key starts from there.
 */
package pridera.pridera.BaiJiaYun;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.BJBottomViewPresenter;
import com.baijiahulian.player.playerview.BJCenterViewPresenter;

import pridera.pridera.BaiJiaYun.BJYView.BJTopViewPresenter_ZDY;
import pridera.pridera.Model;
import pridera.pridera.R;
import pridera.pridera.Utils.Utils;

/**
 * 百家云本地视频播放
 */
public class BaiJiaYunLocalPlayActivity extends AppCompatActivity{
	/**
	 * Local file path handed to the player in the handler.
	 */
	private String baijiayun_url;
	/**
	 * Key under which the position is read in onCreate and written in onPause.
	 */
	private String Taskkey;

	/**
	 * Start position passed to playVideo and, as updated by the listener, the value saved in
	 * onPause; stays 0 when no record matches.
	 */
	private int currentPosition =0;//播放位置


	private String title;

	@BindView(R.id.playAllLayout)
	RelativeLayout playAllLayout;
	@BindView(R.id.top_progressbar)
	ProgressBar topProgressbar;
	@BindView(R.id.local_bj_video)
	BJPlayerView localBjVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bai_jia_yun_local_play);
		ButterKnife.bind(this);

		topProgressbar.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		baijiayun_url = intent.getStringExtra("baijiayun_url");
		title = intent.getStringExtra("baijiayun_title");
		Taskkey = intent.getStringExtra("Taskkey");

		//获取播放进度
		String sql = "select * from tab_play_record";
		// Every row is read, because the query has no WHERE clause, and the match is found in the
		// loop.
		Cursor cursor = Model.getInstance().getDbManager().query(sql, null);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {

				String id = cursor.getString(cursor.getColumnIndex("id"));
				// The record column is parsed in every row before its id is compared, so a
				// non-numeric record in any earlier row throws NumberFormatException. Example: a
				// row with id "42" and record "120", with Taskkey "42", sets currentPosition to
				// 120.
				Integer currentPlayPosition = Integer.parseInt(cursor.getString(cursor.getColumnIndex("record")));

				// String.valueOf turns a null Taskkey into "null" before the comparison.
				if (id.equals(String.valueOf(Taskkey))){
					//从上次播放的位置继续
					Log.e("TAG","currentPosition="+currentPlayPosition);

					currentPosition = currentPlayPosition;
					break;
				}
			}
			// Both branches call BJYPlay; the lookup only decides the start position.
			BJYPlay();
		}else {
			BJYPlay();
		}
		cursor.close();
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Sent only by BJYPlay, one second after setup; the progress bar is hidden only
				// here.
				case 0:

					//本地视频
					localBjVideo.setVideoPath(baijiayun_url);
					localBjVideo.playVideo(currentPosition);

					topProgressbar.setVisibility(View.GONE);
					break;

				default:
					break;
			}
		}
	};

	private class MyOnPlayerViewListener implements OnPlayerViewListener {

		@Override
		public void onUpdatePosition(BJPlayerView bjPlayerView, int position) {
			// The only callback that changes state; it keeps the position that onPause will save.
			currentPosition = position;
		}

		@Override
		public void onVideoInfoInitialized(BJPlayerView bjPlayerView, HttpException e) {
		}

		@Override
		public void onVideoPrepared(BJPlayerView bjPlayerView) {

		}

		@Override
		public void onSeekComplete(BJPlayerView bjPlayerView, int i) {

		}

		@Override
		public void onSpeedUp(BJPlayerView bjPlayerView, float v) {

		}

		@Override
		public void onPlay(BJPlayerView bjPlayerView) {
		}

		@Override
		public void onPause(BJPlayerView bjPlayerView) {
		}

		@Override
		public void onCaton(BJPlayerView bjPlayerView) {

		}

		@Override
		public void onVideoDefinition(BJPlayerView bjPlayerView, int i) {

		}

		@Override
		public void onError(BJPlayerView bjPlayerView, int i) {
		}

		@Override
		public void onPlayCompleted(BJPlayerView bjPlayerView, VideoItem videoItem, SectionItem sectionItem) {
		}

		@Override
		public String getVideoTokenWhenInvalid() {
			// Returning null supplies no replacement token to the player.
			return null;
		}
	}
	/**
	 * 百家云播放初始化
	 */
	private void BJYPlay() {
		// All three presenters are attached before the listener and playback; the top one also
		// receives the title.
		localBjVideo.setBottomPresenter(new BJBottomViewPresenter(localBjVideo.getBottomView()));
		localBjVideo.setTopPresenter(new BJTopViewPresenter_ZDY(localBjVideo.getTopView(), title));
		localBjVideo.setCenterPresenter(new BJCenterViewPresenter(localBjVideo.getCenterView()));


		localBjVideo.setHeadTailPlayMethod(0);
		localBjVideo.setCustomSectionList(null);


		localBjVideo.setOnPlayerViewListener(new MyOnPlayerViewListener());

		localBjVideo.switchOrientation();//旋转屏幕
		localBjVideo.enableBrightnessGesture(true);

		// Without mounted external storage no message is sent, so the video never starts and the
		// progress bar stays visible beside the toast.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			handler.sendEmptyMessageDelayed(0, 1000);
		}else {
			Utils.showToast(this,"找不到SD卡");
		}
	}

	@Override
	public void onBackPressed() {
		// The player gets the Back press first; the activity closes only when the player reports
		// it did not handle it.
		if (localBjVideo.onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (localBjVideo != null)
			localBjVideo.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending message 0 so the handler cannot start the player after it has been
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		if (localBjVideo != null)
			localBjVideo.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (localBjVideo != null)
			localBjVideo.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (localBjVideo != null) {
			localBjVideo.onPause();
		}
		//首先查询数据库是否存有关于这个课程的记录，如果有删除本地
		String sql = "select * from tab_play_record";
		// An earlier row for Taskkey is deleted before savePlayRecord stores the current position;
		// the break stops after the first matching row.
		Cursor cursor = Model.getInstance().getDbManager().query(sql, null);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("id"));
				if (TextUtils.equals(id,String.valueOf(Taskkey))) {
					Model.getInstance().getDbManager().delete("tab_play_record", "id=?", new String[]{id});
					break;
				}
			}
		}
		Log.e("TAG","freeVideoId="+Taskkey+"=OverallSituation="+currentPosition);
		// The position and key are stored as strings; onCreate parses the record back with
		// Integer.parseInt.
		Model.getInstance().getDbManager().savePlayRecord(String.valueOf(currentPosition),String.valueOf(Taskkey));

		cursor.close();
	}
}
