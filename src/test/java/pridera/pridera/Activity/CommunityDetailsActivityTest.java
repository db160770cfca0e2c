/*
 * Exercises the article detail screen under Robolectric against the local test server: paged
 * comments and replies, text, reply, picture, voice and video comments, the favourite star and
 * sharing. Every test starts logged out with an empty media registry, logs in as user 1 when it
 * needs to, and opens the article through open(). Rows are built from the list's adapter, and
 * comment bodies are read from the HTML each row's WebView last loaded. RecorderThatWrites writes
 * bytes when recording stops, and MediaFiles answers media-store queries for the files the tests
 * add.
 */
package pridera.pridera.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import pridera.pridera.Activity.MePage.LoginPageActivity;
import pridera.pridera.Activity.VideoEdit.VideoEditActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;

/** Reading an article with its comments; commenting with text, picture, voice and video; favourite; share. */
@RunWith(RobolectricTestRunner.class)
public class CommunityDetailsActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        // Calls TestApp.server() once before any test; its return value is not used.
        TestApp.server();
    }

    @Before
    public void loggedOut() {
        TestApp.logOut();
        // Clearing the registry restarts uri numbering at 1, and the next add() registers the
        // provider again.
        MediaFiles.files.clear();
    }

    @Test
    public void readsTheArticleWithItsCommentsPageByPageAndTheirReplies() {
        CommunityDetailsActivity activity = open("1");
        ListView list = activity.findViewById(R.id.lv_content);
        // Row 0 is the article itself, so 11 rows means a first page of ten comments, newest
        // first, with floor 12 at row 1.
        TestApp.waitForRows(list, 11);
        View article = list.getAdapter().getView(0, null, list);
        assertEquals("备考交流 1", text(article, R.id.tv_article_title));
        assertEquals("14", text(article, R.id.tv_commentNum));
        assertEquals("<p>第12楼：一起加油。</p>", html(comment(list, 1)));
        assertEquals("学员一号", text(comment(list, 1), R.id.tv_displayName));

        View newest = CommunityListActivityTest.shownRow(list, 1);
        assertEquals("(2)", text(newest, R.id.tv_reply));
        ListView replies = newest.findViewById(R.id.lv_reply);
        // A comment's replies stay hidden until its tv_reply count is tapped.
        assertEquals(View.GONE, replies.getVisibility());
        TestApp.click(newest.findViewById(R.id.tv_reply));
        assertEquals(View.VISIBLE, replies.getVisibility());
        View reply = replies.getAdapter().getView(0, null, replies);
        assertEquals("学员一号：", text(reply, R.id.tv_reply_name));
        assertEquals("同意楼上", text(reply, R.id.tv_reply_content));

        // The first pull loads the second page, which holds the last two comments (13 rows, floor
        // 1 at row 12). The second pull finds nothing, shows a toast and adds no rows.
        TestApp.pullUp(list);
        TestApp.waitForRows(list, 13);
        assertEquals("<p>第1楼：一起加油。</p>", html(comment(list, 12)));
        TestApp.pullUp(list);
        // Advances the main looper a second so the answer to the second pull and its toast are
        // handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(13, list.getAdapter().getCount());
    }

    @Test
    public void aTextCommentAppearsAndShowsTheHiddenPartButAnEmptyOneIsRefused() {
        TestApp.logIn(1);
        CommunityDetailsActivity activity = open("5");
        ListView list = activity.findViewById(R.id.lv_content);
        View article = list.getAdapter().getView(0, null, list);
        // Article 5 starts with its hidden block shown, and the block goes away once the user has
        // commented.
        assertEquals(View.VISIBLE, article.findViewById(R.id.ll_hide_content).getVisibility());

        // With the comment box empty, sending is refused with a toast and no request is made.
        TestApp.click(activity.findViewById(R.id.btn_confirm));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.et_comments)).setText("我来回答");
        TestApp.click(activity.findViewById(R.id.btn_confirm));
        TestApp.waitFor("the new comment", () -> list.getAdapter().getCount() == 2);
        assertEquals("我来回答", html(comment(list, 1)));
        assertEquals("学员一号", text(comment(list, 1), R.id.tv_displayName));
        // The article row is built again from the adapter, since the earlier view does not update.
        // After commenting, the hidden block is gone and webView_hide holds the revealed text.
        article = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, article.findViewById(R.id.ll_hide_content).getVisibility());
        assertEquals("<p>回复后可见：第5个问题的参考答案。</p>",
                shadowOf((WebView) article.findViewById(R.id.webView_hide)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aReplyGoesUnderTheCommentItAnswers() {
        TestApp.logIn(1);
        CommunityDetailsActivity activity = open("7");
        ListView list = activity.findViewById(R.id.lv_content);
        TestApp.waitForRows(list, 2);
        // Tapping tv_revert on a comment makes the next text sent a reply to it. The row count
        // stays at 2 while that comment's reply count becomes (1).
        TestApp.click(CommunityListActivityTest.shownRow(list, 1).findViewById(R.id.tv_revert));
        ((TextView) activity.findViewById(R.id.et_comments)).setText("先看题干");
        TestApp.click(activity.findViewById(R.id.btn_confirm));
        TestApp.waitFor("the reply", () -> "(1)".equals(text(comment(list, 1), R.id.tv_reply)));
        assertEquals(2, list.getAdapter().getCount());
        ListView replies = comment(list, 1).findViewById(R.id.lv_reply);
        assertEquals("先看题干", text(replies.getAdapter().getView(0, null, replies), R.id.tv_reply_content));
    }

    @Test
    public void loggedOutTheScreenAsksForLoginAndSendsNothing() throws Exception {
        CommunityDetailsActivity activity = open("2");
        ((TextView) activity.findViewById(R.id.et_comments)).setText("没登录也想说");
        int[] buttons = {R.id.btn_confirm, R.id.iv_collection, R.id.iv_keyboard, R.id.iv_multimode, R.id.iv_share};
        // Each button, tapped while logged out, must queue a login screen; the loop reads exactly
        // one start request per tap.
        for (int button : buttons) {
            TestApp.click(activity.findViewById(button));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginPageActivity.class.getName(), next.getComponent().getClassName());
        }
        // Nothing happened locally either: the typed text is kept, the star keeps its plain
        // drawable, and no popup was opened.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_comments).getVisibility());
        assertEquals("没登录也想说", text(activity.getWindow().getDecorView(), R.id.et_comments));
        assertEquals(R.drawable.details_collection, shadowOf(((ImageView) activity.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        Thread.sleep(300);
        TestApp.logIn(1);
        CommunityDetailsActivity again = open("2");
        ListView list = again.findViewById(R.id.lv_content);
        // Opening article 2 again while logged in shows 0 comments and no favourite, which proves
        // nothing reached the server.
        assertEquals("0", text(list.getAdapter().getView(0, null, list), R.id.tv_commentNum));
        assertEquals(R.drawable.details_collection, shadowOf(((ImageView) again.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPictureChosenInThePickerIsUploadedWithTheCommentAndKept() throws IOException {
        TestApp.logIn(1);
        // The picture is a real file in the app's external files dir. It is registered in
        // MediaFiles under the images collection, and READ_MEDIA_IMAGES is granted so the picker
        // can list it.
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "exam.png");
        byte[] bytes = "a picture of the exam".getBytes(StandardCharsets.UTF_8);
        Files.write(picture.toPath(), bytes);
        MediaFiles.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");

        CommunityDetailsActivity activity = open("3");
        Intent pick = choose(activity, R.id.tv_pat);
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        android.widget.GridView grid = findGrid(picker.getWindow().getDecorView());
        // Clicks the first grid cell, which is the only picture registered; the picker's result is
        // then handed back to the article screen.
        grid.performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestApp.waitFor("the uploaded picture", () -> activity.findViewById(R.id.iv_image_thumb).getVisibility() == View.VISIBLE);

        ((TextView) activity.findViewById(R.id.et_comments)).setText("看图");
        TestApp.click(activity.findViewById(R.id.btn_confirm));
        ListView list = activity.findViewById(R.id.lv_content);
        TestApp.waitFor("the new comment", () -> list.getAdapter().getCount() == 2);
        // The comment HTML must be the text followed by an img tag. The captured src is the server
        // path used to fetch the uploaded bytes and compare them with the file.
        Matcher img = Pattern.compile("<p>看图<img src=\"([^\"]+)\" title=\"exam.png\" alt=\"exam.png\"/></p>").matcher(html(comment(list, 1)));
        assertTrue(html(comment(list, 1)), img.matches());
        assertArrayEquals(bytes, TestApp.server().file(img.group(1)));
        // After sending, the local picture still exists and the attachment thumbnail is hidden
        // again.
        assertTrue(picture.exists());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_image_thumb).getVisibility());
    }

    @Test
    @Config(shadows = CommunityDetailsActivityTest.RecorderThatWrites.class)
    public void aVoiceNoteHeldAndReleasedIsUploadedAsAComment() {
        TestApp.logIn(1);
        // RECORD_AUDIO is granted up front, so holding the voice button records instead of asking
        // for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CommunityDetailsActivity activity = open("4");
        // iv_keyboard swaps the text box for the hold-to-talk button.
        TestApp.click(activity.findViewById(R.id.iv_keyboard));
        View voice = activity.findViewById(R.id.btn_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.et_comments).getVisibility());
        // Idling first lets the screen finish the switch before the touch events arrive.
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // Press, two seconds of looper time, then release. The release stops the recorder, and
        // RecorderThatWrites fills the output file that then gets uploaded.
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        now = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));

        ListView list = activity.findViewById(R.id.lv_content);
        TestApp.waitFor("the voice comment", () -> list.getAdapter().getCount() == 2);
        View row = CommunityListActivityTest.shownRow(list, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_voice).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.webView).getVisibility());
        // The audio cache directory must exist and be empty after the upload; if it were missing,
        // listFiles would return null and the next line would throw.
        File[] recorded = new File(activity.getCacheDir(), "audio").listFiles();
        assertEquals(0, recorded.length);
    }

    @Test
    public void aVideoChosenAndEditedIsUploadedToQiniuWithTheComment() throws IOException {
        TestApp.logIn(1);
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "lesson.mp4");
        Files.write(video.toPath(), "not really a movie".getBytes(StandardCharsets.UTF_8));
        Uri uri = MediaFiles.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
        // Gives the file a 3000 ms duration and one AVC track with a single sample, so the video
        // editor has metadata and a sample to read.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        byte[] sample = "one video sample".getBytes(StandardCharsets.UTF_8);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), sample);

        CommunityDetailsActivity activity = open("6");
        Intent pick = choose(activity, R.id.tv_pictures);
        // The video choice asks for content with ACTION_GET_CONTENT. The returned uri is resolved
        // through MediaFiles' DATA column to the file path passed as videoPath.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(video.getPath(), edit.getStringExtra("videoPath"));

        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, edit).setup().get();
        // Finishing the editor closes it and hands the edited video back, which shows the video
        // thumbnail.
        TestApp.click(editor.findViewById(R.id.btn_finish));
        TestApp.waitFor("the edited video", () -> activity.findViewById(R.id.iv_video_thumb).getVisibility() == View.VISIBLE);
        assertTrue(editor.isFinishing());

        TestApp.click(activity.findViewById(R.id.btn_confirm));
        ListView list = activity.findViewById(R.id.lv_content);
        TestApp.waitFor("the video comment", () -> list.getAdapter().getCount() == 2);
        View row = CommunityListActivityTest.shownRow(list, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.videoplayer).getVisibility());
        String url = ((cn.jzvd.JZVideoPlayerStandard) row.findViewById(R.id.videoplayer)).getCurrentUrl().toString();
        String path = Uri.parse(url).getPath();
        // The row's player must point at a server path under /qiniu/edit_, and the server must
        // hold a file there; the chosen video stays on the device.
        assertTrue(url, path.startsWith("/qiniu/edit_"));
        assertNotNull(TestApp.server().file(path));
        assertTrue(video.exists());
    }

    @Test
    public void anArticleIsAddedToAndRemovedFromTheFavourites() {
        TestApp.logIn(1);
        CommunityDetailsActivity activity = open("8");
        ImageView star = activity.findViewById(R.id.iv_collection);
        TestApp.click(star);
        TestApp.waitFor("favourite added", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A freshly opened screen for the same article is used, so the drawable reflects the state
        // stored on the server rather than the local toggle.
        assertEquals(R.drawable.details_collection_tj, shadowOf(((ImageView) open("8").findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId());

        TestApp.click(star);
        TestApp.waitFor("favourite removed", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.details_collection, shadowOf(((ImageView) open("8").findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anArticleIsSharedThroughTheSharePlatform() {
        TestApp.logIn(1);
        CommunityDetailsActivity activity = open("9");
        // The share icon is tapped again on every poll until a showing popup containing
        // ll_wx_share is found.
        TestApp.waitFor("the share dialog", () -> {
            TestApp.click(activity.findViewById(R.id.iv_share));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.ll_wx_share) != null;
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestApp.click(popup.getContentView().findViewById(R.id.ll_wx_share));
        TestApp.waitFor("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isShowing());
    }

    @Test
    public void leavingBeforeTheArticleComesClosesQuietly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailsActivity.class);
        intent.putExtra("articleId", "1");
        // The screen is only created, then backed out of and destroyed before the article request
        // is answered. The test passes if delivering that late answer to the dead screen throws
        // nothing.
        ActivityController<CommunityDetailsActivity> screen = Robolectric.buildActivity(CommunityDetailsActivity.class, intent).create();
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        TestApp.waitForNetwork("the article");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens an article as the list does and waits for it and its first comments. */
    static CommunityDetailsActivity open(String articleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailsActivity.class);
        intent.putExtra("articleId", articleId);
        CommunityDetailsActivity activity = Robolectric.buildActivity(CommunityDetailsActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_content);
        // The publish time is empty until the article has been bound, so a non-empty value means
        // the article arrived.
        TestApp.waitFor("article " + articleId, () -> list.getAdapter() != null
                && text(list.getAdapter().getView(0, null, list), R.id.tv_publishTime).length() > 0);
        // the first comments are asked for once the article is shown
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of idle plus 10 ms sleeps, about 200 ms in all, give the background
            // answer time to post back to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return activity;
    }

    /** Opens the attachment popup and taps one of its choices; returns the screen it starts. */
    private static Intent choose(CommunityDetailsActivity activity, int choice) {
        // The popup is whichever one the application opened most recently, so this relies on
        // iv_multimode having just shown it.
        TestApp.click(activity.findViewById(R.id.iv_multimode));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestApp.click(popup.getContentView().findViewById(choice));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static android.widget.GridView findGrid(View view) {
        // Depth-first search that returns the first GridView found, or null if the tree has none.
        if (view instanceof android.widget.GridView) {
            return (android.widget.GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.GridView grid = findGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    private static View comment(ListView list, int row) {
        return list.getAdapter().getView(row, null, list);
    }

    private static String html(View row) {
        // Returns the data of the last loadDataWithBaseURL on the row's WebView; it throws if the
        // row never loaded any.
        return shadowOf((WebView) row.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The device's recorder: what it records is written to the output file when it stops. */
    @Implements(MediaRecorder.class)
    public static class RecorderThatWrites extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // super.stop() runs first, then fixed bytes are written to the output path, so the
            // file to upload has content.
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), "recorded voice".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The device's media store: the pictures and videos the tests put on it, with their path, name and size. */
    public static class MediaFiles extends ContentProvider {
        /**
         * The map keeps insertion order and is static, so it outlives a single test; loggedOut()
         * clears it.
         */
        private static final Map<Uri, File> files = new LinkedHashMap<>();

        static Uri add(Uri collection, File file) {
            // The provider is registered under the media store authority on the first add after a
            // clear.
            if (files.isEmpty()) {
                Robolectric.setupContentProvider(MediaFiles.class, MediaStore.AUTHORITY);
            }
            // Numbering counts all files across collections, e.g. a first picture gets
            // .../images/media/1 and a video added next gets .../video/media/2.
            Uri uri = Uri.withAppendedPath(collection, String.valueOf(files.size() + 1));
            files.put(uri, file);
            return uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A row is returned for an exact uri match or any uri under the queried collection.
            // Only DATA (path), DISPLAY_NAME (name) and SIZE (length as text) are filled; other
            // columns are null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map.Entry<Uri, File> entry : files.entrySet()) {
                if (entry.getKey().equals(uri) || entry.getKey().toString().startsWith(uri + "/")) {
                    List<Object> row = new ArrayList<>();
                    for (String column : projection) {
                        File file = entry.getValue();
                        row.add(column.equals(MediaStore.MediaColumns.DATA) ? file.getPath()
                                : column.equals(MediaStore.MediaColumns.DISPLAY_NAME) ? file.getName()
                                : column.equals(MediaStore.MediaColumns.SIZE) ? String.valueOf(file.length()) : null);
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups return null and writes change nothing: insert returns null, delete and
            // update report 0 rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
