/*
 * Feeds book course entries into a list view, one inflated row per course. getView reuses recycled
 * rows through a ViewHolder kept in the row's tag. It fills the cover image, title, price and
 * purchase count, and attaches a click handler that opens the detail screen with the course id.
 * clear and addCourses change the list passed in at construction and then notify the view, so the
 * caller's list changes with them.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import pridera.pridera.Activity.BookDetailsActivity;
import pridera.pridera.Entity.BookEntity;
import pridera.pridera.R;

import java.util.List;

public class BookAdapter extends BaseAdapter {
    private Context context;
    /**
     * The same list object the caller supplied; it is changed in place rather than copied.
     */
    private List<BookEntity.EntityBean.CourseListBean> courseList;

    public BookAdapter(Context context, List<BookEntity.EntityBean.CourseListBean> courseList) {
        this.context = context;
        this.courseList = courseList;
    }

    /**
     * Empties the shared list, which also empties the caller's reference, then redraws.
     */
    public void clear() {
        courseList.clear();
        notifyDataSetChanged();
    }


    public void addCourses(List<BookEntity.EntityBean.CourseListBean> courseListBeans) {
        // A null or empty batch is ignored, and no redraw happens.
        if (courseListBeans != null && courseListBeans.size() > 0) {
            courseList.addAll(courseListBeans);
            notifyDataSetChanged();
        }
    }



    @Override
    public int getCount() {
        return courseList.size();
    }

    @Override
    public Object getItem(int position) {
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift when items are added or cleared.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled row, so a row is inflated and given a new
        // holder; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_course, null);
            //得到ViewHolder对象
            viewHolder = new ViewHolder(convertView);
            //给View设置标记
            convertView.setTag(viewHolder);
        } else {
            //得到ViewHolder对象
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BookEntity.EntityBean.CourseListBean courseEntity = courseList.get(position);
        //封装数据
        Glide.with(context).load("https://www.academy.example" + courseEntity.getLogo()).into(viewHolder.courseImage);
        //封装数据
        viewHolder.titleText.setText(courseEntity.getCourseName());
        // A price above zero, such as 19.9, shows the paid block with Money set to "19.9"; zero or
        // less hides that block and shows the free one. Both branches set both visibilities
        // because a recycled row may come from an item of the other kind.
        if(courseEntity.getCurrentPrice()>(0.0)){
            viewHolder.currentPrice.setVisibility(View.VISIBLE);
            viewHolder.freePrice.setVisibility(View.GONE);
            viewHolder.Money.setText(courseEntity.getCurrentPrice()+"");
        }else{
            viewHolder.currentPrice.setVisibility(View.GONE);
            viewHolder.freePrice.setVisibility(View.VISIBLE);
        }
        viewHolder.courseNum.setText(courseEntity.getPageBuycount()+"");
        //给item设置点击的监听
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到详情页面
                Intent intent = new Intent(context, BookDetailsActivity.class);
                // The item is looked up again by the captured position when the click happens, and
                // its id is sent as a string extra.
                intent.putExtra("courseId",String.valueOf(courseList.get(position).getCourseId()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder {
        @BindView(R.id.courseImage)
        ImageView courseImage;
        @BindView(R.id.iv_kpoint)
        ImageView ivKpoint;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.Money)
        TextView Money;
        @BindView(R.id.currentPrice)
        LinearLayout currentPrice;
        @BindView(R.id.freePrice)
        LinearLayout freePrice;
        @BindView(R.id.courseNum)
        TextView courseNum;
        @BindView(R.id.playNum)
        TextView playNum;
        @BindView(R.id.ll_course)
        LinearLayout llCourse;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
