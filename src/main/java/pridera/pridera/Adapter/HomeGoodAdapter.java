/*
 * Fills a list of recommended courses. Each row shows the course name, the purchase count, either
 * a price or a free label, and a logo loaded with Glide. A row is inflated once and then reused,
 * with its child views held in a ViewHome that ButterKnife fills and that is kept in the row's
 * tag.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import pridera.pridera.Entity.HomeCourseEntity;
import pridera.pridera.R;

import java.util.List;

public class HomeGoodAdapter extends BaseAdapter {

    private List<HomeCourseEntity.EntityBean> courses;
    private Context context;

    public HomeGoodAdapter(Context context, List<HomeCourseEntity.EntityBean> courses) {

        this.context = context;
        this.courses = courses;
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and given a holder; a recycled row already carries its
        // holder in the tag.
        if (null == convertView) {
            convertView = View.inflate(this.context, R.layout.item_recommend, null);
            convertView.setTag(new ViewHome(convertView));

        }

        ViewHome holder = (ViewHome) convertView.getTag();

        //加载数据
        holder.recommendTitle.setText(courses.get(position).getCourseName());
        // The count is turned into text by concatenation, because setText with an int would be
        // read as a resource id.
        holder.recommendNum.setText(courses.get(position).getPageBuycount()+"");

        double currentPrice = courses.get(position).getCurrentPrice();
        // Any positive price shows the price layout; zero or a negative price shows the free
        // layout.
        if (currentPrice != 0&&currentPrice>0){
            // A double concatenated into text keeps its decimal part, so a price of 20 shows as
            // "20.0" and 19.9 as "19.9".
            holder.recommendMoney.setText(currentPrice+"");
            // A recycled cell may come from a free course, so the price layout is shown again.
            holder.recommendCurrentPrice.setVisibility(View.VISIBLE);
            holder.recommendFreePrice.setVisibility(View.GONE);
        }
        else {
            holder.recommendCurrentPrice.setVisibility(View.GONE);
            holder.recommendFreePrice.setVisibility(View.VISIBLE);
        }

        String logo = courses.get(position).getLogo();

        // The logo path from the entity is appended to a fixed host. DiskCacheStrategy.ALL keeps
        // the downloaded image on disk for later rows.
        Glide.with(this.context)
                .load("https://www.course-site.example"+logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.recommendImage);

        return convertView;
    }
    /**
     * Static, so the holder keeps no reference to the adapter. ButterKnife.bind fills its fields
     * from the row view.
     */
    static class ViewHome {
        @BindView(R.id.recommendImage)
        ImageView recommendImage;
        @BindView(R.id.recommendTitle)
        TextView recommendTitle;
        @BindView(R.id.recommendMoney)
        TextView recommendMoney;
        @BindView(R.id.recommend_currentPrice)
        LinearLayout recommendCurrentPrice;
        @BindView(R.id.recommend_freePrice)
        LinearLayout recommendFreePrice;
        @BindView(R.id.recommendNum)
        TextView recommendNum;
        ViewHome(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
