package pridera.pridera.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import pridera.pridera.Activity.CourseDetailsActivity;
import pridera.pridera.Entity.CourseEntity;
import pridera.pridera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表的适配器（LiveFragment）。
 * Like CourseBaseAdapter, but a row opens CourseDetailsActivity in live mode: the course id as a
 * String under "key_free" and "key_zhibo" = 1, the same extras the live search sends.
 */
public class LiveBaseAdapter extends BaseAdapter {
    private Activity activity;
    private List<CourseEntity.EntityBean.CourseListBean> liveList = new ArrayList<>();

    public LiveBaseAdapter(Activity activity, List<CourseEntity.EntityBean.CourseListBean> liveList) {
        this.activity = activity;
        if (liveList != null) {
            this.liveList.addAll(liveList);
        }
    }

    /**
     * 清空列表
     */
    public void clearData() {
        liveList.clear();
        notifyDataSetChanged();
    }

    /**
     * 追加一页数据，空列表不处理
     */
    public void addData(List<CourseEntity.EntityBean.CourseListBean> list) {
        if (null == list || list.size() <= 0) {
            return;
        }
        liveList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return liveList.size();
    }

    @Override
    public Object getItem(int position) {
        return liveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewLive holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_live, null);
            holder = new ViewLive(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewLive) convertView.getTag();
        }
        final CourseEntity.EntityBean.CourseListBean live = liveList.get(position);

        // logo 是图片路径，前面拼上直播列表的站点地址
        Glide.with(activity).load("https://api.learning.example" + live.getLogo())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.banner)
                .into(holder.ivLiveLogo);
        holder.tvLiveTitle.setText(live.getCourseName());
        holder.tvLiveNum.setText(live.getPageBuycount() + "人报名");
        double currentPrice = live.getCurrentPrice();
        // 价格为0显示免费
        if (currentPrice <= 0) {
            holder.tvLiveMoney.setVisibility(View.GONE);
            holder.tvLiveFree.setVisibility(View.VISIBLE);
        } else {
            holder.tvLiveFree.setVisibility(View.GONE);
            holder.tvLiveMoney.setVisibility(View.VISIBLE);
            holder.tvLiveMoney.setText("¥" + currentPrice);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CourseDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key_free", String.valueOf(live.getCourseId()));
                //直播
                bundle.putInt("key_zhibo", 1);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewLive {
        ImageView ivLiveLogo;
        TextView tvLiveTitle;
        TextView tvLiveMoney;
        TextView tvLiveFree;
        TextView tvLiveNum;

        ViewLive(View view) {
            ivLiveLogo = (ImageView) view.findViewById(R.id.iv_live_logo);
            tvLiveTitle = (TextView) view.findViewById(R.id.tv_live_title);
            tvLiveMoney = (TextView) view.findViewById(R.id.tv_live_money);
            tvLiveFree = (TextView) view.findViewById(R.id.tv_live_free);
            tvLiveNum = (TextView) view.findViewById(R.id.tv_live_num);
        }
    }
}
