/*
 * ListView adapter over community articles, where each row shows an image, a title, an HTML
 * summary and the publish time. Tapping a row opens CommunityDetailsActivity with that article's
 * id. clearArticles and addArticles change the list given to the constructor in place and then
 * refresh the view.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import pridera.pridera.Activity.CommunityDetailsActivity;
import pridera.pridera.Entity.CommunityListEntity;
import pridera.pridera.R;

import java.util.List;

public class CommunityListAdapter extends BaseAdapter {

    private Context context;
    private List<CommunityListEntity.EntityBean.ArticleListBean> articleList;

    public CommunityListAdapter(Context context, List<CommunityListEntity.EntityBean.ArticleListBean> articleList) {
        this.context = context;
        this.articleList = articleList;
    }

    public void clearArticles() {
        articleList.clear();
        notifyDataSetChanged();
    }

    public void addArticles(List<CommunityListEntity.EntityBean.ArticleListBean> list) {
        // A null or empty batch returns early, skipping both the add and the notify.
        if (null == list || list.size() <= 0) {
            return;
        }

        articleList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return articleList.size();
    }

    @Override
    public Object getItem(int i) {
        return articleList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_community_list, null);
            // The holder is kept in the view's default tag, so recycled rows reuse the views it
            // bound.
            view.setTag(new ViewHolder(view));
        }
        final CommunityListEntity.EntityBean.ArticleListBean article = articleList.get(i);
        ViewHolder holder = (ViewHolder) view.getTag();
        // The image path from the article is prefixed with the fixed site host.
        Glide.with(context).load("https://www.coursehub.example" + article.getImageUrl())
                .into(holder.ivImage);
        holder.tvTitle.setText(article.getTitle());
        // The summary is parsed as HTML, so its markup shows as styled text and not as raw tags.
        holder.tvSummary.setText(Html.fromHtml(article.getSummary()));
        holder.tvPublishTime.setText(article.getPublishTime());

        // The listener is set again on every bind so that it captures this row's article and not
        // the one a recycled view last showed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommunityDetailsActivity.class);
                // The id is passed as a String under "articleId".
                intent.putExtra("articleId", article.getArticleId() + "");
                context.startActivity(intent);
            }
        });

        return view;
    }

    class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_summary)
        TextView tvSummary;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_publishTime)
        TextView tvPublishTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
