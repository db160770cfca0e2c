/*
 * Supplies the two-tab filter bar for the book list: a subject tab with a two-level subject
 * picker, and a sort tab with five fixed orders. Tab headers and dropdown bodies are inflated once
 * in the constructor and handed out by position. bindView and updateView call setupMenu to attach
 * adapters and click handlers to those prebuilt lists. Each choice relabels the tab header, calls
 * notifyItemSelected and reports through ScreenLisenter as (id or sort label, type, 0), where type
 * is 0 for a subject and 1 for a sort order.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import pridera.pridera.Entity.BookEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.ListPopuScreenMenuView;

import java.util.ArrayList;
import java.util.List;

public class BookMenuBaseAdapter extends MenuBaseAdapter {


    /**
     * The dropdown bodies, kept so that setupMenu can reach their inner lists after inflation.
     */
    private View courseView, sortView;
    private Context context;
    /**
     * In both lists index 0 is the subject tab and index 1 the sort tab; getTabCount reads the
     * header list's size, which is 2.
     */
    private ArrayList<View> topViews, contentViews;
    /**
     * Rebuilt on every setupMenu call for tab 1, and read by both the sort adapter and its click
     * handler.
     */
    private ArrayList<String> sortNames;
    private ListView courseListView, sonCourseListView, sortListView;
    /**
     * Indexes from list clicks are looked up in this list directly, and it is shared with
     * BookCourseListViewAdapter.
     */
    private List<BookEntity.EntityBean.ParentSubjectListBean> parentSubjects;
    private TextView allCourseText;
    /**
     * Optional; every report checks it for null, so a choice still relabels the header when no
     * listener is set.
     */
    private ScreenLisenter screenListener;

    /**
     * All views are built here, so the Context must be able to inflate layouts; parentSubjects is
     * only read later, when tab 0 is set up.
     */
    public BookMenuBaseAdapter(Context context,   List<BookEntity.EntityBean.ParentSubjectListBean> parentSubjects) {
        this.context = context;
        this.parentSubjects = parentSubjects;
        initTopViews();
        initContentViews();
    }


    /**
     * Header 0 gets its label in code; header 1 keeps whatever its layout defines.
     */
    private void initTopViews() {
        topViews = new ArrayList<>();
        //初始化第一个部分的视图
        View view1 = View .inflate(context, R.layout.item_menu1_book, null);
        TextView tvTV = (TextView) view1.findViewById(R.id.tv_tv);
        tvTV.setText("图书专业");
        topViews.add(view1);

        //初始化第二个部分的视图
        View view2 = View.inflate(context, R.layout.item_menu3_book, null);
        topViews.add(view2);
    }

    /**
     * Built in the same order as initTopViews, so one position selects both a header and its
     * dropdown.
     */
    private void initContentViews() {
        contentViews = new ArrayList<>();
        //第一个用于显示图书专业的视图
        courseView = View.inflate(context, R.layout.item_course_professional, null);
        allCourseText = (TextView) courseView.findViewById(R.id.tv_all_course);
        courseListView = (ListView) courseView.findViewById(R.id.mLvCourse);
        sonCourseListView = (ListView) courseView.findViewById(R.id.mLvCourse_son);
        contentViews.add(courseView);

        //第二个部分用于显示排序方式的视图
        sortView = View.inflate(context, R.layout.item_course_sort, null);
        sortListView = (ListView) sortView.findViewById(R.id.mLvSort);
        contentViews.add(sortView);
    }

    @Override
    public int getTabCount() {
        return topViews.size();
    }

    /**
     * Returns the same prebuilt view on every call; parentView and popView are not used.
     */
    @Override
    public View getMenuView(final int position, final FrameLayout parentView, ListPopuScreenMenuView popView) {
        //下拉菜单内容部分的视图已在初始化时创建好，直接提供出去
        View view = contentViews.get(position);
        return view;
    }

    @Override
    public View getTabView(int position, LinearLayout coverView, ListPopuScreenMenuView popView) {
        //顶部菜单栏的视图已在初始化时创建好，直接提供出去
        View view = topViews.get(position);
        return view;
    }

    /**
     * The view must contain an R.id.tv_tv TextView; otherwise findViewById returns null and
     * setting the color fails.
     */
    @Override
    public void recycleView(View view) {
        //恢复标签文字的颜色
        TextView tvTv = (TextView) view.findViewById(R.id.tv_tv);
        tvTv.setTextColor(Utils.getColor2(R.color.color_33));
    }

    /**
     * Resets the label color as recycleView does, then wires the dropdown for this position.
     */
    @Override
    public void bindView(View view, int position) {
        //恢复标签文字的颜色并初始化对应的下拉内容
        TextView tvTv = (TextView) view.findViewById(R.id.tv_tv);
        tvTv.setTextColor(Utils.getColor2(R.color.color_33));
        setupMenu(view, position);

    }

    /**
     * Only positions 0 and 1 act. Each call replaces the adapters and listeners on the shared
     * lists, so repeated calls leave a single set of handlers.
     */
    private void setupMenu(View view, int position) {
        // The header view is captured for the click handlers, which relabel it.
        final View finalView = view;
        if (position == 0) {
            BookCourseListViewAdapter adapter1 = new BookCourseListViewAdapter(context, parentSubjects);
            courseListView.setAdapter(adapter1);
            //如果选中为全部，则提交请求数据到父控件
            allCourseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView tvTV = (TextView) finalView.findViewById(R.id.tv_tv);
                    tvTV.setText("全部");
                    notifyItemSelected(finalView);
                    if (null != screenListener) {
                        // The id "0" with type 0 is what this adapter reports for all subjects.
                        screenListener.onScreenChanged("0", 0, 0);
                    }
                }
            });
            courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int subjectIndex, long l) {
                    // A subject whose child list is null or empty is reported at once by its own
                    // id. A subject with children only fills the second list and waits for a child
                    // click.
                    if (parentSubjects.get(subjectIndex).getSubjectList() == null||parentSubjects.get(subjectIndex).getSubjectList().size()<=0) {
                        //没有子标签，直接提交选中的专业
                        sonCourseListView.setAdapter(null);
                        notifyItemSelected(finalView);
                        if (null != screenListener) {
                            screenListener.onScreenChanged(String.valueOf(parentSubjects.get(subjectIndex).getSubjectId()), 0, 0);
                        }
                    }else{
                        //选中区域为子标签区
                        BookMenuSonAdapter adapter2 = new BookMenuSonAdapter(context, parentSubjects.get(subjectIndex).getSubjectList());
                        sonCourseListView.setAdapter(adapter2);
                    }
                    //选中为子标签的时候则绑定点击事件，提交相关的请求码到父控件
                    sonCourseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int sonCourseIndex, long l) {
                            //显示选中的子标签内容
                            String subjectName = parentSubjects.get(subjectIndex).getSubjectList().get(sonCourseIndex).getSubjectName();
                            TextView tvTV = (TextView) finalView.findViewById(R.id.tv_tv);
                            tvTV.setText(subjectName);
                            notifyItemSelected(finalView);
                            if (null != screenListener) {
                                //提交选中的子标签请求码
                                screenListener.onScreenChanged(String.valueOf(parentSubjects.get(subjectIndex).getSubjectList().get(sonCourseIndex).getSubjectId()), 0, 0);
                            }
                        }
                    });
                }
            });
        }
        if (position == 1) {
            // The five labels are what the list shows and also what is reported, so the string
            // itself identifies the order.
            sortNames = new ArrayList<>();
            sortNames.add("综合排序");
            sortNames.add("最新课程");
            sortNames.add("热门课程");
            sortNames.add("价格从低到高");
            sortNames.add("价格从高到低");

            // A local class, so it reads sortNames and context from the enclosing adapter at call
            // time.
            class SortMenuAdapter extends BaseAdapter {
                @Override
                public int getCount() {
                    return sortNames == null ? 0 : sortNames.size();
                }

                @Override
                public Object getItem(int position) {
                    // Returns the boxed position, not the label.
                    return getItemId(position);
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup viewGroup) {
                    ViewFreeHolder holder = null;
                    if (convertView == null) {
                        holder = new ViewFreeHolder();
                        convertView = View.inflate(context, R.layout.item_text_professional, null);
                        holder.nameText = (TextView) convertView.findViewById(R.id.tv_course_professional);
                        convertView.setTag(holder);
                    }
                    holder = (ViewFreeHolder) convertView.getTag();
                    holder.nameText.setText(sortNames.get(position));
                    return convertView;
                }
                class ViewFreeHolder {
                    TextView nameText;
                }
            }
            SortMenuAdapter adapter = new SortMenuAdapter();
            sortListView.setAdapter(adapter);
            sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    TextView tv_tv = (TextView) finalView.findViewById(R.id.tv_tv);
                    tv_tv.setText(sortNames.get(i));
                    notifyItemSelected(finalView);
                    if (null != screenListener) {
                        // Type 1 marks a sort choice, and the label, for example "热门课程" at index
                        // 2, is passed where subject reports pass an id.
                        screenListener.onScreenChanged(sortNames.get(i), 1, 0);
                    }
                }
            });
        }
    }

    /**
     * Resets the old header's text color, gives the old header the pressed background and the new
     * header the plain box, then runs setupMenu again for the old position.
     */
    @Override
    public void updateView(View oldView, View newView, int oldPosition, int newPosition) {
        //切换菜单时更新两个标签的颜色和背景，并初始化第一个标签对应的下拉内容
        TextView tvTvOld = (TextView) oldView.findViewById(R.id.tv_tv);

        TextView tvTvNew = (TextView) newView.findViewById(R.id.tv_tv);

        tvTvOld.setTextColor(Utils.getColor2(R.color.color_33));

        LinearLayout llOld = (LinearLayout) oldView.findViewById(R.id.ll_screen1);
        LinearLayout llNew = (LinearLayout) newView.findViewById(R.id.ll_screen1);
        llOld.setBackgroundResource(R.drawable.select_box_press);
        llNew.setBackgroundResource(R.drawable.select_box);

        setupMenu(oldView, oldPosition);
    }

    //Listener for changes of the screen conditions
    public static interface ScreenLisenter {
        /**
         * ids holds a subject id as a string or a sort label; type is 0 for subjects and 1 for
         * sort; every call in this class passes 0 as hasGeneralSubject.
         */
        public void onScreenChanged(String ids, int type, int hasGeneralSubject);
    }

    /**
     * Can be set after construction; the handlers read the field at click time, so the most recent
     * listener receives the reports.
     */
    public void setScreenListener(ScreenLisenter screenListener) {
        this.screenListener = screenListener;
    }

}
