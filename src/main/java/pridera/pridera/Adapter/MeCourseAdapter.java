/*
 * Feeds a ListView of courses, inflating each row from one of two layouts chosen by courseType.
 * Each row is filled from a MeCourseEntity item according to its sell type, and a click opens
 * CourseDetailsActivity. Single courses and live courses fill their row directly. A package row
 * hosts a nested MeCoursePackage adapter that lists its child courses with the same fields and
 * click behaviour. clear and addCourses change the list in place, and each refreshes the view.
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
import pridera.pridera.Entity.MeCourseEntity;
import pridera.pridera.R;
import pridera.pridera.View.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MeCourseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so clear and addCourses mutate the very list the caller passed in.
     * getCount treats a null list as empty.
     */
    private List<MeCourseEntity.EntityBean.CourseListBeanX> courses;
    /**
     * Compared against "COURSE" and "LIVE" to pick one row layout and holder type for every row of
     * this adapter.
     */
    private String courseType;

    public MeCourseAdapter(Context context, List<MeCourseEntity.EntityBean.CourseListBeanX> courses,String courseType) {
        this.context = context;
        this.courses = courses;
        this.courseType=courseType;
    }

    // 清空数据
    public void clear() {
        courses.clear();
        notifyDataSetChanged();
    }

    //添加数据
    public void addCourses(List<MeCourseEntity.EntityBean.CourseListBeanX> list) {
        // A null or empty list is ignored, so no needless refresh is triggered.
        if (list != null && list.size() > 0) {
            courses.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as a Long, not the course entity.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MeCourseHdler meCourseHdler = null;
        MeLiveHdler meLiveHdler = null;
        // Only a fresh row is inflated and tagged with its holder. A recycled convertView already
        // carries the holder made for it.
        if (convertView == null) {
            if (courseType.equals("COURSE")) {
                convertView = View.inflate(context, R.layout.item_me_course, null);
                meCourseHdler = new MeCourseHdler(convertView);
                convertView.setTag(meCourseHdler);
            }
            else if (courseType.equals("LIVE")) {
                convertView = View.inflate(context, R.layout.item_me_live, null);
                meLiveHdler = new MeLiveHdler(convertView);
                convertView.setTag(meLiveHdler);
            }
        }
        // The holder is read back from the tag in both cases, so fresh and recycled rows take the
        // same path below. Only the holder matching courseType is set, and the other stays null.
        if (courseType.equals("COURSE")){
            meCourseHdler = (MeCourseHdler) convertView.getTag();
        }else if (courseType.equals("LIVE")){
            meLiveHdler= (MeLiveHdler) convertView.getTag();
        }

        // sellType picks how the row is filled. PACKAGE and COURSE write through meCourseHdler,
        // and LIVE writes through meLiveHdler. Items must therefore match the adapter's
        // courseType, because the other holder is null. Any other sell type leaves the row's
        // earlier content as it was.
        String sellType = courses.get(position).getSellType();
        if (sellType.equals("PACKAGE")) {//课程包
            meCourseHdler.viewPackage.setVisibility(View.VISIBLE);
            meCourseHdler.llPackage.setVisibility(View.VISIBLE);

            // A recycled row may have shown a single course before, so its course fields are reset.
            Glide.clear(meCourseHdler.courseImage);
            meCourseHdler.titleText.setText("");
            meCourseHdler.tvLecturer.setText("");
            meCourseHdler.playNum.setText("");
            meCourseHdler.tvBrowse.setText("");
            meCourseHdler.llCourse.setOnClickListener(null);

            meCourseHdler.tvPackage.setText(courses.get(position).getCourseName());
            // A new nested adapter is made on every bind, so even a recycled row lists the current
            // item's child courses.
            MeCoursePackage mcp = new MeCoursePackage(context, courses.get(position).getCourseList());
            meCourseHdler.lvMYKpoint.setAdapter(mcp);
        }else if (sellType.equals("COURSE")){//按课程售卖的
            meCourseHdler.viewPackage.setVisibility(View.GONE);
            // Hiding the package header and divider undoes a package layout that a recycled row
            // may still show.
            meCourseHdler.llPackage.setVisibility(View.GONE);


            // getLogo returns a path, which is appended to the fixed host to form the image URL.
            String url = "https://www.coursesite.example" + courses.get(position).getLogo();

            // Glide loads into courseImage asynchronously, and ALL caches both the source and the
            // resized image on disk.
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(meCourseHdler.courseImage);

            meCourseHdler.titleText.setText(courses.get(position).getTitle());
            // Teacher names are joined with commas, and the last iteration cuts the trailing
            // comma. For names A and B the text goes "A," then "A,B," and is trimmed to "A,B".
            // With no teachers the loop never runs and the text stays empty.
            List<String> nameList = new ArrayList<>();
            int teacherSize = courses.get(position).getTeacherList().size();
            for (int j = 0; j < teacherSize; j++) {
                nameList.add(courses.get(position).getTeacherList().get(j).getName());
            }
            String nameFinal = "";
            for (int k = 0; k < nameList.size(); k++) {
                nameFinal = nameFinal + nameList.get(k) + ",";
                if (k == nameList.size() - 1) {
                    nameFinal = nameFinal.substring(0, nameFinal.length() - 1);//末尾的“，”逗号去掉了
                }
            }

            meCourseHdler.tvLecturer.setText(nameFinal);
            meCourseHdler.playNum.setText(String.valueOf(courses.get(position).getCurrentPrice()));
            // The view count is concatenated with a text suffix first, so String.valueOf only
            // receives an already built string.
            meCourseHdler.tvBrowse.setText(String.valueOf(courses.get(position).getPageViewcount()+"人浏览 "));

            // The listener captures position, not the item. The course is looked up at click time
            // from whatever the list holds at that index then.
            meCourseHdler.llCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The course id travels as a String under "key_free", and it is the only extra
                    // for a non-live course.
                    bundle.putString("key_free", String.valueOf(courses.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        else if (sellType.equals("LIVE")){

            String url = "https://www.coursesite.example" + courses.get(position).getLogo();

            // Live logos use NONE, unlike course logos, so they are not cached on disk and only
            // Glide's memory cache can spare a network fetch.
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(meLiveHdler.courseImage_live);

            meLiveHdler.titleText.setText(courses.get(position).getCourseName());
            meLiveHdler.tvCourseTime.setText(String.valueOf(courses.get(position).getLessionNum()));
            meLiveHdler.llCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(courses.get(position).getCourseId()));
                    // Besides the course id, live rows add key_zhibo set to 1. This is the only
                    // extra that differs from the course click.
                    bundle.putInt("key_zhibo", 1);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Holder for item_me_course rows. It holds both the single-course fields and the package
     * header with its nested list, and getView fills one set or the other by sell type.
     */
    class MeCourseHdler {
        @BindView(R.id.courseImage)
        ImageView courseImage;
        @BindView(R.id.tv_lecturer)
        TextView tvLecturer;
        @BindView(R.id.playNum)
        TextView playNum;
        @BindView(R.id.tv_browse)
        TextView tvBrowse;
        @BindView(R.id.titleText)
        TextView titleText;

        @BindView(R.id.ll_course)
        LinearLayout llCourse;
        @BindView(R.id.lv_MY_Kpoint)
        NoScrollListView lvMYKpoint;
        @BindView(R.id.ll_package)
        LinearLayout llPackage;
        @BindView(R.id.tv_package)
        TextView tvPackage;
        @BindView(R.id.view_package)
        View viewPackage;

        MeCourseHdler(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for item_me_live rows, filled only for items whose sell type is LIVE.
     */
    class MeLiveHdler{

        @BindView(R.id.courseImage_live)
        ImageView courseImage_live;
        @BindView(R.id.iv_gif)
        ImageView ivGif;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.tv_course_time)
        TextView tvCourseTime;
        @BindView(R.id.ll_course)
        LinearLayout llCourse;

        MeLiveHdler(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Nested adapter for a package's child courses. Being an inner class, each instance needs a
     * MeCourseAdapter, and its own context and courses fields hide the outer ones.
     */
    public class MeCoursePackage extends BaseAdapter {
        private Context context;
        private List<MeCourseEntity.EntityBean.CourseListBeanX.CourseListBean> courses;

        public MeCoursePackage(Context context, List<MeCourseEntity.EntityBean.CourseListBeanX.CourseListBean> courses) {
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
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_mecourse_packag, null);
                convertView.setTag(new PackageViewHolder(convertView));
            }
            PackageViewHolder holder = (PackageViewHolder) convertView.getTag();

            // Each child row is filled the same way as a single-course row of the outer adapter:
            // logo, title, comma-joined teachers, price and view count.
            String logoUrl = "https://www.coursesite.example" + courses.get(position).getLogo();

            Glide.with(context)
                    .load(logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.courseImage);

            holder.titleText.setText(courses.get(position).getTitle());
            List<String> nameList = new ArrayList<>();
            int teacherSize = courses.get(position).getTeacherList().size();
            for (int j = 0; j < teacherSize; j++) {
                nameList.add(courses.get(position).getTeacherList().get(j).getName());
            }
            String nameFinal = "";
            for (int k = 0; k < nameList.size(); k++) {
                nameFinal = nameFinal + nameList.get(k) + ",";
                if (k == nameList.size() - 1) {
                    nameFinal = nameFinal.substring(0, nameFinal.length() - 1);//末尾的“，”逗号去掉了
                }
            }
            holder.tvLecturer.setText(nameFinal);

            holder.playNum.setText(String.valueOf(courses.get(position).getCurrentPrice()));
            holder.tvBrowse.setText(String.valueOf(courses.get(position).getPageViewcount()+"人浏览 "));

            // The click opens the child course's details by id, read at click time from this
            // adapter's list.
            holder.llCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(courses.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds the six views of one item_mecourse_packag row, bound by ButterKnife in its
         * constructor.
         */
        class PackageViewHolder {
            @BindView(R.id.courseImage)
            ImageView courseImage;
            @BindView(R.id.titleText)
            TextView titleText;
            @BindView(R.id.tv_lecturer)
            TextView tvLecturer;
            @BindView(R.id.playNum)
            TextView playNum;
            @BindView(R.id.tv_browse)
            TextView tvBrowse;
            @BindView(R.id.ll_course)
            LinearLayout llCourse;
            PackageViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
