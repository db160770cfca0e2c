/*
 * Lists the courses bundled in a course package and offers to buy the package. The entity from the
 * fragment arguments fills the header title, price and buy button, and an inner adapter turns its
 * course list into rows showing logo, name, price, view count and teachers. Tapping a row opens
 * that course's details by id; the buy button leads to login or the purchase screen. Views are
 * bound and the entity is read in createView, the adapter is built from it afterwards in initData,
 * and the bindings are released in onDestroyView.
 */
package pridera.pridera.Fragment.Course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import pridera.pridera.Activity.BuyNowActivity;
import pridera.pridera.Activity.CourseDetailsActivity;
import pridera.pridera.Activity.MePage.LoginPageActivity;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.CoursePlayEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;

import java.util.ArrayList;

public class CourseKpointFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.lv_kpoint)
    ListView lvKpoint;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    private CurseKpointAdapter adapter;
    /**
     * Shared with the adapter; row positions index getCourseListOfPackge() on this object.
     */
    private CoursePlayEntity.EntityBean courseEntity;

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.kpoint_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // The arguments must carry the package entity under this key; createView reads it before
        // initData builds the adapter from it.
        courseEntity = (CoursePlayEntity.EntityBean) bundle.getSerializable("directorySerializable");
        bundle.getString("coursedirectoryID");

        boolean ok = courseEntity.getisIsok();
        // An owned package hides the buy button.
        if (ok) {
            btCourseBuy.setVisibility(View.GONE);
        }
        String courseName = courseEntity.getCourse().getTitle();
        tvCourseTitle.setText(courseName);
        double currentPrice = courseEntity.getCourse().getCurrentPrice();
        tvCoursePrice.setText(String.valueOf(currentPrice));
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new CurseKpointAdapter(context, courseEntity);
        lvKpoint.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        // The fragment itself is the item listener; its onItemClick below maps the row position
        // back to the package list.
        lvKpoint.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Intent intent = new Intent();
        intent.setClass(context, CourseDetailsActivity.class);
        Bundle bundle = new Bundle();
        // Position 2 opens details for the third course in the package list; the id travels as a
        // string under key_free.
        String courseId = String.valueOf(courseEntity.getCourseListOfPackge().get(position).getCourseId());
        bundle.putString("key_free", courseId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Only two routes here: no logged-in user (userId 0) goes to login, and anyone else goes to
     * BuyNowActivity with the package entity and pay type COURSE, whatever the price.
     */
    @OnClick(R.id.bt_course_buy)
    public void onViewClicked() {
        Intent intent = new Intent();
        if (Constants.userId == 0) {
            intent.setClass(context, LoginPageActivity.class);
            context.startActivity(intent);
        } else {
            intent.setClass(context, BuyNowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("buy_entity", courseEntity);
            bundle.putString("type_pay", "COURSE");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Read-only adapter over the package's course list; each row also shows the teachers of the
     * whole entity, so every row lists the same names.
     */
    public class CurseKpointAdapter extends BaseAdapter {
        private Context context;
        private CoursePlayEntity.EntityBean courseEntity;

        public CurseKpointAdapter(Context context, CoursePlayEntity.EntityBean courseEntity) {
            this.context = context;
            this.courseEntity = courseEntity;
        }

        @Override
        public int getCount() {
            // A null course list counts as empty, giving zero rows.
            return courseEntity.getCourseListOfPackge() == null
                    ? 0
                    : courseEntity.getCourseListOfPackge().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed, rather than a course object, so getItem(3)
            // yields 3.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KpointViewHolder holder;
            // Reused rows already carry their holder as tag, so views are looked up only when a
            // row is first inflated.
            if (convertView != null) {
                holder = (KpointViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(context, R.layout.item_kponit, null);
                holder = new KpointViewHolder(convertView);
                convertView.setTag(holder);
            }
            String logo = courseEntity.getCourseListOfPackge().get(position).getLogo();
            // The logo field holds a path that is appended to the site host to form the image URL.
            Glide
                    .with(context)
                    .load("https://www.courseapp.example" + logo)
                    .into(holder.courseImage);
            holder.courseName.setText(courseEntity.getCourseListOfPackge().get(position).getCourseName());
            // The playNum view shows the course price.
            holder.playNum.setText(String.valueOf(courseEntity.getCourseListOfPackge().get(position).getCurrentPrice()));
            holder.tvKpoinBrowse.setText(String.valueOf(courseEntity.getCourseListOfPackge().get(position).getPageViewcount()) + "人浏览");
            //老师
            int size = courseEntity.getTeacherList().size();
            ArrayList<String> teacherLISt = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                String name = courseEntity.getTeacherList().get(i).getName();
                teacherLISt.add(name);
            }
            String teacherName = "";
            String teacherNames = null;
            // Names are joined with commas and the trailing comma is cut on the last pass: [A, B]
            // builds "A,B," and becomes "A,B". With no teachers the loop never runs and
            // teacherNames stays null, which TextView shows as empty text.
            for (int i = 0; i < teacherLISt.size(); i++) {
                teacherName += teacherLISt.get(i) + ",";
                if (i == teacherLISt.size() - 1) {
                    // 去掉最后一个逗号
                    teacherNames = teacherName.substring(0, teacherName.length() - 1);
                }
            }
            holder.tvLecturer.setText(teacherNames);

            return convertView;
        }

        /**
         * Holds the row views found once per inflated row; ButterKnife fills the fields in the
         * constructor.
         */
        class KpointViewHolder {
            @BindView(R.id.courseName)
            TextView courseName;
            @BindView(R.id.tv_lecturer)
            TextView tvLecturer;
            @BindView(R.id.playNum)
            TextView playNum;
            @BindView(R.id.courseImage)
            ImageView courseImage;
            @BindView(R.id.tv_kpoin_browse)
            TextView tvKpoinBrowse;

            KpointViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
