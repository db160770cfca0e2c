/*
 * ListView adapter of course cards, each showing a logo, the course name, the buy count, either a
 * price or a free badge, and a marker for package sales. A tap on a card opens
 * CourseDetailsActivity for sell type "COURSE" or KpointDetailsActivity for "PACKAGE", passing the
 * course id as a String under "key_free". clearCourses and addCourses change the list given to the
 * constructor in place and then refresh.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import pridera.pridera.Activity.CourseDetailsActivity;
import pridera.pridera.Activity.KpointDetailsActivity;
import pridera.pridera.Entity.CourseEntity;
import pridera.pridera.R;

import java.util.List;

public class CourseBaseAdapter extends BaseAdapter {
    private Context context;
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    /**
     * A single Intent is shared by every row's click. setClass replaces the target each time, and
     * the same "key_free" key is written each time, so the latest course id wins.
     */
    private Intent intent = new Intent();

    public CourseBaseAdapter(Context context, List<CourseEntity.EntityBean.CourseListBean> courseList) {
        this.context = context;
        this.courseList = courseList;
    }

    public void clearCourses() {
        courseList.clear();
        notifyDataSetChanged();
    }

    public void addCourses(List<CourseEntity.EntityBean.CourseListBean> list) {
        // A null or empty batch returns early without notifying.
        if (null == list || list.size() <= 0) {
            return;
        }

        courseList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows, but clearCourses and addCourses still need a non-null list.
        return null == courseList ? 0 : courseList.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewCourse viewCourse;
        if (view == null) {
            view = View.inflate(context, R.layout.item_course, null);
            view.setTag(new ViewCourse(view));
        }
        viewCourse = (ViewCourse) view.getTag();
        String responseImageUrl = courseList.get(position).getLogo();

        // DiskCacheStrategy.ALL stores both the source image and its resized form on disk, so
        // rebinding a scrolled row can load from disk.
        Glide.with(context).load("https://www.coursehub.example" + responseImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewCourse.courseImage1);
        viewCourse.titleText.setText(courseList.get(position).getCourseName());
        viewCourse.courseNum.setText(String.valueOf(courseList.get(position).getPageBuycount()));
        double currentPrice = courseList.get(position).getCurrentPrice();
        // A price of zero or below shows the free layout; for example 0.0 shows free, while 19.9
        // shows the price layout with "19.9" from String.valueOf.
        if (currentPrice == 0 || currentPrice <= 0) {
            viewCourse.currentPrice1.setVisibility(View.GONE);
            viewCourse.freePrice.setVisibility(View.VISIBLE);
        } else {
            viewCourse.freePrice.setVisibility(View.GONE);
            viewCourse.currentPrice1.setVisibility(View.VISIBLE);
            viewCourse.Money.setText(String.valueOf(currentPrice));
        }

        // sellType must be non-null because equals is called on it. "PACKAGE" shows the marker and
        // "COURSE" hides it.
        final String sellType = courseList.get(position).getSellType();
        if (sellType.equals("PACKAGE")) {
            viewCourse.ivKpoint.setVisibility(View.VISIBLE);
        }

        if (sellType.equals("COURSE")) {
            viewCourse.ivKpoint.setVisibility(View.GONE);
        }

        // The listener captures the final position and sellType; a sell type other than the two
        // handled ones does nothing on click.
        viewCourse.LlCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sellType.equals("COURSE")) {
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The course id is read from courseList at click time, using the position
                    // captured when the row was bound.
                    bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                } else if (sellType.equals("PACKAGE")) {
                    intent.setClass(context, KpointDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });
        return view;
    }

    /**
     * Holder for a course card, filled by ButterKnife.bind when it is built and kept in the row's
     * tag for reuse.
     */
    static class ViewCourse {
        @BindView(R.id.courseImage)
        ImageView courseImage1;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.Money)
        TextView Money;
        @BindView(R.id.currentPrice)
        LinearLayout currentPrice1;
        @BindView(R.id.freePrice)
        LinearLayout freePrice;
        @BindView(R.id.playNum)
        TextView playNum;
        @BindView(R.id.courseNum)
        TextView courseNum;
        @BindView(R.id.ll_course)
        LinearLayout LlCourse;
        @BindView(R.id.iv_kpoint)
        ImageView ivKpoint;

        ViewCourse(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
