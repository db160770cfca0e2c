/*
 * Supplies a three-tab filter menu for a course list: tab 0 picks a subject from a two-level list,
 * tab 1 picks free/package (or live) conditions plus one member type, and tab 2 picks a sort
 * order. The constructor inflates the header views and their matching content panels once, and the
 * menu view fetches them by tab index through getTabView and getMenuView. When a tab is bound or
 * changed, buildTabContent wires the click handlers for that panel. Each choice updates the header
 * text, calls notifyItemSelected and reports the result to the ScreenLisenter. The chosen member
 * type id is kept in selectedId and shared between the tag clicks and the confirm and reset
 * buttons.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import pridera.pridera.Entity.CourseEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.FlowLayout;
import pridera.pridera.View.ListPopuScreenMenuView;

import java.util.ArrayList;
import java.util.List;

public class ScreenMenuBaseAdapter<T> extends MenuBaseAdapter {

    /**
     * Receives every choice; it may stay null, in which case clicks still update the header text
     * but report nothing.
     */
    private ScreenLisenter listener;

    private Context context;
    private List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjects;
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    private List<CourseEntity.EntityBean.MemberTypeListBean> memberTypes;


    private int menuType;
    private int liveMode;//是否直播 默认不是 1是正在直播
    /**
     * Id of the member type tag now selected in the conditions panel, 0 when none; it is sent as
     * the third argument when the confirm button is pressed.
     */
    private int selectedId=0;

    private ListView courseListView;
    private ListView courseSonListView;

    private Button resetButton;
    private Button determineButton;
    private CheckBox freeCheckBox;
    private CheckBox packageCheckBox;
    private TextView allCourseText;

    private FlowLayout hotFlowLayout;

    /**
     * Holds the free and package boxes in that order.
     */
    List<CheckBox> checkBoxes = new ArrayList<>();
    private TextView selectedText;
    private LinearLayout screenLayout;

    private TextView tipText;

    /**
     * The one list is stored under both element types, and only parentSubjects is read by the
     * subject panel. memberTypes and liveMode must be assigned before initViews, because initViews
     * reads them to decide whether to build the member type tags.
     */
    public ScreenMenuBaseAdapter(List<T> parentSubjects, Context context, int menuType, int liveMode, List<CourseEntity.EntityBean.MemberTypeListBean> memberTypes) {
        this.context = context;
        this.parentSubjects = (List<CourseEntity.EntityBean.ParentSubjectListBean>) parentSubjects;
        this.courseList = (List<CourseEntity.EntityBean.CourseListBean>) parentSubjects;
        this.menuType = menuType;
        this.liveMode = liveMode;
        this.memberTypes = memberTypes;
        initMenuViews();
        initViews();
    }

    private ArrayList<View> contentViews;
    private View professionalView;
    private View conditionView;
    private View sortView;
    private ArrayList<String> sort;
    private ListView sortListView;

    private ArrayList<View> topViews;
    /**
     * Inflates the three header views in tab order. Only the subject header's label depends on
     * liveMode: it reads 直播专业 when liveMode is 1 and 课程专业 otherwise.
     */
    private void initMenuViews() {
        topViews=new ArrayList<>();
        View subjectTab= View.inflate(context,R.layout.item_menu1,null);
        TextView tv_tv=(TextView)subjectTab.findViewById(R.id.tv_tv);
        screenLayout=(LinearLayout)subjectTab.findViewById(R.id.ll_screen1);
        if (liveMode==1){
            tv_tv.setText("直播专业");
        }else {
            tv_tv.setText("课程专业");
        }
        topViews.add(subjectTab);
        View conditionTab= View.inflate(context,R.layout.item_menu2,null);
        topViews.add(conditionTab);
        View sortTab= View.inflate(context,R.layout.item_menu3,null);
        topViews.add(sortTab);
    }
    /**
     * Inflates the three content panels in the same order as the headers, so index n in
     * contentViews belongs to header n. In live mode the package box is relabelled and no member
     * type tags are built; otherwise tags appear only when memberTypes has at least one entry.
     */
    private void initViews() {
        contentViews=new ArrayList<>();
        professionalView=View.inflate(context,R.layout.item_course_professional,null);
        allCourseText=(TextView)professionalView.findViewById(R.id.tv_all_course);
        courseListView=(ListView)professionalView.findViewById(R.id.mLvCourse);
        courseSonListView=(ListView)professionalView.findViewById(R.id.mLvCourse_son);
        contentViews.add(professionalView);

        conditionView=View.inflate(context,R.layout.item_course_condition,null);
        freeCheckBox=(CheckBox)conditionView.findViewById(R.id.cb_free);
        packageCheckBox=(CheckBox)conditionView.findViewById(R.id.cb_package);
        hotFlowLayout=(FlowLayout)conditionView.findViewById(R.id.fl_product_hot);
        tipText=(TextView)conditionView.findViewById(R.id.textView);

        if (liveMode==1){
            tipText.setVisibility(View.GONE);
            packageCheckBox.setText("正在直播");//套餐改为正在直播
        }else {
            //直播模式不显示
            packageCheckBox.setText("套餐");
            if (memberTypes!=null&&memberTypes.size()>0){
                buildHotTags();
            }
        }
        resetButton=(Button)conditionView.findViewById(R.id.bt_reset);
        determineButton=(Button)conditionView.findViewById(R.id.bt_determine);
        checkBoxes.add(freeCheckBox);
        checkBoxes.add(packageCheckBox);
        contentViews.add(conditionView);

        sortView=View.inflate(context,R.layout.item_course_sort,null);
        sortListView=(ListView)sortView.findViewById(R.id.mLvSort);
        contentViews.add(sortView);

    }

    /**
     * Rebuilds one tag per member type, so flow layout child j always stands for memberTypes entry
     * j; the click handler relies on this to reset the other tags' backgrounds. Tags act as a
     * single choice. Tapping an unselected tag marks it, stores its id in selectedId and clears
     * all the others. Tapping the selected tag clears it and sets selectedId back to 0. With three
     * types and the second selected, tapping the third leaves the flags false, false, true.
     */
    private void buildHotTags() {
        //移除所有view
        hotFlowLayout.removeAllViews();
        for (int i=0;i<memberTypes.size();i++){
            // Copied into a final local so that each listener keeps its own index.
            final int index=i;
            final TextView textView=new TextView(context);
            textView.setBackgroundResource(R.drawable.radio);
            textView.setGravity(Gravity.CENTER);
            textView.setText(memberTypes.get(i).getTitle());
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = Utils.dp2px(5);
            textView.setLayoutParams(layoutParams);
            //动态添加的改变按选中状态的点击事件
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //单选，选中一个其他的不能被选中
                    if (!memberTypes.get(index).getIsBoolean()){
                        memberTypes.get(index).setBoolean(true);
                        textView.setBackgroundResource(R.drawable.selected);
                        selectedId=memberTypes.get(index).getId();
                        //其他的设置为false;
                        for (int j=0;j<memberTypes.size();j++){
                            if (j==index){
                                continue;
                            }
                            memberTypes.get(j).setBoolean(false);
                            hotFlowLayout.getChildAt(j).setBackgroundResource(R.drawable.radio);
                        }
                    }else {
                        selectedId=0;
                        memberTypes.get(index).setBoolean(false);
                        textView.setBackgroundResource(R.drawable.radio);
                    }
                }
            });
            // Vertical padding scales with screen density, while the 40 and 50 horizontal values
            // are raw pixels.
            int padding = Utils.dp2px(4);
            textView.setPadding(40, padding, 50, padding);
            hotFlowLayout.addView(textView);
        }
    }


    @Override
    public int getTabCount() {
        // Always 3 headers: 0 subject, 1 conditions, 2 sort. The contentViews and topViews lists use the
        // same indexes.
        return topViews.size();
    }

    /**
     * Returns the same panel instance every time; the container and menu view arguments are not
     * used.
     */
    @Override
    public View getMenuView(int position,FrameLayout parentContainer,ListPopuScreenMenuView listPopuChooseMenuView) {
        return contentViews.get(position);
    }
    @Override
    public View getTabView(int position, LinearLayout parentContainer, ListPopuScreenMenuView listPopuChooseMenuView) {
        return topViews.get(position);
    }

    /**
     * Restores the default text colour of a header's label.
     */
    @Override
    public void recycleView(View v) {
        TextView textView = (TextView) v.findViewById(R.id.tv_tv);
        textView.setTextColor(Utils.getColor2(R.color.color_33));
    }

    /**
     * Resets the label colour, then wires the handlers for the panel at this index.
     */
    @Override
    public void bindView(View v, int positon) {
        TextView textView = (TextView) v.findViewById(R.id.tv_tv);
        textView.setTextColor(Utils.getColor2(R.color.color_33));
        buildTabContent(v,positon);
    }
    /**
     * Clears the old header's colour and gives the old header the pressed box background and the
     * new one the normal box background. It then rewires the handlers for the old position's
     * panel.
     */
    @Override
    public void updateView(View vOld, View vNew, int positonOld, int positonNew) {
        TextView textViewOld = (TextView) vOld.findViewById(R.id.tv_tv);
        TextView textViewNew = (TextView) vNew.findViewById(R.id.tv_tv);
        textViewOld.setTextColor(Utils.getColor2(R.color.color_33));
        LinearLayout vOld_screen = (LinearLayout) vOld.findViewById(R.id.ll_screen1);
        LinearLayout vNew_screen= (LinearLayout) vNew.findViewById(R.id.ll_screen1);
        vOld_screen.setBackgroundResource(R.drawable.select_box_press);
        vNew_screen.setBackgroundResource(R.drawable.select_box);
        buildTabContent(vOld,positonOld);
    }
    /**
     * Sets up click handling for one panel; view is the header whose label is rewritten and passed
     * to notifyItemSelected. Each call builds fresh listeners, and for tabs 0 and 2 fresh
     * adapters, so calling it again replaces the earlier wiring rather than adding to it.
     */
    private void buildTabContent(final View view, int position) {
        if(position==0){
            ScreenCourseListViewAdapter courseListViewAdapter=new ScreenCourseListViewAdapter(context,parentSubjects);
            courseListView.setAdapter(courseListViewAdapter);
            // "全部" reports subject id "0"; it works as soon as the tab is open.
            allCourseText.setOnClickListener(new View.OnClickListener() {//全部选择
                @Override
                public void onClick(View v2) {
                    TextView tv_tv=(TextView)view.findViewById(R.id.tv_tv);
                    tv_tv.setText("全部");
                    notifyItemSelected(view);
                    if (listener != null) {
                        listener.onScreenSelected("0",0,0);
                    }
                }
            });
            // 列表项的点击事件
            courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
                    // A parent with sub-subjects only fills the right-hand list and reports
                    // nothing yet. A parent without any clears the right-hand list and reports its
                    // own subject id at once, without changing the header label.
                    if (parentSubjects.get(position).getSubjectList()!=null&&parentSubjects.get(position).getSubjectList().size()>0){
                        CourseMenuSonAdapter adapter =new CourseMenuSonAdapter(context, parentSubjects.get(position).getSubjectList());
                        courseSonListView.setAdapter(adapter);
                    }else {
                        courseSonListView.setAdapter(null);
                        notifyItemSelected(view);
                        if (listener != null) {
                            listener.onScreenSelected(String.valueOf(parentSubjects.get(position).getSubjectId()),0,0);
                        }
                    }
                    // 子列表项的点击事件
                    courseSonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position2, long id) {
                           // position is the parent row captured from the outer click, so the
                           // child is looked up under the parent tapped last. This listener is
                           // replaced on every parent tap.
                           String name= parentSubjects.get(position).getSubjectList().get(position2).getSubjectName();
                            TextView tv_tv=(TextView)view.findViewById(R.id.tv_tv);
                            tv_tv.setText(name);
                            notifyItemSelected(view);
                            if (listener != null) {
                                listener.onScreenSelected(String.valueOf(parentSubjects.get(position).getSubjectList().get(position2).getSubjectId()),0,0);
                            }
                        }
                    });
                }
            });
        }
        if(position==1){//筛选条件
            // A detached TextView used only to assemble the summary text; it is never added to a
            // layout.
            selectedText=new TextView(context);
            //活动筛选点击确定
            determineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    // Builds the title from the ticked boxes: both ticked gives 免费套餐, and none
                    // ticked gives 筛选条件. The current selectedId is sent with it even when the
                    // title reads 筛选条件.
                    selectedText.setText("");
                    if (freeCheckBox.isChecked()){
                        selectedText.append("免费");
                    }
                    if (packageCheckBox.isChecked()) {
                        selectedText.append("套餐");
                    }
                    if (!packageCheckBox.isChecked()&&!freeCheckBox.isChecked()){
                        selectedText.setText("筛选条件");//全部条件
                    }
                    if (listener != null) {
                        listener.onScreenSelected(selectedText.getText().toString(),1,selectedId);
                    }
                    TextView tv_tv=(TextView)view.findViewById(R.id.tv_tv);
                    notifyItemSelected(view);
                }
            });
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    // Reports the reset with tab 1 and id 0 before the boxes and selectedId are
                    // cleared.
                    TextView tv_tv=(TextView)view.findViewById(R.id.tv_tv);
                    tv_tv.setText("筛选条件");
                    if (listener != null) {
                        listener.onScreenSelected("筛选条件",1,0);
                    }
                    freeCheckBox.setChecked(false);
                    packageCheckBox.setChecked(false);
                    selectedId=0;
                    //每次重置的时候  循环遍历设置选中项改为false
                    if (memberTypes!=null&&memberTypes.size()>0
                            &&liveMode==0){//直播模式没有会员类型，排除
                        // Clearing the flag keeps the next tap on that tag from being read as a
                        // deselect. Rebuilding the tags redraws each one with the unselected
                        // background.
                        for (int i=0;i<memberTypes.size();i++){
                            if (memberTypes.get(i).getIsBoolean()){
                                memberTypes.get(i).setBoolean(false);
                                buildHotTags();
                            }
                        }
                    }
                    notifyItemSelected(view);
                }
            });
        }
        if (position==2){//组合排序
            // The sort labels are rebuilt each time this panel is wired. The tapped index picks
            // the label used both as the header text and as the callback title, sent with tab
            // index 2.
            sort=new ArrayList<>();
            sort.add("综合排序");
            sort.add("最新课程");
            sort.add("热门课程");
            sort.add("价格从低到高");
            sort.add("价格从高到低");
            sortListView.setAdapter(new SortItemAdapter());
            sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
                    TextView tv_tv=(TextView)view.findViewById(R.id.tv_tv);
                    tv_tv.setText(sort.get(position));
                    notifyItemSelected(view);
                    if (listener != null) {
                        listener.onScreenSelected(sort.get(position),2,0);
                    }
                }
            });
        }
    }

    /**
     * Lists the sort labels; it shows nothing until tab 2 has been wired and sort filled.
     */
    class SortItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sort ==null?0: sort.size();
        }
        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the label.
            return getItemId(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles rows through a holder stored in the view tag, so the label lookup happens
            // once per row view.
            SortItemHolder holder;
            if(convertView==null){
                holder=new SortItemHolder();
                convertView=View.inflate(context, R.layout.item_text_professional,null);
                holder.label=(TextView)convertView.findViewById(R.id.tv_course_professional);
                convertView.setTag(holder);
            }else{
                holder=(SortItemHolder)convertView.getTag();
            }
            holder.label.setText(sort.get(position));
            return convertView;
        }
        class SortItemHolder{
            TextView label;
        }
    }


    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setScreenListener(ScreenLisenter listener) {
        this.listener = listener;
    }

    boolean expanded = false;

    /**
     * 设置点击接口监听器
     *
     */
    public interface ScreenLisenter {

        /**
         * title is the subject id for tab 0, the condition text for tab 1 and the sort label for
         * tab 2, and position is the tab index. selectId is non-zero only for a tab 1 confirm made
         * while a member type tag is chosen.
         */
        void onScreenSelected(String title, int position,int selectId);


    }

}
