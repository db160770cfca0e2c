/*
 * Drives an expandable list of downloadable course sections, where each group row is a section and
 * each child row a lesson. Both kinds of row keep a checked flag on the entity objects passed in.
 * Clicks on a group or child box flip those flags, recompute the group flag and the total checked
 * count, and rebuild downloadList, a list of string maps holding the fields needed to download one
 * item. Results go out through three listeners: the checked count, whether every group is checked,
 * and the current download list. All three setters must therefore be called before any box is
 * clicked or setAllChecked runs. A group with no children stands for a single downloadable item
 * itself.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import pridera.pridera.Entity.CoursePlayEntity;
import pridera.pridera.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadExpandableAdapter extends BaseExpandableListAdapter {


  /**
   * Total of checked items, rebuilt from scratch by updateCheckedCount. A childless group counts
   * as one; otherwise each checked child counts as one.
   */
  private        int checkedCount   = 0;
  /**
   * Keys of each download map. The duplicate and removal checks below look up the literal strings
   * "vid" and "KpointId", which equal vidKey and kpointIdKey, so changing these values alone stops
   * those lookups from matching.
   */
  private        String partnerIdKey = "PartnerId";
  private        String vidKey       = "vid";
  private        String kpointIdKey  = "KpointId";
  private        String tokenKey     = "token";
  private        String nameKey      = "name";
  private        String lengthKey    = "length";
  private        String definitionKey = "definition";

  /**
   * Shared with the caller: check flags are written straight onto these entity objects. Every
   * lookup by position calls size() on a group's getKpointList(), so that list must be non-null.
   */
  private List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> groups;//父view的数据

  private Context context;
  /**
   * Selection across all groups, kept in step item by item by updateDownloadList. This same list
   * object, not a copy, is returned and handed to the download listener each time.
   */
  private List<Map<String,String>> downloadList = new ArrayList<>();

  public DownloadExpandableAdapter(Context context, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> groups) {

    this.context = context;
    this.groups = groups;//赋值
  }

  /**
   * @param checked 是否选中标记
   * @param groupPosition 父位置
   * @param parentKpointList 父
   */
  private void setGroupChecked(boolean checked, int groupPosition,List<CoursePlayEntity.EntityBean.ParentKpointDownListBean>parentKpointList){
    // Writes the flag onto the group and then onto every child whatever its canDown value;
    // updateDownloadList does the canDown filtering afterwards.
    parentKpointList.get(groupPosition).setIsChecked(checked);

    for (int i = 0; i < parentKpointList.get(groupPosition).getKpointList().size(); i++) {
      parentKpointList.get(groupPosition).getKpointList().get(i).setIsChecked(checked);
    }

    // Redraws the rows, then recounts and notifies the count listener, which must already be set.
    notifyDataSetChanged();
    updateCheckedCount();
  }

  /**
   * Brings downloadList in line with the flags of one group and returns the shared list. For
   * example, take a group with child A (checked, canDown "true") and child B (unchecked). A's map
   * is added unless an entry already has A's vid and KpointId, and any entry matching B is
   * removed.
   */
  public List<Map<String,String>> updateDownloadList(int groupPosition, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList){

    // Childless group: the group's own fields form the single download entry.
    if (parentKpointList.get(groupPosition).getKpointList().size()==0){
      Map<String, String> map = new HashMap<>();
      if (parentKpointList.get(groupPosition).getIsChecked()){
          map.put(partnerIdKey, parentKpointList.get(groupPosition).getPartnerId());
          map.put(vidKey, parentKpointList.get(groupPosition).getVid());
          map.put(kpointIdKey, String.valueOf(parentKpointList.get(groupPosition).getKpointId()));
          map.put(tokenKey, parentKpointList.get(groupPosition).getToken());
          map.put(nameKey,parentKpointList.get(groupPosition).getName());
          map.put(lengthKey,parentKpointList.get(groupPosition).getLength());
          map.put(definitionKey,parentKpointList.get(groupPosition).getDefinition());


        //初始化判断条件
          boolean flag = true;
        //如果至少有一个存在
        if (downloadList.size()>0){
          // For a childless group, an existing entry with the same vid alone counts as already
          // present.
          for (int j=0;j<downloadList.size();j++){
            if (TextUtils.equals(downloadList.get(j).get("vid"),parentKpointList.get(groupPosition).getVid())){
              flag = false;
              break;
            }
          }
          if (flag){//为了一个一个添加 看看是否有重复的

            downloadList.add(map);
          }
        }
        else {
          // With an empty list there is nothing to clash with, so the map is added directly.
          downloadList.add(map);
        }
      }
      else {
        // Group unchecked: entries whose vid and KpointId both match this group are removed.
        for (int j=0;j<downloadList.size();j++){
          if (TextUtils.equals(parentKpointList.get(groupPosition).getVid(),downloadList.get(j).get("vid"))&&TextUtils.equals(downloadList.get(j).get("KpointId"), String.valueOf(parentKpointList.get(groupPosition).getKpointId()))){
            downloadList.remove(j);
          }
        }
      }
    }else {
    // Group with children: each child is added or removed on its own, by its own flag.
    for (int i=0;i<parentKpointList.get(groupPosition).getKpointList().size();i++){
          Map<String, String> map = new HashMap<>();

          // A checked child must have a non-null canDown. Only the exact string "true" lets it be
          // added; a checked child failing this falls to the removal branch.
          if (parentKpointList.get(groupPosition).getKpointList().get(i).getIsChecked()&&parentKpointList.get(groupPosition).getKpointList().get(i).getCanDown().equals("true")){

            map.put(partnerIdKey, parentKpointList.get(groupPosition).getKpointList().get(i).getPartnerId());
            map.put(vidKey, parentKpointList.get(groupPosition).getKpointList().get(i).getVid());
            map.put(kpointIdKey, String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(i).getKpointId()));
            map.put(tokenKey, parentKpointList.get(groupPosition).getKpointList().get(i).getToken());
            map.put(nameKey,parentKpointList.get(groupPosition).getKpointList().get(i).getName());
            map.put(lengthKey,parentKpointList.get(groupPosition).getKpointList().get(i).getLength());
            map.put(definitionKey,parentKpointList.get(groupPosition).getKpointList().get(i).getDefinition());

              Log.e("TAG", "" + parentKpointList.get(groupPosition).getKpointList().get(i).getLength());
              boolean b = true;
              if (downloadList.size()>0){
                for (int j=0;j<downloadList.size();j++){
                  // Here vid and KpointId together decide a duplicate, so one vid under two
                  // different points yields two entries.
                  if (TextUtils.equals(downloadList.get(j).get("vid"),parentKpointList.get(groupPosition).getKpointList().get(i).getVid())&& TextUtils.equals(downloadList.get(j).get("KpointId"), String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(i).getKpointId()))){
                    b = false;
                     break;
                  }
                }
                if (b){//为了一个一个添加 看看是否有重复的
                  downloadList.add(map);
                }
              }
              else {
                downloadList.add(map);
              }
          }else {
            // Unchecked or not downloadable: any entry matching this child's vid and KpointId is
            // dropped.
            for (int j=0;j<downloadList.size();j++){
              if (TextUtils.equals(downloadList.get(j).get("vid"),parentKpointList.get(groupPosition).getKpointList().get(i).getVid())&&TextUtils.equals(downloadList.get(j).get("KpointId"), String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(i).getKpointId()))){
                 downloadList.remove(j);
              }
            }
          }
        }
    }
    Log.e("TAG", "downLodList=" + downloadList);
    return downloadList;
  }
  /**
   * 点击计算被选中商品数量
   */
  public void updateCheckedCount(){
    // Recounts from the flags rather than adjusting by one, so the total stays right after bulk
    // changes. A checked child counts even when it cannot be downloaded. Example: a checked
    // childless group plus a group with children {checked, unchecked, checked} gives 1 + 2 = 3.
    checkedCount = 0;
    for (int i = 0; i < groups.size(); i++) {
      Log.e("TAG", "parentKpointList.get(i).getVideoType()=== "+ groups.get(i).getVideoType());
      if (groups.get(i).getKpointList().size()==0){
        if (groups.get(i).getIsChecked()){
          checkedCount++;
        }
      }
      else{
        for (int j = 0; j < groups.get(i).getKpointList().size(); j++) {
          if (groups.get(i).getKpointList().get(j).getIsChecked()) {
            checkedCount++;
          }
        }
      }
    }
    // goodsCheckedListener must be set before any recount, since it is called on every one.
    goodsCheckedListener.onGoodsCheckedChange(checkedCount);
  }

  /**
   * 选中的下载数据回调
   */
  public interface AllDownloadData{
    /**
     * Receives the whole current downloadList; every call in this class passes true as flag.
     */
    void onAllDownloadData(List<Map<String,String>> downloadBeenList, boolean flag);
  }

  /**增加全选按钮是否继续需要的
   *
   */
  public interface OnAllCheckedBoxNeedChangeListener{
    /**
     * Told after each box click whether every group is now checked, as judged by isAllChecked.
     */
    void onCheckedBoxNeedChange(boolean allChecked);
  }

  /**获取商品选中状态数量
   *
   */
  public interface OnGoodsCheckedChangeListener{
    /**
     * Given the total computed by updateCheckedCount.
     */
    void onGoodsCheckedChange(int checkedCount);
  }



  /**获取商品选中状态监听
   * 声明接口的对象
   */
  OnGoodsCheckedChangeListener goodsCheckedListener;

  /**
   * 下载数据监听
   */
  AllDownloadData downloadDataListener;

  public void setDownloadDataListener(AllDownloadData downloadDataListen) {
    this.downloadDataListener = downloadDataListen;
  }

  /**增加全选按钮是否需要
   * @param checkedBoxListener 接口名
   */
  public void setCheckedBoxListener(OnAllCheckedBoxNeedChangeListener checkedBoxListener) {
    this.checkedBoxListener = checkedBoxListener;
  }

  public void setGoodsCheckedListener(OnGoodsCheckedChangeListener goodsCheckedListener) {
    this.goodsCheckedListener = goodsCheckedListener;
  }

  /**
   * 全选或取消全选所有组及其子项
   */
  public void setAllChecked(boolean checked){
    // downloadList follows every group, so the selection handed on matches what is ticked.
    for (int i = 0; i < groups.size(); i++) {
      // Flags are set without regard to canDown, matching setGroupChecked.
      groups.get(i).setIsChecked(checked);
      for (int j = 0; j < groups.get(i).getKpointList().size(); j++) {
        groups.get(i).getKpointList().get(j).setIsChecked(checked);
      }
      // A childless group is itself the item: it joins only when it may be downloaded, as a
      // click on its box requires.
      if (!checked || groups.get(i).getKpointList().size() > 0 || TextUtils.equals("true", groups.get(i).getCanDown())) {
        // Unchecking always runs, so stale entries are removed. A group with children always runs
        // too, because the child loop in updateDownloadList applies canDown per child.
        updateDownloadList(i, groups);
      }
    }
    notifyDataSetChanged();
    updateCheckedCount();
    // Sends the shared list only after updateCheckedCount has already notified the count listener.
    downloadDataListener.onAllDownloadData(downloadList, true);
  }

  /**全选按钮状态监听
   */
  OnAllCheckedBoxNeedChangeListener checkedBoxListener;


  /**
   * 只要有一个组未选中，总选框也为未选中。反之
   *
   * @return 是否所有组都已选中
   */
  public boolean isAllChecked(List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList){//Group全选按钮

    // Reads group flags only, not children, and stops at the first unchecked group. An empty list
    // gives true.
    boolean allChecked = true;

    for (int i = 0; i < parentKpointList.size(); i++) {
      parentKpointList.get(i);
      if (parentKpointList.get(i).getIsChecked()) {
        allChecked = true;
      } else {
         allChecked = false;
         break;
      }
    }
    return allChecked;
  }
  /**
   * 刷新该组的选中状态。
   *
   *
   */
  public void refreshGroupChecked(int groupPosition,List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {

    //判定onClick为True的前提下，通过遍历判断该group所属的child是否有未被选中的，若有则将其设置成false。
    boolean flag = true;
    // The group ends up checked only when every downloadable child is checked; children whose
    // canDown is not "true" are ignored. Example: children {checked, canDown "true"} and
    // {unchecked, canDown "false"} give true, while a single {unchecked, canDown "true"} gives
    // false.
    for (int j = 0; j <parentKpointList.get(groupPosition).getKpointList().size(); j++) {
      if (!parentKpointList.get(groupPosition).getKpointList().get(j).getIsChecked() && parentKpointList.get(groupPosition).getKpointList().get(j).getCanDown().equals("true")) {
        flag = false;
      }
    }

    // The condition is the constant true, so the group simply receives flag.
    parentKpointList.get(groupPosition).setIsChecked(true? flag :false);
    // Redraws but does not recount; the child click handler calls updateCheckedCount itself
    // afterwards.
    notifyDataSetChanged();
  }


  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    //当前有token播，没有token不播放
    return !TextUtils.isEmpty(groups.get(groupPosition).getKpointList().get(childPosition).getToken());

  }

  @Override
  public boolean hasStableIds() {
    // Ids are plain positions (see getGroupId and getChildId), so they do not survive changes to
    // the data.
    return false;
  }

  /**
   * Row holder kept in the view's tag, so a recycled group row skips the findViewById lookups.
   */
  class GroupView {
    TextView titleView;
    ImageView imageView;
    CheckBox checkBox;
  }

  @Override
  public View getGroupView(final int groupPosition, final boolean isExpanded,
                           View convertView, ViewGroup parent) {
    final GroupView holder;
    // A new row is inflated only when the list offers no recycled one.
    if (convertView == null) {
      holder = new GroupView();
      convertView = View.inflate(context, R.layout.item_group_download, null);
      holder.titleView = (TextView) convertView.findViewById(R.id.tvGroupView);
      holder.checkBox = (CheckBox)convertView.findViewById(R.id.groupc_checkbox);
      holder.imageView = (ImageView) convertView.findViewById(R.id.iv_img_course);

      convertView.setTag(holder);
    } else {
      holder = (GroupView) convertView.getTag();
    }

    //增加标题
    holder.titleView.setText(groups.get(groupPosition).getName());
    // Both branches set the arrow image because a recycled row may carry the other state.
    if (isExpanded){//展开
      holder.imageView.setImageResource(R.drawable.spread);
    }
    if (!isExpanded){//关闭
      holder.imageView.setImageResource(R.drawable.pack_up);
    }

    String fileType = groups.get(groupPosition).getFileType();
    String videoType = groups.get(groupPosition).getVideoType();
    holder.checkBox.setChecked(groups.get(groupPosition).getIsChecked());
    // Snapshot of the group flag at bind time. The click listener inverts this value rather than
    // reading the box.
    final boolean checked = holder.checkBox.isChecked();


    // Only groups whose canDown is "true" get the selectable drawables; others show a fixed
    // drawable and their clicks do nothing.
    if (TextUtils.equals("true",groups.get(groupPosition).getCanDown())){
      if (checked){
        holder.checkBox.setChecked(true);
        holder.checkBox.setButtonDrawable(R.drawable.selected_party);
      }else {
        holder.checkBox.setChecked(false);
        holder.checkBox.setButtonDrawable(R.drawable.default_party);
      }
    }else {
      holder.checkBox.setButtonDrawable(R.drawable.box_wu);
    }

    //点击组复选框
    holder.checkBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Order matters here. Flags are set and counted first, then the all-checked state is
        // reported, and only then is downloadList rebuilt from the new flags and sent on.
        if (TextUtils.equals("true",groups.get(groupPosition).getCanDown())){
          //组点击之后 checked值取反
          setGroupChecked(!checked,groupPosition,groups);
          //全部选中交给接口变量checkedBoxListener上的成员函数onCheckedBoxNeedChange()处理
          checkedBoxListener.onCheckedBoxNeedChange(isAllChecked(groups));
          // Sets this box at once to the new state, using the same drawables as the bind code
          // above.
          if (!checked){
            holder.checkBox.setChecked(true);
            holder.checkBox.setButtonDrawable(R.drawable.selected_party);
          }else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setButtonDrawable(R.drawable.default_party);
          }
          List<Map<String,String>> downloadBeenList = updateDownloadList(groupPosition,groups);
          downloadDataListener.onAllDownloadData(downloadBeenList,true);
        }
      }
    });

    // Hides the arrow for groups whose kpointType is 1 and shows it otherwise. Both branches are
    // needed because rows are recycled.
    if (groups.get(groupPosition).getKpointType() == 1){
      holder.imageView.setVisibility(View.GONE);
    }else {

      holder.imageView.setVisibility(View.VISIBLE);
    }


    return convertView;

  }



  /**
   * Holder for a lesson row, cached in the row's tag like GroupView.
   */
  public class ChildView {
    TextView titleView;
    TextView liveTimeView;
    CheckBox checkBox;
    ImageView imageView;
    TextView psdView;
    TextView auditionView;
  }

  @Override
  public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                           View convertView, ViewGroup parent) {
    final ChildView holder;
    if (convertView == null) {
      holder = new ChildView();
      convertView = View.inflate(context, R.layout.item_child_download, null);
      holder.titleView = (TextView) convertView.findViewById(R.id.tvChildView);
      holder.imageView = (ImageView) convertView.findViewById(R.id.iv_course_child_img);
      holder.psdView = (TextView)convertView.findViewById(R.id.tv_course_psd);
      holder.liveTimeView = (TextView)convertView.findViewById(R.id.live_time);
      holder.auditionView = (TextView)convertView.findViewById(R.id.tv_audition);
      holder.checkBox = (CheckBox)convertView.findViewById(R.id.child_checkbox);
      convertView.setTag(holder);
    } else {
      holder = (ChildView) convertView.getTag();
    }

    // fileType and videoType are final so the click listener can test them. fileType must be
    // non-null, since equals is called on it below.
    final String fileType = groups.get(groupPosition).getKpointList().get(childPosition).getFileType();
    final String videoType = groups.get(groupPosition).getKpointList().get(childPosition).getVideoType();
    String canDown = groups.get(groupPosition).getKpointList().get(childPosition).getCanDown();


    //选择状态
    holder.checkBox.toggle();//选框的选择状态
    // setChecked overrides the toggle just before it, so the box shows the child's stored flag.
    holder.checkBox.setChecked(groups.get(groupPosition).getKpointList().get(childPosition).getIsChecked());

    final boolean checked = holder.checkBox.isChecked();
    // Default drawable taken from the flag; the file-type branches below may replace it.
    holder.checkBox.setButtonDrawable(checked ? R.drawable.selected_round : R.drawable.default_round);
    // Hidden first because a recycled row may have shown it for another file type.
    holder.psdView.setVisibility(View.GONE);

    if (fileType.equals("VIDEO")){
         holder.titleView.setText(groups.get(groupPosition).getKpointList().get(childPosition).getName());
         holder.psdView.setVisibility(View.GONE);
      // This video type gets the non-selectable drawable, and the click listener below ignores it
      // as well.
      if (TextUtils.equals(videoType,"INXEDUCLOUD")) {
        holder.checkBox.setButtonDrawable(R.drawable.dont_selected_round);
        holder.titleView.setText(groups.get(groupPosition).getKpointList().get(childPosition).getName());
      }else if (TextUtils.equals(videoType,"baijiayun")){

        holder.titleView.setText(groups.get(groupPosition).getKpointList().get(childPosition).getName());
        if (!checked){
          //设置圆形
          holder.checkBox.setChecked(true);
          holder.checkBox.setButtonDrawable(R.drawable.default_round);
        }else {
          holder.checkBox.setChecked(false);
          holder.checkBox.setButtonDrawable(R.drawable.selected_round);
          // Binding a checked row of this video type also reconciles the whole group in
          // downloadList and pushes the list to the listener. Every redraw of such a row therefore
          // fires onAllDownloadData.
          List<Map<String,String>> downloadBeenList = updateDownloadList(groupPosition,groups);
          downloadDataListener.onAllDownloadData(downloadBeenList,true);
        }
      }
    }

    else if (fileType.equals("LIVE")){
        holder.titleView.setText(groups.get(groupPosition).getKpointList().get(childPosition).getName());
        holder.titleView.setClickable(true);
      // Live rows of this video type get the same binding behaviour as the matching video branch
      // above.
      if (TextUtils.equals(videoType,"baijiayun")){
          holder.titleView.setText(groups.get(groupPosition).getKpointList().get(childPosition).getName());
        if (!checked){
          //设置圆形
          holder.checkBox.setChecked(true);
          holder.checkBox.setButtonDrawable(R.drawable.default_round);
        }else {
          holder.checkBox.setChecked(false);
          holder.checkBox.setButtonDrawable(R.drawable.selected_round);
          List<Map<String,String>> downloadBeenList = updateDownloadList(groupPosition,groups);
          downloadDataListener.onAllDownloadData(downloadBeenList,true);
        }
      }
      else {
        // Other live types show the non-selectable drawable.
        holder.checkBox.setButtonDrawable(R.drawable.dont_selected_round);
      }

    }
    else if (fileType.equals("AUDIO")){
      // Audio rows show the non-selectable drawable, and the click listener skips them.
      holder.checkBox.setFocusable(false);
      holder.checkBox.setButtonDrawable(R.drawable.dont_selected_round);
        holder.titleView.setText(groups.get(groupPosition).getKpointList().get(childPosition).getName());
    }
    else {
        // Only file types other than video, live and audio show this view.
        holder.psdView.setVisibility(View.VISIBLE);
        holder.titleView.setText(groups.get(groupPosition).getKpointList().get(childPosition).getName());
    }

    holder.checkBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicks are ignored for audio rows and for the video type given the non-selectable
        // drawable. Otherwise the steps run in this order: flip the stored flag, recompute the
        // group flag from its children, report all-checked, recount, then rebuild downloadList
        // from the updated flags.
        if (!TextUtils.equals(videoType,"INXEDUCLOUD")&&!TextUtils.equals(fileType,"AUDIO")){
          groups.get(groupPosition).getKpointList().get(childPosition).setIsChecked(!checked);
          refreshGroupChecked(groupPosition,groups);
          checkedBoxListener.onCheckedBoxNeedChange(isAllChecked(groups));
          updateCheckedCount();
          List<Map<String,String>> downloadBeenList = updateDownloadList(groupPosition,groups);
          downloadDataListener.onAllDownloadData(downloadBeenList,true);

          if (checked){
            holder.checkBox.setChecked(true);
            holder.checkBox.setButtonDrawable(R.drawable.default_round);
          }else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setButtonDrawable(R.drawable.selected_round);

          }

        }
      }
    });


    return convertView;
  }
  @Override
  public int getGroupCount() {
    // A null groups gives an empty list; every other lookup assumes groups is non-null.
    return groups == null ? 0 : groups.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // Childless groups report zero, so no child rows appear under them.
    return groups.get(groupPosition).getKpointList().size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return groups.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return groups.get(groupPosition).getKpointList().get(childPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Only childPosition is returned, so child ids repeat across groups.
    return childPosition;
  }
}
