/*
 * Feeds a ListView with saved articles, one row per favorite bean, showing a logo image, a title
 * and an added time. Rows are inflated once from favorite_list and then recycled, with a
 * ViewHolder kept in each row's tag. The edit methods change the list and then call
 * notifyDataSetChanged so the list redraws.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import pridera.pridera.Entity.ArticleCollectionEntity;
import pridera.pridera.R;

import java.util.List;

public class ArticleCollectionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so the edit methods below also change the caller's list, and
     * that list must allow changes.
     */
    private List<ArticleCollectionEntity.EntityBean.FavoriteListBean> favoriteList;

    public ArticleCollectionAdapter(Context context, List<ArticleCollectionEntity.EntityBean.FavoriteListBean> favoriteList) {
        this.context = context;
        this.favoriteList = favoriteList;
    }

    public void clearItems() {
        favoriteList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes by index, so position must be within 0 to getCount() - 1.
     */
    public void removeItem(int position) {
        favoriteList.remove(position);
        notifyDataSetChanged();
    }

    public void addItems(List<ArticleCollectionEntity.EntityBean.FavoriteListBean> list) {
        // A null or empty batch is skipped without a redraw.
        if (list != null && list.size() > 0) {
            favoriteList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return favoriteList.size();
    }

    @Override
    public Object getItem(int position) {
        return favoriteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.favorite_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        // A recycled row gives back the same holder. The logo is then loaded from the fixed host
        // followed by the bean's relative logo path.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // 获取 Glide 单例对象对应的 RequestManager 对象
        Glide.with(context)
                .load("https://www.exam-portal.example" + favoriteList.get(position).getLogo())
                .into(holder.ivImage);
        holder.tvTitle.setText(favoriteList.get(position).getTitle());
        holder.tvAddtime.setText(favoriteList.get(position).getAddTime());

        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_addtime)
        TextView tvAddtime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
