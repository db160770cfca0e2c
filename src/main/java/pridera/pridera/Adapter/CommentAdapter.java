/*
 * Feeds a ListView in which row 0 shows the article and each later row shows one comment. The
 * article row shows the title, counters, image and either the visible HTML content or the layout
 * for hidden content. Each comment row shows an avatar, an HTML body, an optional voice clip, an
 * optional video and a nested list of replies. Row n maps to commentList entry n-1, so the article
 * row exists even with no comments. setEntity must run before appendComments or any comment-row
 * bind, because the list and the domain used for video URLs come from that entity. Reply clicks
 * are posted as MessageEvent objects on the default EventBus, and voice playback is handed to the
 * hosting activity.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;

import pridera.pridera.Activity.CommunityDetailsActivity;
import pridera.pridera.Entity.ArticleInfoEntity;
import pridera.pridera.Entity.CommentEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.View.CircleImageView;
import pridera.pridera.View.NoScrollListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Supplies getDomainUrl for video URLs; it is null until setEntity is called.
     */
    private CommentEntity.EntityBean entity;
    /**
     * Holds the list returned by the entity's getCommentList; appendComments adds to this same
     * reference.
     */
    private List<CommentEntity.EntityBean.CommentListBean> commentList;
    /**
     * Holder of the article row; it is reassigned each time position 0 is bound.
     */
    private ContentViewHolder contentHolder;
    private ArticleInfoEntity.EntityBean articleInfo;

    public CommentAdapter(Context context, ArticleInfoEntity.EntityBean articleInfo) {
        this.context = context;
        this.articleInfo = articleInfo;
    }

    /**
     * The entity must be non-null because getCommentList is called on it directly;
     * notifyDataSetChanged makes the list rebind with the new rows.
     */
    public void setEntity(CommentEntity.EntityBean entity) {
        this.entity = entity;
        this.commentList = entity.getCommentList();
        notifyDataSetChanged();
    }

    /**
     * Call only after setEntity has supplied a non-null list, since commentList is used directly
     * here.
     */
    public void appendComments(List<CommentEntity.EntityBean.CommentListBean> list) {
        commentList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The count is the number of comments plus the article row, so 3 comments give 4 rows and a
     * null or empty list gives 1.
     */
    @Override
    public int getCount() {
        // the first row always shows the article itself
        return commentList == null || commentList.size() <= 0 ? 1 : commentList.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled view handed in may have been inflated for the other kind of row. Each branch
        // stores its holder in a tag keyed by its own layout id, so it can tell whether the view
        // is of its own kind.
        if (position == 0) {
            if (view == null) {
                view = View.inflate(context, R.layout.item_community_detail, null);
                contentHolder = new ContentViewHolder(view);
                view.setTag(R.layout.item_community_detail, contentHolder);
            }

            // If no article holder sits under this key, the recycled view was a comment row, so a
            // fresh article view replaces it.
            contentHolder = (ContentViewHolder) view.getTag(R.layout.item_community_detail);
            if (contentHolder == null) {
                view = View.inflate(context, R.layout.item_community_detail, null);
                contentHolder = new ContentViewHolder(view);
                view.setTag(R.layout.item_community_detail, contentHolder);
            }

            // When isIsHide is true the hide-content layout is shown and the hidden-content web
            // view is removed; when false it is the other way round.
            if (articleInfo.isIsHide()) {
                contentHolder.hideContentLayout.setVisibility(View.VISIBLE);
                contentHolder.hideContentWebView.setVisibility(View.GONE);
            } else {
                contentHolder.hideContentLayout.setVisibility(View.GONE);
                contentHolder.hideContentWebView.setVisibility(View.VISIBLE);
            }

            WebSettings webSetting = contentHolder.hideContentWebView.getSettings();
            webSetting.setTextZoom(80);
            // The hidden content is loaded whether or not its web view is visible, with a null
            // base URL, so relative links are not resolved against the site.
            contentHolder.hideContentWebView.loadDataWithBaseURL(null, articleInfo.getHideContent(), "text/html", "utf-8", null);

            contentHolder.title.setText(articleInfo.getArticle().getTitle());
            // Appending "" turns each number into a String, so the CharSequence overload of
            // setText is used and not the int overload, which would treat the number as a resource
            // id.
            contentHolder.commentNum.setText(articleInfo.getArticle().getCommentNum() + "");
            contentHolder.praiseCount.setText(articleInfo.getArticle().getPraiseCount() + "");
            contentHolder.clickNum.setText(articleInfo.getArticle().getClickNum() + "");
            contentHolder.publishTime.setText(articleInfo.getArticle().getPublishTime());

            WebSettings webSetting2 = contentHolder.contentWebView.getSettings();
            webSetting2.setTextZoom(80);
            contentHolder.contentWebView.loadDataWithBaseURL(null, articleInfo.getContent(), "text/html", "utf-8", null);

            // The image URL is the fixed site host followed by the relative path the article
            // provides.
            Glide.with(context).load("https://www.coursehub.example" + articleInfo.getArticle().getImageUrl())
                    .into(contentHolder.image);

        } else {

            if (view == null) {
                view = View.inflate(context, R.layout.item_commment, null);
                view.setTag(R.layout.item_commment, new ViewHolder(view));
            }

            // This is the same kind check as for the article row: a view carrying no comment
            // holder under this key is replaced by a fresh comment view.
            ViewHolder holder = (ViewHolder) view.getTag(R.layout.item_commment);
            if (holder == null) {
                view = View.inflate(context, R.layout.item_commment, null);
                holder = new ViewHolder(view);
                view.setTag(R.layout.item_commment, holder);
            }
            // Final copy of the holder, so the click listeners below can reach this row's views.
            final ViewHolder itemHolder = holder;

            // Shifts by one because row 0 is the article, so row 1 shows comment 0.
            final CommentEntity.EntityBean.CommentListBean comment = commentList.get(position - 1);
            // The avatar path is prefixed with the site host, and the head_commets drawable is
            // shown until the image arrives.
            Glide.with(context).load("https://www.coursehub.example" + comment.getPicImg())
                    .placeholder(R.drawable.head_commets)
                    .into(holder.avatar);
            holder.displayName.setText(comment.getDisplayName());
            holder.dataText.setText(comment.getAddTime());

            // TextUtils.isEmpty treats null and "" alike, so a comment with no text has its web
            // view hidden.
            if (TextUtils.isEmpty(comment.getContent())) {
                holder.webView.setVisibility(View.GONE);
            } else {
                holder.webView.setVisibility(View.VISIBLE);
                // The settings are applied again on every bind because the web view may come from
                // a recycled row.
                WebSettings webSetting = holder.webView.getSettings();
                webSetting.setUseWideViewPort(true);
                webSetting.setLoadWithOverviewMode(true);
                webSetting.setTextZoom(300);
                webSetting.setJavaScriptEnabled(false);
                webSetting.setDomStorageEnabled(true);
                webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                webSetting.setBuiltInZoomControls(true);//展示隐藏缩放图标
                webSetting.setSupportZoom(true);

                // Unlike the article row, the site host is given as the base URL, so relative
                // image and link paths inside the comment HTML resolve against it.
                holder.webView.loadDataWithBaseURL("https://www.coursehub.example", comment.getContent(), "text/html", "utf-8", null);
            }

            if (TextUtils.isEmpty(comment.getMp3Url())) {
                holder.voiceIcon.setVisibility(View.GONE);
            } else {
                holder.voiceIcon.setVisibility(View.VISIBLE);
                // The listener casts context to CommunityDetailsActivity, so playback works only
                // when the adapter was built with that activity as its context.
                holder.voiceIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((CommunityDetailsActivity) context).playMedia("https://www.coursehub.example" + comment.getMp3Url(), itemHolder.voiceIcon);
                    }
                });
            }

            if (TextUtils.isEmpty(comment.getVideoUrl())) {
                holder.videoPlayer.setVisibility(View.GONE);
            } else {
                holder.videoPlayer.setVisibility(View.VISIBLE);
                holder.videoPlayer.setUp("http://" + entity.getDomainUrl() + "/" + comment.getVideoUrl(),
                        0, "");
            }


            // A new ReplyAdapter is built on every bind from this comment's second-level replies.
            ReplyAdapter replyAdapter = new ReplyAdapter(context, comment.getTwoComment());
            holder.replyList.setAdapter(replyAdapter);

            // The count text is written on every bind; a null reply list counts as zero.
            if (comment.getTwoComment() != null) {
                holder.replyCountText.setText("(" + comment.getTwoComment().size() + ")");
            } else {
                holder.replyCountText.setText("(0)");
            }

            // Posts "secondaryreply" with the comment id as a String; subscribers on the EventBus
            // decide how the reply is made.
            holder.revertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new MessageEvent("secondaryreply", comment.getCommentId() + ""));
                }
            });

            // The toggle reads the list's visibility at click time through itemHolder, so each tap
            // flips it from whatever it currently is.
            holder.replyCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemHolder.replyList.getVisibility() == View.VISIBLE) {
                        itemHolder.replyList.setVisibility(View.GONE);
                    } else {
                        itemHolder.replyList.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
        return view;
    }

    /**
     * Views of the article row, looked up by id when the holder is built.
     */
    public class ContentViewHolder {
        public TextView title;
        public TextView commentNum;
        public TextView praiseCount;
        public TextView clickNum;
        public TextView publishTime;
        public WebView contentWebView;
        public TextView  replyButton;
        public ImageView image;
        public LinearLayout hideContentLayout;
        public WebView hideContentWebView;
        ContentViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_article_title);
            commentNum = (TextView) view.findViewById(R.id.tv_commentNum);
            praiseCount = (TextView) view.findViewById(R.id.tv_praiseCount);
            clickNum = (TextView) view.findViewById(R.id.tv_clickNum);
            publishTime = (TextView) view.findViewById(R.id.tv_publishTime);
            contentWebView = (WebView) view.findViewById(R.id.webView);
            image = (ImageView) view.findViewById(R.id.iv_image);
            hideContentLayout = (LinearLayout) view.findViewById(R.id.ll_hide_content);
            replyButton = (TextView) view.findViewById(R.id.tv_reply);
            hideContentWebView = (WebView) view.findViewById(R.id.webView_hide);

            // The listener is wired once here because it posts a fixed "clicktoreply" event that
            // carries no per-row data.
            replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new MessageEvent("clicktoreply", ""));
                }
            });
        }
    }

    /**
     * Views of a comment row; replyCountText uses the tv_reply id from the comment layout.
     */
    class ViewHolder {
        CircleImageView avatar;
        TextView displayName;
        WebView webView;
        JZVideoPlayerStandard videoPlayer;
        TextView dataText;
        ImageView voiceIcon;
        TextView replyCountText;
        TextView revertButton;
        NoScrollListView replyList;

        ViewHolder(View view) {
            avatar = (CircleImageView) view.findViewById(R.id.iv_hide_image1);
            displayName = (TextView) view.findViewById(R.id.tv_displayName);
            webView = (WebView) view.findViewById(R.id.webView);
            videoPlayer = (JZVideoPlayerStandard) view.findViewById(R.id.videoplayer);
            dataText = (TextView) view.findViewById(R.id.tv_data);
            voiceIcon = (ImageView) view.findViewById(R.id.iv_voice);
            replyCountText = (TextView) view.findViewById(R.id.tv_reply);
            replyList = (NoScrollListView) view.findViewById(R.id.lv_reply);
            revertButton = (TextView) view.findViewById(R.id.tv_revert);
        }
    }

}
