/*
 * Lists the course lines of one order as ListView rows, each with an image, course name, price,
 * the order time shared by all rows and a marker when a book is included. The order time and order
 * type are fixed for the whole adapter, and the type decides both the row image and what a tap
 * does. Rows are recycled through an OrderHolderCourse tag that ButterKnife binds. On a tap, a
 * COURSE order opens a course or package details screen, chosen by the line's sell type, and
 * passes the course id as a string.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import pridera.pridera.Activity.CourseDetailsActivity;
import pridera.pridera.Activity.KpointDetailsActivity;
import pridera.pridera.Entity.MyOrderEntity;
import pridera.pridera.R;

import java.util.List;

public class OrderCourseAdapter extends BaseAdapter {
    /**
     * One Intent is reused for every tap. setClass and putExtras replace its target screen and its
     * "key_free" extra each time.
     */
    private Intent intent = new Intent();
    private Context context;
    private List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> courseList;
    private String orderTime, orderType;

    public OrderCourseAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> courseList, String orderTime, String orderType) {
        this.context = context;
        this.courseList = courseList;
        this.orderTime = orderTime;
        this.orderType = orderType;
    }

    @Override
    public int getCount() {
        return courseList == null ? 0 : courseList.size();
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
        OrderHolderCourse viewHolder = null;
        // Only a new row is inflated and bound. A recycled row reuses the holder kept in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_course, null);
            viewHolder = new OrderHolderCourse(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderHolderCourse) convertView.getTag();
        }

        String mImageViewUrl = "";
        // ACCOUNT orders show one fixed image on every row. Other types build the URL from the
        // site host plus the line's course image path.
        if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "ACCOUNT")) {
            mImageViewUrl = "https://www.course-site.example/static/inxweb/img/account-order.jpg";
            Glide.with(context)
                    .load(mImageViewUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.orderImage);
        } else {
            mImageViewUrl = "https://www.course-site.example" + courseList.get(position).getCourseImgUrl();
            Glide.with(context)
                    .load(mImageViewUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.orderImage);
        }

        viewHolder.tvOrderTitle.setText(courseList.get(position).getCourseName()); //课程名字
        viewHolder.tvOrderMoney.setText("￥" + courseList.get(position).getCurrentPirce()); //课程价格
        // Every row shows the same order time that was passed to the constructor.
        viewHolder.tvOrderTitme.setText(orderTime);

        // Declared final so the click listener below can read it after getView returns.
        final String sellType = courseList.get(position).getSellType();
        int isWithBook = courseList.get(position).getBook();
        // Any positive book value shows the marker, and zero or below hides it. Both branches are
        // needed because a recycled row may still show the other state.
        if (isWithBook > 0) {
            viewHolder.tvWithBook.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvWithBook.setVisibility(View.GONE);
        }

        viewHolder.rlCourseLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "COURSE")) {
                    // A "COURSE" sell type opens CourseDetailsActivity and "PACKAGE" opens
                    // KpointDetailsActivity. Any other sell type does nothing.
                    if (sellType.equals("COURSE")) {
                        intent.setClass(context, CourseDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The course id is converted to a string and sent under the "key_free"
                        // key.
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
                } else if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "ACCOUNT")) {

                } else if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "MEMBER")) {

                }
            }
        });
        return convertView;
    }

    class OrderHolderCourse {
        @BindView(R.id.order_Image)
        ImageView orderImage;
        @BindView(R.id.tv_order_title)
        TextView tvOrderTitle;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;
        @BindView(R.id.tv_order_titme)
        TextView tvOrderTitme;
        @BindView(R.id.tv_with_book)
        TextView tvWithBook;
        @BindView(R.id.rl_course_live)
        RelativeLayout rlCourseLive;

        OrderHolderCourse(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
