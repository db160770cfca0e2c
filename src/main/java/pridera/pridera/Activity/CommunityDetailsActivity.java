/*
 * Shows one community article with its paged comments, and lets a logged-in user comment with
 * text, a picture, a recorded voice clip or an edited video, mark the article as a favourite and
 * share it. onCreate binds the views and registers for EventBus; loadArticle fetches the article,
 * bindArticle builds the adapter, and loadComments fetches comment pages that bindComments either
 * replaces or appends according to loadMode. A picture is uploaded as soon as it is picked and
 * waits in imagePath and imageUrl; a video waits in videoPath until confirm runs uploadVideo and
 * then submitComment; a finished voice recording runs uploadAudio, which posts at once. All routes
 * end in postComment, which sends parentCommentId: "0" means a top-level comment, and a
 * "secondaryreply" event sets it to a comment's id. The "videoresult", "clicktoreply" and
 * "secondaryreply" events arrive through onMessageEvent and change the same state fields that the
 * click handlers change.
 */
package pridera.pridera.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;
import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Activity.AudioRecord.AudioRecordButton;
import pridera.pridera.Activity.Extract.ExtractCourseDetails;
import pridera.pridera.Activity.MePage.LoginPageActivity;
import pridera.pridera.Activity.VideoEdit.VideoEditActivity;
import pridera.pridera.Adapter.CommentAdapter;
import pridera.pridera.Entity.ArticleInfoEntity;
import pridera.pridera.Entity.CommentEntity;
import pridera.pridera.Entity.ShareEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.PopupWindowUtils;
import pridera.pridera.Utils.SoftKeyBoardListener;
import pridera.pridera.Utils.UriUtils;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.MyPullableListView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * True while the hold-to-record button replaces the text field. The iv_keyboard click toggles
     * it.
     */
    private boolean voiceMode = false;
    /**
     * Local favourite state. It starts from the article's favourite flag and is flipped on each
     * tap before the server has answered.
     */
    private boolean collected = false;
    /**
     * Set when a "videoresult" event delivers a non-empty path. While it is true, confirm uploads
     * the video before posting, and the voice toggle stays disabled.
     */
    private boolean hasVideo;
    /**
     * True only after the picture upload has returned error 0. Until resetImage clears it,
     * submitComment and uploadAudio embed imageUrl in the comment HTML.
     */
    private boolean hasImage;
    /**
     * Play state shared by every voice clip that playMedia handles. Only one clip plays at a time
     * through the single mediaPlayer.
     */
    private boolean isPlaying;

    /**
     * The share tap compares this with "true"; any other value means ShareSDK has not been
     * initialised yet. Only initShareSdk sets it.
     */
    private String shareReady = "fase";

    /**
     * Page count from the latest comment response. Load-more stops once currentPage reaches it.
     */
    private int totalPages;
    private String articleUrl;
    private String articleId;
    private String imagePath = "";
    private String imageUrl = "";
    private String videoPath = "";
    /**
     * Storage key of the uploaded video, sent as videoUrl. It stays empty unless uploadVideo has
     * succeeded, so comments without a video send an empty value.
     */
    private String uploadedVideoKey = "";
    private String videoDisplayName;
    private String audioPath;
    private String videoSize;
    /**
     * Parent comment id sent as pCommentId. A "secondaryreply" event sets it, and it goes back to
     * "0" when the keyboard hides or when comments are reloaded.
     */
    private String parentCommentId = "0";
    // 11：重新加载评论，22：加载更多评论
    private int loadMode = 11;
    /**
     * 1-based page number sent to the comment query. Load-more raises it, a failed load-more
     * lowers it again, and a successful post sets it back to 1.
     */
    private int currentPage = 1;

    private Unbinder unbinder;
    private PopupWindow popupWindow;
    private UploadManager uploadManager;
    private ArticleInfoEntity articleInfo;
    private ProgressDialog progressDialog;
    private CommentAdapter commentAdapter;
    private MediaPlayer mediaPlayer;
    private ExtractCourseDetails courseDetails;
    private View popupView;
    /**
     * Icon of the clip last passed to playMedia. When a different clip starts, this icon is
     * switched back to the play image.
     */
    private ImageView currentPlayIcon;

    @BindView(R.id.lv_content) MyPullableListView lvContent;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.iv_collection) ImageView ivCollection;
    @BindView(R.id.iv_share) ImageView ivShare;
    @BindView(R.id.et_comments) EditText etComments;
    @BindView(R.id.btn_voice) AudioRecordButton btnVoice;
    @BindView(R.id.btn_confirm) Button btnConfirm;
    @BindView(R.id.iv_multimode) ImageView ivMultimode;
    @BindView(R.id.iv_keyboard) ImageView ivKeyboard;
    @BindView(R.id.ll_thumb) LinearLayout llThumb;
    @BindView(R.id.iv_image_thumb) ImageView ivImageThumb;
    @BindView(R.id.ll_reply) LinearLayout llReply;
    @BindView(R.id.iv_video_thumb) ImageView ivVideoThumb;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.refresh_view) PullToRefreshLayout refreshView;

    /**
     * The order matters: ButterKnife.bind must run before initViews touches the bound views, and
     * the EventBus registration and the player both exist before any event or playback request can
     * arrive.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_details);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mediaPlayer = new MediaPlayer();
        initViews();
        initData();
    }

    private void initViews() {
        // Besides the title, the only set-up is the recorder callback. A finished recording is
        // uploaded and posted straight away, without the confirm button.
        tvTitle.setText("详情页");
        progressDialog = new ProgressDialog(this);
        btnVoice.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override public void onFinish(float seconds, String filePath) {
                audioPath = filePath;
                uploadAudio();
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(View view) {
        // Hides the keyboard only when the visible frame shows it open, which avoids a hide
        // request when nothing is shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isKeyboardVisible()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Parses the article, shows the favourite state, creates the adapter around the article
     * entity, requests the first comment page and installs load-more. Pull-to-refresh reloads
     * nothing and only ends the gesture.
     */
    private void bindArticle(String s) {
        // Closes the dialog that loadArticle opened. The comment query that follows runs without a
        // dialog.
        Utils.dismissDialog(progressDialog);
        articleInfo = new Gson().fromJson(s, ArticleInfoEntity.class);
        Log.e("TAG", "articleInfoEntity.getEntity().isIsFavorites()===" + articleInfo.getEntity().isIsFavorites());
        if (articleInfo.getEntity().isIsFavorites()) {
            collected = true;
            ivCollection.setImageResource(R.drawable.details_collection_tj);
        }
        if (articleInfo.getEntity() != null) {
            // The adapter starts from the article entity, so the article row shows before any
            // comment page arrives. Comment pages later reach it through setEntity or
            // appendComments.
            commentAdapter = new CommentAdapter(this, articleInfo.getEntity());
            lvContent.setAdapter(commentAdapter);
            loadComments();
        }
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Nothing is reloaded on pull-down; the gesture is only ended.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Setting mode 22 before the request makes bindComments append rows and end the
                // load-more gesture. Example: with totalPages 3, a pull at page 1 requests page 2;
                // once the page is 3, the pull ends with NO_MORE and a toast.
                loadMode = 22;
                if (currentPage < totalPages) {
                    currentPage++;
                    loadComments();
                } else {
                    refreshView.loadMoreFinish(PullToRefreshLayout.NO_MORE);
                    Toast.makeText(CommunityDetailsActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts one comment of type 5 for this article. content is plain text or an HTML paragraph
     * holding an img tag, videoUrl carries the storage key and mp3Url the audio URL; either may be
     * empty. Mode 11 makes the reload that follows replace the list.
     */
    private void postComment(String s, String videoUrl, String audioUrl) {
        loadMode = 11;
        OkHttpUtils.post().url("https://www.coursesite.example/webapp/ajax/addArticleComment?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", String.valueOf(Constants.userId))
                .addParams("otherId", articleId)
                .addParams("content", s)
                .addParams("type", String.valueOf(5))
                .addParams("videoUrl", videoUrl)
                .addParams("mp3Url", audioUrl)
                .addParams("pCommentId", parentCommentId)
                .build().execute(new StringCallback() {
            @Override public void onError(Call call, Exception e, int id) {
                Utils.dismissDialog(progressDialog);
                Toast.makeText(CommunityDetailsActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
            }

            @Override public void onResponse(String s, int id) {
                Utils.dismissDialog(progressDialog);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        Toast.makeText(CommunityDetailsActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                        // List position 0 holds the article row. If that row is attached and
                        // carries its holder under the item layout id, its hidden part is swapped
                        // for the web view at once, and setIsHide(false) keeps it shown when the
                        // adapter binds that row again.
                        View view = lvContent.getChildAt(0);
                        if (view != null) {
                            CommentAdapter.ContentViewHolder holder = (CommentAdapter.ContentViewHolder) view.getTag(R.layout.item_community_detail);
                            if (holder != null) {
                                holder.hideContentLayout.setVisibility(View.GONE);
                                holder.hideContentWebView.setVisibility(View.VISIBLE);
                            }
                        }
                        articleInfo.getEntity().setIsHide(false);
                        hideKeyboard(etComments);
                        // Reset to page 1 so that the reload in mode 11 replaces the list with the
                        // first page, which includes the new comment.
                        currentPage = 1;
                        loadComments();
                    } else {
                        Toast.makeText(CommunityDetailsActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
                    }
                    // The recorded voice file is deleted once a response parses, whether or not the
                    // post succeeded. A network error leaves it on disk. The picture is the user's
                    // own file and stays.
                    if (!TextUtils.isEmpty(audioPath)) {
                        File file = new File(audioPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // The article id comes from the "articleId" intent extra and is used by every request this
        // screen makes.
        articleId = getIntent().getStringExtra("articleId");
        courseDetails = new ExtractCourseDetails();
        loadArticle();
        // Microphone access is requested with code 11, but the article load above does not wait
        // for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 11);
        }
        SoftKeyBoardListener.register(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override public void onKeyboardShown(int height) {
            }

            @Override public void onKeyboardHidden(int height) {
                // A hidden keyboard ends any reply in progress: the parent id goes back to top
                // level, and the controls that a "secondaryreply" disabled are enabled again. The
                // voice toggle stays off while a video is waiting.
                parentCommentId = "0";
                ivKeyboard.setEnabled(!hasVideo);
                ivMultimode.setEnabled(true);
                // Switching focusable off and on drops focus from the field, so the next tap
                // focuses it and brings the keyboard up again.
                etComments.setFocusable(false);
                etComments.setFocusable(true);
                etComments.setFocusableInTouchMode(true);
            }
        });
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    private void bindComments(String s) {
        // totalPages is refreshed from every successful response, so load-more always checks
        // against the latest count.
        CommentEntity commentEntity = new Gson().fromJson(s, CommentEntity.class);
        totalPages = commentEntity.getEntity().getPage().getTotalPageSize();
        switch (loadMode) {
            case 11:
                // Mode 11 replaces the adapter's data with this page. A null list leaves the
                // current rows in place.
                if (commentEntity.getEntity().getCommentList() != null) {
                    commentAdapter.setEntity(commentEntity.getEntity());
                }
                break;
            case 22:
                if (commentEntity.getEntity().getCommentList() != null) {
                    commentAdapter.appendComments(commentEntity.getEntity().getCommentList());
                }
                // Only mode 22 ends a gesture here; a pull-down has already ended in onRefresh.
                refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                break;
            default:
        }
    }

    private void loadArticle() {
        // The id and userId go into the query string, and the token pair is added as further
        // parameters.
        articleUrl = "https://www.coursesite.example/webapp/articleCardInfo?&id=" + articleId + "&userId=" + Constants.userId;
        Utils.showLoadingDialog(progressDialog);
        Log.e("TAG", "getNetData: " + articleUrl);
        OkHttpUtils.get().url(articleUrl)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "帖子详情联网失败==" + e);
                        Utils.dismissDialog(progressDialog);
                    }

                    @Override public void onResponse(String s, int id) {
                        Log.e("TAG", "帖子详情联网成功111==" + s);
                        // Nothing is bound once the activity is finishing, so a late response does
                        // not touch views of a screen that is closing.
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                bindArticle(s);
                            } else {
                                Utils.dismissDialog(progressDialog);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void loadComments() {
        // Every reload sets the comment back to top level, so a post that follows a reload cannot
        // attach to a stale parent.
        parentCommentId = "0";
        Log.i("TAG", "initComments: ===https://www.coursesite.example/webapp/comment/query? otherId==" + articleId + " Constants.ID==" + Constants.userId);
        OkHttpUtils.get().url("https://www.coursesite.example/webapp/comment/query?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("otherId", articleId)
                .addParams("userId", String.valueOf(Constants.userId))
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(10))
                .build().execute(new StringCallback() {
            @Override public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "获取评论onError: " + e);
                // A failed load-more undoes the page increment from onLoadMore, so the next pull
                // asks for the same page. Example: a pull at page 1 asks for page 2 and fails; the
                // page returns to 1, and the next pull asks for 2 again.
                if (loadMode == 22) {
                    currentPage--;
                    refreshView.loadMoreFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override public void onResponse(String s, int id) {
                Log.e("TAG", "获取评论onResponse: " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        bindComments(s);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void uploadImage() {
        Utils.showLoadingDialog(progressDialog);
        // The picture is uploaded as soon as it is picked, and the returned URL is kept for the
        // comment that is sent later.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            // The file goes in the multipart part "imgFile" under its own name. For example,
            // "/sdcard/a/b.jpg" is sent as "b.jpg".
            OkHttpUtils.post().url("https://www.coursesite.example/image/appupload")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTokenTime())
                    .addFile("imgFile", imagePath.substring(imagePath.lastIndexOf("/") + 1), file)
                    .build().execute(new StringCallback() {
                @Override public void onError(Call call, Exception e, int id) {
                    Log.e("TAG", "上传图片==失败==" + e);
                    Utils.dismissDialog(progressDialog);
                    imageUrl = "";
                }

                @Override public void onResponse(String s, int id) {
                    Utils.dismissDialog(progressDialog);
                    Log.e("TAG", "上传图片=成功==" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String error = jsonObject.getString("error");
                        String message = jsonObject.getString("message");
                        // The server reports "error" as a string. Only "0" counts as success; any
                        // other value clears imageUrl, so no broken image is embedded.
                        if (Integer.valueOf(error) == 0) {
                            imageUrl = jsonObject.getString("url");
                            llThumb.setVisibility(View.VISIBLE);
                            ivImageThumb.setVisibility(View.VISIBLE);
                            Glide.with(CommunityDetailsActivity.this).load(imagePath).into(ivImageThumb);
                            hasImage = true;
                        } else {
                            imageUrl = "";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void uploadAudio() {
        // The audio URL is posted at once. The text field's contents are not part of a voice
        // comment.
        Utils.showLoadingDialog(progressDialog);
        File audio = new File(audioPath);
        OkHttpUtils.post().url("https://www.coursesite.example/image/appuploadMp3?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addFile("imgFile", audioPath.substring(audioPath.lastIndexOf("/") + 1), audio)
                .build().execute(new StringCallback() {
            @Override public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "上传语音onError: " + e);
                Utils.dismissDialog(progressDialog);
            }

            @Override public void onResponse(String s, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.getString("message");
                    // Success is judged by comparing the message with a fixed text, not by a flag.
                    if (TextUtils.equals(message, "上传成功")) {
                        String url = jsonObject.getString("url");
                        if (hasImage) {
                            // When a picture is pending, the voice comment carries it as an img
                            // paragraph. Example: imageUrl ".../u/p.png" and imagePath "/s/a.jpg"
                            // give title "p.png" and alt "a.jpg".
                            String content = "<p><img src=\"" + imageUrl + "\" title=\""
                                    + imageUrl.substring(imageUrl.lastIndexOf("/") + 1)
                                    + "\" alt=\"" + imagePath.substring(imagePath.lastIndexOf("/") + 1)
                                    + "\"/></p>";
                            postComment(content, "", url);
                            // The picture is sent now, so it must not go with the next comment.
                            resetImage();
                        } else {
                            postComment("", "", url);
                        }
                    } else {
                        Utils.dismissDialog(progressDialog);
                        Toast.makeText(CommunityDetailsActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void uploadVideo() {
        // A new UploadManager is built for each upload, so a changed server property takes effect
        // on the next send.
        Utils.showLoadingDialog(progressDialog);
        Configuration.Builder builder = new Configuration.Builder();
        // With "pridera.server" set (see MyAppliction) the upload goes to that server's qiniu path.
        HttpUrl server = HttpUrl.parse(System.getProperty("pridera.server", ""));
        // HttpUrl.parse returns null for the empty default, and the builder then keeps its
        // standard zone. A parseable value sends the upload to host:port/qiniu over plain HTTP.
        if (server != null) {
            builder.zone(new FixedZone(new String[]{server.host() + ":" + server.port() + "/qiniu"})).useHttps(false);
        }
        Configuration config = builder.build();
        uploadManager = new UploadManager(config);
        //获取token
        OkHttpUtils.get().url("https://www.coursesite.example/webapp/api/uptoken?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build().execute(new StringCallback() {
            @Override public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError: 获取token" + e);
                Utils.dismissDialog(progressDialog);
                Toast.makeText(CommunityDetailsActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override public void onResponse(String s, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Step one fetches an upload token from the site; step two puts the file under
                    // that token.
                    String uptoken = jsonObject.getString("uptoken");
                    if (!TextUtils.isEmpty(uptoken)) {
                        File videoFile = new File(videoPath);
                        // The storage key is the file's own name, the text after the last "/" in
                        // videoPath.
                        uploadManager.put(videoFile,
                                videoPath.substring(videoPath.lastIndexOf("/") + 1),
                                uptoken, new UpCompletionHandler() {
                                    @Override public void complete(String key,
                                            ResponseInfo info,
                                            JSONObject response) {
                                        if (info.isOK()) {
                                            Log.i("TAG",
                                                    "Upload Success info==" + info + "response==" + response);
                                            // The stored key is derived the same way as the key
                                            // passed to put, and submitComment then sends it as
                                            // videoUrl.
                                            uploadedVideoKey = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                                            submitComment();
                                        } else {
                                            Utils.dismissDialog(progressDialog);
                                            Log.i("TAG",
                                                    "Upload Success info==" + info + "response==" + response);
                                            Toast.makeText(CommunityDetailsActivity.this, "上传失败", Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }
                                }, null);
                    } else {
                        Utils.dismissDialog(progressDialog);
                        Toast.makeText(CommunityDetailsActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void submitComment() {
        // With a picture pending, the text and image go as one HTML paragraph. Example: text "hi"
        // gives "<p>hi<img src=\"URL\" title=\"name\" alt=\"file\"/></p>", with the video key
        // attached.
        if (hasImage) {
            postComment("<p>"
                    + etComments.getText().toString()
                    + "<img src=\"" + imageUrl + "\" title=\""
                    + imageUrl.substring(imageUrl.lastIndexOf("/") + 1)
                    + "\" alt=\"" + imagePath.substring(imagePath.lastIndexOf("/") + 1)
                    + "\"/></p>", uploadedVideoKey, "");
            resetImage();
            etComments.setText("");
        } else {
            String s = etComments.getText().toString();
            // An empty text is refused only when no video is pending. A video alone is a valid
            // comment with empty content.
            if (!hasVideo && TextUtils.isEmpty(s)) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            postComment(s, uploadedVideoKey, "");
            etComments.setText("");
        }
        // This runs after both branches, so after a post the edited video file is deleted and its
        // key cleared. The early return above happens only when hasVideo is false, so no pending
        // video is skipped.
        resetVideo();
    }

    private void resetImage() {
        // Clearing hasImage stops any later comment from embedding imageUrl, even though imageUrl
        // itself is not cleared here.
        ivImageThumb.setVisibility(View.GONE);
        hasImage = false;
        imagePath = "";
    }

    private void resetVideo() {
        ivVideoThumb.setVisibility(View.GONE);
        hasVideo = false;
        // videoPath holds only the edited copy delivered by "videoresult", never the file picked
        // in onActivityResult, so only that copy is deleted here.
        if (!TextUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();
            }
        }
        videoPath = "";
        uploadedVideoKey = "";
        // The voice toggle, which was disabled while a video waited, is enabled again.
        ivKeyboard.setEnabled(true);
    }

    /**
     * Logged out, opens the login screen and returns false, and the caller stops.
     */
    private boolean checkLogin() {
        // A userId of 0 means nobody is logged in.
        if (Constants.userId == 0) {
            Intent intent = new Intent(this, LoginPageActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    private void showPopup() {
        // The popup is built again on each open. The final true in the constructor makes it
        // focusable, and its buttons are wired before it is shown at the bottom of the window.
        popupView = LayoutInflater.from(this)
                .inflate(R.layout.hide_image_papawin, null);
        //创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        new PopupWindowUtils().showPopupWindow(this, popupWindow, true);
        bindPopupButtons();
        //设置菜单显示的位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void bindPopupButtons() {
        TextView tvPat = (TextView) popupView.findViewById(R.id.tv_pat);
        TextView tvPictures = (TextView) popupView.findViewById(R.id.tv_pictures);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        TextView tvRecord = (TextView) popupView.findViewById(R.id.tv_record);

        // The first two options are relabelled for this screen, and the record option is made
        // visible. All four clicks go to this activity's onClick.
        tvPat.setText("图片");
        tvPictures.setText("本地视频");
        tvRecord.setVisibility(View.VISIBLE);

        tvPat.setOnClickListener(this);
        tvPictures.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
    }

    private boolean isKeyboardVisible() {
        // Any gap between the window height and the bottom of the visible frame counts as the
        // keyboard being open. Example: height 1920 and frame bottom 1200 leave a gap of 720, so
        // the keyboard counts as visible.
        int screenHeight = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return screenHeight - rect.bottom != 0;
    }

    private void addFavorite() {
        // The icon and the collected flag have already changed before this request. A failure only
        // logs or shows a toast; it does not switch them back.
        OkHttpUtils.post()
                .url("https://www.coursesite.example/webapp/user/createArticlefavorites?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", "" + Constants.userId)
                .addParams("articleId", String.valueOf(articleId))
                .build()
                .execute(new StringCallback() {
                    @Override public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "加入收藏失败: " + e);
                    }

                    @Override public void onResponse(String s, int id) {
                        Log.e("TAG", "加入收藏成功: " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                Toast.makeText(CommunityDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(CommunityDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void removeFavorite() {
        // This mirrors addFavorite with the delete endpoint. Here too the flag was flipped before
        // the call, and a failure does not restore it.
        OkHttpUtils.post()
                .url("https://www.coursesite.example/webapp/user/deleteArticleFaveorite?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", "" + Constants.userId)
                .addParams("articleId", String.valueOf(articleId))
                .build()
                .execute(new StringCallback() {
                    @Override public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "取消收藏失败: " + e);
                    }

                    @Override public void onResponse(String s, int id) {
                        Log.e("TAG", "取消收藏: " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                Toast.makeText(CommunityDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(CommunityDetailsActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void initShareSdk() {
        // Fetches the share app key and initialises ShareSDK with it. This request only prepares
        // sharing, so a first share tap does not open the dialog, and a later tap does once
        // shareReady is "true".
        OkHttpUtils.post().url("https://www.coursesite.example/webapp/websiteProfile/info")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("type", "AndroidShareSDK")
                .build().execute(new StringCallback() {
            @Override public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "分享sdkppid获取=" + e);
            }

            @Override public void onResponse(String s, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        ShareEntity shareEntity = new Gson().fromJson(s, ShareEntity.class);
                        if (!TextUtils.isEmpty(shareEntity.getEntity().getAppKey())) {
                            String appkey = shareEntity.getEntity().getAppKey();
                            ShareSDK.initSDK(CommunityDetailsActivity.this, appkey);
                            shareReady = "true";
                            courseDetails.configurePlatforms(shareEntity.getEntity());
                        }
                    } else {
                        Utils.showToast(CommunityDetailsActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void playMedia(String url, final ImageView playIcon) {
        // Switching to another clip resets the previous clip's icon and clears isPlaying, so the
        // new clip starts instead of pausing.
        if (currentPlayIcon != playIcon) {
            if (currentPlayIcon != null) {
                currentPlayIcon.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
                isPlaying = false;
            }
            currentPlayIcon = playIcon;
        }
        try {
            // Each call resets the player and prepares the URL again. The prepared callback then
            // toggles: a call on the clip that is playing pauses right after preparation, and any
            // other call starts playback.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, Uri.parse(url));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override public void onPrepared(MediaPlayer mediaPlayer) {
                    if (isPlaying) {
                        mediaPlayer.pause();
                        isPlaying = false;
                        playIcon.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
                    } else {
                        mediaPlayer.start();
                        isPlaying = true;
                        playIcon.setImageResource(R.drawable.ic_pause_circle_filled_black_24dp);
                    }
                }
            });
            // When a clip reaches its end, its icon goes back to the play image and the state is
            // cleared, so the next tap starts it again.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mediaPlayer) {
                    isPlaying = false;
                    playIcon.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 2 is the single-picture selector started in onClick. It returns its
            // paths under "select_result", and only the first is used.
            case 2:
                if (resultCode == RESULT_OK) {
                    //获取选中图片路径
                    List<String> pathList = data.getStringArrayListExtra("select_result");
                    imagePath = pathList.get(0);
                    uploadImage();
                }
                break;
            // Request code 3 is the system video picker started in onClick.
            case 3:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    Log.e("TAG", "onActivityResult: 视频" + uri);
                    //开始编辑视频
                    String[] proj = {
                            MediaStore.Images.ImageColumns.DATA,
                            MediaStore.Images.ImageColumns.DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.SIZE};
                    // The projection order fixes the cursor indexes: 1 is the display name and 2
                    // is the size.
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    cursor.moveToFirst();
                    //获取视频路径、名称和大小
                    String pickedPath = UriUtils.getPathFromUri(this, uri);
                    videoDisplayName = cursor.getString(1);
                    videoSize = cursor.getString(2);
                    cursor.close();
                    // The edited video comes back through the "videoresult" event, not through
                    // this method. The picked file itself is not kept in videoPath, because
                    // resetVideo deletes whatever videoPath names.
                    Intent intent = new Intent(this, VideoEditActivity.class);
                    // The editor receives the picked path under the "videoPath" extra.
                    intent.putExtra("videoPath", pickedPath);
                    startActivity(intent);
                }
                break;
            default:
        }
    }

    @Override public void onBackPressed() {
        // When the video player handles back itself, the activity stays open.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_pat:
                popupWindow.dismiss();
                // Codes 2 and 3 here must match the cases in onActivityResult.
                MultiImageSelector.create().single().start(this, 2);
                break;
            case R.id.tv_pictures:
                popupWindow.dismiss();
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_record:
                popupWindow.dismiss();
                // The recorder is started without a request code, so any result it has does not
                // reach onActivityResult.
                startActivity(new Intent(this, VideoRecordActivity.class));
                break;
            default:
        }
    }

    @Override protected void onDestroy() {
        // The player is stopped, reset and released, then set to null. The EventBus registration
        // made in onCreate is removed last.
        super.onDestroy();
        unbinder.unbind();
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        EventBus.getDefault().unregister(this);
    }

    @OnClick({
            R.id.btn_confirm, R.id.iv_back,
            R.id.iv_collection, R.id.iv_image_thumb,
            R.id.iv_keyboard, R.id.iv_multimode,
            R.id.iv_share, R.id.iv_video_thumb
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (!checkLogin()) {
                    break;
                }
                // With a pending video, uploadVideo sends the file first and calls submitComment
                // only after the storage upload succeeds; otherwise the comment is posted
                // directly.
                if (hasVideo) {
                    uploadVideo();
                } else {
                    submitComment();
                }

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_collection:
                if (!checkLogin()) {
                    break;
                }
                // The state flips before the server answers. The "refresharticleList" event is
                // posted either way, on the assumption that the change will take effect.
                if (collected) {
                    removeFavorite();
                    collected = false;
                    ivCollection.setImageResource(R.drawable.details_collection);
                } else {
                    addFavorite();
                    collected = true;
                    ivCollection.setImageResource(R.drawable.details_collection_tj);
                }
                EventBus.getDefault().post(new MessageEvent("refresharticleList", null));
                break;
            case R.id.iv_image_thumb:
                // Tapping a thumbnail removes that attachment. For a video, resetVideo also
                // deletes the edited file.
                resetImage();
                break;
            case R.id.iv_keyboard:
                if (!checkLogin()) {
                    break;
                }
                // Switches between typing and hold-to-record. Entering voice mode moves focus to
                // the toggle and hides the keyboard.
                if (voiceMode) {
                    voiceMode = false;
                    ivKeyboard.setImageResource(R.drawable.ic_keyboard_voice_black_24dp);
                    etComments.setVisibility(View.VISIBLE);
                    btnVoice.setVisibility(View.GONE);
                } else {
                    voiceMode = true;
                    ivKeyboard.setImageResource(R.drawable.ic_keyboard_black_24dp);
                    etComments.setVisibility(View.GONE);
                    btnVoice.setVisibility(View.VISIBLE);
                    ivKeyboard.requestFocus();
                    hideKeyboard(view);
                }
                break;
            case R.id.iv_multimode:
                if (!checkLogin()) {
                    break;
                }
                hideKeyboard(view);
                showPopup();
                break;
            case R.id.iv_video_thumb:
                resetVideo();
                break;
            case R.id.iv_share:
                if (Constants.userId == 0) {
                    startActivity(new Intent(this, LoginPageActivity.class));
                } else {
                    // Sharing needs both an initialised ShareSDK and a loaded article. Otherwise
                    // this tap only starts initShareSdk.
                    if ("true".equals(shareReady) && articleInfo != null) {
                        ArticleInfoEntity.EntityBean.ArticleBean article = articleInfo.getEntity().getArticle();
                        courseDetails.showCustomShareDialog(this,
                                article.getTitle(),
                                article.getSummary(),
                                "articleCardinfo/" + article.getArticleId(),
                                article.getImageUrl());
                    } else {
                        initShareSdk();
                    }
                }
                break;
            default:
        }
    }

    /**
     * Runs on the main thread, because each branch changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // "videoresult" carries the edited file path; an empty path leaves the state unchanged.
        // While a video waits, voice mode cannot be switched on.
        if (messageEvent.message.equals("videoresult")) {
            videoPath = messageEvent.content;
            Log.e("TAG", "onStart: videoPath==" + videoPath);
            if (!TextUtils.isEmpty(videoPath)) {
                ivVideoThumb.setVisibility(View.VISIBLE);
                hasVideo = true;
                ivKeyboard.setEnabled(false);
            }
        } else if (messageEvent.message.equals("clicktoreply")) {
            // "clicktoreply" only focuses the field and shows the keyboard. parentCommentId is
            // left unchanged, so the comment stays top-level unless a "secondaryreply" set it.
            etComments.setFocusable(true);
            etComments.setFocusableInTouchMode(true);
            etComments.requestFocus();
            showKeyboard(etComments);
        } else if (messageEvent.message.equals("secondaryreply")) {
            Log.e("TAG", "onMessageEvent: " + messageEvent.content);
            // "secondaryreply" carries the parent comment id. Voice and media are disabled, so the
            // reply is text only, until the keyboard hides and onKeyboardHidden restores them.
            parentCommentId = messageEvent.content;
            ivKeyboard.setEnabled(false);
            ivMultimode.setEnabled(false);
            etComments.setFocusable(true);
            etComments.setFocusableInTouchMode(true);
            etComments.requestFocus();
            showKeyboard(etComments);
        }
    }

    @Override protected void onPause() {
        // Leaving the screen stops every video player and pauses the voice clip.
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
        mediaPlayer.pause();
    }
}
