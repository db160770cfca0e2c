/*
 * Lists membership plans in rows: plans the user already holds (type 0, with an end time and a
 * renew button) or plans not yet held (type 1, with an open button). Each row shows one sale
 * option's term and price. Tapping the option area inflates a fresh list, fills it through the
 * inner CommonBaseAdapter with that row's sale options, and shows it in a PopupWindow beside the
 * area, or above it when there is too little room below. A pick writes the new term and price into
 * the row's views and stores the picked index on the row bean. The row's button then starts
 * BuyNowActivity with the id of the option at that stored index. The popup state lives in shared
 * fields that each opening overwrites.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import pridera.pridera.Activity.BuyNowActivity;
import pridera.pridera.Entity.MyAssociatorEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.ScreenUtils;

import java.util.List;

//会员
public class AssociatorAdapter extends BaseAdapter {
    private Context context;
    private List<MyAssociatorEntity.EntityBean.OpenedMemberListBean> openedList;
    private List<MyAssociatorEntity.EntityBean.NoOpenedMemberListBean> noOpenedList;
    private int type;
    /**
     * Set by a row's option-area click just before showMemberSpinner, which binds the popup list
     * to it. This field and the two below refer to the most recently opened popup.
     */
    private ListView listView;
    private CommonBaseAdapter spinnerAdapter;
    private PopupWindow popupWindow;
    /**
     * While true, getView writes the first sale option's term and price into each row of that
     * kind. After a pick in the popup the flag is false for all rows of that kind, and each row
     * then shows the option stored on its own bean.
     */
    private boolean showOpenedDefault = true,//会员默认的弹出菜单项
            showNoOpenedDefault = true;
    private boolean available = true;
    /**
     * One Intent is reused for every purchase. Each click sets its class and merges a fresh
     * bundle, so the same keys are overwritten on each click.
     */
    private Intent buyIntent = new Intent();
    /**
     * Written by a pick in the popup and by the popup adapter's getView. The purchase clicks read
     * the bean's stored index instead.
     */
    private int selectedId;
    private String associatorName;
    private int currentPosition;

    public AssociatorAdapter(Context context, List<?> list, int type, String associatorName) {
        this.context = context;
        // The same list is stored under both typed fields, and type picks which one is read. With
        // type 0 it must hold opened beans and with type 1 unopened beans, because the casts check
        // no elements and a wrong kind fails only when a bean is read.
        openedList = (List<MyAssociatorEntity.EntityBean.OpenedMemberListBean>) list;
        noOpenedList = (List<MyAssociatorEntity.EntityBean.NoOpenedMemberListBean>) list;
        this.type = type;
        this.associatorName = associatorName;

    }

    //显示会员的弹出菜单项目
    private void showMemberSpinner(final int position, final TextView money, final TextView year, final String entityType) {
        // entityType selects which list and bean kind to read. The popup adapter gets the row's
        // sale options plus the row's price and term views.
        if (TextUtils.equals(entityType, "openedEntity")) {
            spinnerAdapter = new CommonBaseAdapter(context, openedList.get(position).getMemberSaleList(), money, year, "openedEntity");
        } else if (TextUtils.equals(entityType, "noOpenedEntity")) {
            spinnerAdapter = new CommonBaseAdapter(context, noOpenedList.get(position).getMemberSaleList(), money, year, "noOpenedEntity");
        }
        listView.setAdapter(spinnerAdapter);
        // position is the row index in the outer list and position1 the option index in the popup.
        // The pick is stored on the row bean so that getView and the buy button can read it back.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                if (TextUtils.equals(entityType, "openedEntity")) {
                    String moneyText = String.valueOf(openedList.get(position).getMemberSaleList().get(position1).getPrice());
                    String yearText = String.valueOf(openedList.get(position).getMemberSaleList().get(position1).getDays());
                    // For example, an option with 12 days and price 198 sets the row to "12个月" and
                    // "￥198元".
                    year.setText(yearText + "个月");
                    money.setText("￥" + moneyText + "元");
                    selectedId = openedList.get(position).getMemberSaleList().get(position1).getId();
                    openedList.get(position).setPosition(position1);
                    openedList.get(position).getMemberSaleList().get(position1).setPosition(position1);
                    // Cleared for all opened rows, not only this one. From then on getView shows
                    // each opened row's option at its own bean's stored index.
                    showOpenedDefault = false;
                } else if (TextUtils.equals(entityType, "noOpenedEntity")) {
                    String moneyText = String.valueOf(noOpenedList.get(position).getMemberSaleList().get(position1).getPrice());
                    String yearText = String.valueOf(noOpenedList.get(position).getMemberSaleList().get(position1).getDays());
                    year.setText(yearText + "个月");
                    money.setText("￥" + moneyText + "元");
                    selectedId = noOpenedList.get(position).getMemberSaleList().get(position1).getId();
                    noOpenedList.get(position).setPosition(position1);
                    noOpenedList.get(position).getMemberSaleList().get(position1).setPosition(position1);
                    Log.e("TAG", "这个是选中的=" + selectedId);
                    showNoOpenedDefault = false;
                }
                // showPopup sets popupWindow right after this method returns, before the user can
                // tap an option, so this is the popup that holds this list.
                popupWindow.dismiss();
            }
        });
    }

    // 定义一个显示PopupWindow的方法
    private void showPopup(View v, View layout) {
        // Focusable, so the popup takes key and touch input while it is shown.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] mLocation = computePopupPosition(v, layout);
        mLocation[0] -= 0;
        // The popup is shifted left by its own width so its right edge meets the anchor's right
        // edge. For example, an anchor at x 100 that is 200 wide gives 300, and a popup 150 wide
        // is drawn from x 150. The measured width exists because computePopupPosition measured
        // this same layout.
        popupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, mLocation[0] - popupWindow.getContentView().getMeasuredWidth(), mLocation[1]);
    }

    // 计算出来的位置，y方向就在anchorView的上面和下面对齐显示，x方向取anchorView的右边
    private int[] computePopupPosition(View anchor, View layout) {
        int[] mLocation = new int[2];
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int height = anchor.getHeight();
        int width = anchor.getWidth();

        int screenHeight = ScreenUtils.getScreenHeight(anchor.getContext());
        int screenWidth = ScreenUtils.getScreenWidth(anchor.getContext());

        // measure(0, 0) passes UNSPECIFIED specs, so the layout reports the size it wants.
        // showPopup later reads the width measured here.
        layout.measure(0, 0);
        int popupHeight = layout.getMeasuredHeight();
        int popupWidth = layout.getMeasuredWidth();

        // Opens upward only when the space below the anchor is smaller than the popup. For
        // example, with a 1920 screen and an anchor at y 1700 that is 100 tall, 120 remains, so a
        // 300-tall popup goes to y 1400. Otherwise the popup starts at the anchor's bottom.
        boolean isNeedShowUp = (screenHeight - location[1] - height < popupHeight);
        if (isNeedShowUp) {

            // x is the anchor's right edge in both cases, and showPopup subtracts the popup width
            // from it.
            mLocation[0] = location[0] + width;
            mLocation[1] = location[1] - popupHeight;
        } else {
            mLocation[0] = location[0] + width;
            mLocation[1] = location[1] + height;
        }
        return mLocation;
    }

    /**
     * Any type other than 0 or 1, or a null list, gives no rows.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (type == 0) {
            if (openedList != null)
                count = openedList.size();
        } else if (type == 1) {
            if (noOpenedList != null) {
                count = noOpenedList.size();
            }
        }
        return count;
    }

    /**
     * Returns the row index boxed as a Long, not the bean.
     */
    @Override
    public Object getItem(int position) {
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every call rebinds the row's text and replaces its click listeners, because a recycled row
     * view may now stand for a different position and the listeners capture position and holder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_opten_ass, null);
            convertView.setTag(new AssHolder(convertView));
        }

        final AssHolder holder = (AssHolder) convertView.getTag();
        // Opened plans get the renew label and show their end-time area.
        if (type == 0) {
            holder.llAssSpinner.setVisibility(View.VISIBLE);
            holder.llAss.setVisibility(View.VISIBLE);
            holder.btImmediately.setText("立即续费");

            String imageUrl = "https://www.exam-portal.example" + openedList.get(position).getImageUrlExpand();
            Glide.with(context).load(imageUrl).into(holder.ivViewAss);
            holder.tvTitleAss.setText(openedList.get(position).getTitle());
            holder.tvPerssionAss.setText(openedList.get(position).getRemarks());
            holder.tvEndtimeAss.setText(openedList.get(position).getEndTime());
            if (openedList.get(position).getMemberSaleList() != null && openedList.get(position).getMemberSaleList().size() > 0) {
                // Until any opened row has been picked, the first sale option is shown. After a
                // pick, the option at the bean's stored index is shown.
                if (showOpenedDefault) {
                    int days = openedList.get(position).getMemberSaleList().get(0).getDays();
                    holder.tvYearAss.setText(String.valueOf(days + "个月"));
                    holder.tvMoneyAss.setText(String.valueOf("￥" + openedList.get(position).getMemberSaleList().get(0).getPrice() + "元"));
                } else {
                    // The stored index must lie within this row's sale list, or get throws.
                    int picked = openedList.get(position).getPosition();
                    int days = openedList.get(position).getMemberSaleList().get(picked).getDays();
                    holder.tvYearAss.setText(String.valueOf(days + "个月"));
                    holder.tvMoneyAss.setText(String.valueOf("￥" + openedList.get(position).getMemberSaleList().get(picked).getPrice() + "元"));
                }
            }

            holder.rlSpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh popup list is inflated on every click. listView must be set before
                    // showMemberSpinner, which attaches the adapter and item listener to it, and
                    // before showPopup, which shows it.
                    View layout = View.inflate(context, R.layout.listview, null);
                    listView = (ListView) layout.findViewById(R.id.listView);
                    showMemberSpinner(position, holder.tvMoneyAss, holder.tvYearAss, "openedEntity");
                    showPopup(holder.rlSpinner, layout);
                }
            });

            holder.btImmediately.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without sale options there is nothing to buy, so the click only logs.
                    if (openedList.get(position).getMemberSaleList() == null || openedList.get(position).getMemberSaleList().size() == 0) {
                        Log.e("TAG", "会员支付没数据");
                    } else {
                        // The bean's stored index picks the option whose id is sent.
                        // BuyNowActivity receives the plan name, the pay type MEMBER and that id
                        // as a string.
                        int positionSalet = openedList.get(position).getPosition();
                        int id = openedList.get(position).getMemberSaleList().get(positionSalet).getId();
                        buyIntent.setClass(context, BuyNowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Associator", associatorName);
                        bundle.putString("type_pay", "MEMBER");
                        bundle.putString("associaID", String.valueOf(id));
                        buyIntent.putExtras(bundle);
                        context.startActivity(buyIntent);
                    }
                }
            });
        }

        // For unopened plans the end-time area is removed from the layout and the button gets the
        // open-membership label.
        if (type == 1) {
            holder.llAss.setVisibility(View.GONE);
            holder.llAssSpinner.setVisibility(View.VISIBLE);
            holder.btImmediately.setText("开通会员");

            String imageUrl = "https://www.exam-portal.example" + noOpenedList.get(position).getImageUrlExpand();
            Glide.with(context).load(imageUrl).into(holder.ivViewAss);
            holder.tvTitleAss.setText(noOpenedList.get(position).getTitle());
            holder.tvPerssionAss.setText(noOpenedList.get(position).getRemarks());
            if (noOpenedList.get(position).getMemberSaleList() != null) {
                if (noOpenedList.get(position).getMemberSaleList().size() > 0) {
                    // Follows the same default-then-stored rule as opened rows, driven by
                    // showNoOpenedDefault.
                    if (showNoOpenedDefault) {
                        Log.e("TAG", "position===" + position + "=getMemberSaleList()==" + noOpenedList.get(position).getMemberSaleList().get(0).getDays());
                        int days = noOpenedList.get(position).getMemberSaleList().get(0).getDays();
                        holder.tvYearAss.setText(String.valueOf(days + "个月"));
                        holder.tvMoneyAss.setText(String.valueOf("￥" + noOpenedList.get(position).getMemberSaleList().get(0).getPrice() + "元"));
                    } else {
                        int picked = noOpenedList.get(position).getPosition();
                        int days = noOpenedList.get(position).getMemberSaleList().get(picked).getDays();
                        holder.tvYearAss.setText(String.valueOf(days + "个月"));
                        holder.tvMoneyAss.setText(String.valueOf("￥" + noOpenedList.get(position).getMemberSaleList().get(picked).getPrice() + "元"));
                    }
                }
            }
            holder.rlSpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View layout = View.inflate(context, R.layout.listview, null);
                    listView = (ListView) layout.findViewById(R.id.listView);

                    showMemberSpinner(position, holder.tvMoneyAss, holder.tvYearAss, "noOpenedEntity");
                    showPopup(holder.rlSpinner, layout);
                }
            });

            holder.btImmediately.setTag(position);
            currentPosition = position;
            holder.btImmediately.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noOpenedList.get(position).getMemberSaleList() == null || noOpenedList.get(position).getMemberSaleList().size() == 0) {
                        Log.e("TAG", "会员支付没数据");
                    } else {
                        // Same purchase flow as the renew button, reading the unopened bean's
                        // stored index.
                        int positionSalet = noOpenedList.get(position).getPosition();
                        int id = noOpenedList.get(position).getMemberSaleList().get(positionSalet).getId();
                        buyIntent.setClass(context, BuyNowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Associator", associatorName);
                        bundle.putString("type_pay", "MEMBER");
                        bundle.putString("associaID", String.valueOf(id));
                        buyIntent.putExtras(bundle);
                        context.startActivity(buyIntent);
                    }
                }
            });
        }
        return convertView;
    }

    //会员下拉弹出框
    private class CommonBaseAdapter extends BaseAdapter {

        private Context context;
        private List<MyAssociatorEntity.EntityBean.NoOpenedMemberListBean.MemberSaleListBean> noOpenedSaleList;
        private List<MyAssociatorEntity.EntityBean.OpenedMemberListBean.MemberSaleListBean> openedSaleList;
        private TextView yearView, moneyView;
        private String entityType;

        /**
         * As in the outer constructor, one list is stored under both typed fields and entityType
         * decides which of them is read.
         */
        public CommonBaseAdapter(Context context, List<?> noOpenedSaleList, TextView money, TextView year, String entityType) {
            this.context = context;
            this.noOpenedSaleList = (List<MyAssociatorEntity.EntityBean.NoOpenedMemberListBean.MemberSaleListBean>) noOpenedSaleList;
            this.openedSaleList = (List<MyAssociatorEntity.EntityBean.OpenedMemberListBean.MemberSaleListBean>) noOpenedSaleList;
            this.moneyView = money;
            this.yearView = year;
            this.entityType = entityType;
        }

        /**
         * An entityType other than the two known strings gives an empty popup.
         */
        @Override
        public int getCount() {
            int count = 0;
            if (TextUtils.equals(entityType, "openedEntity")) {
                count = openedSaleList.size();
            } else if (TextUtils.equals(entityType, "noOpenedEntity")) {
                count = noOpenedSaleList.size();
            }
            return count;
        }

        /**
         * getItem and getItemId return null and 0. The outer item listener reads options by index
         * from the row bean's sale list instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler holder = null;
            // Popup rows are inflated once and their found views kept in the tag, so recycled rows
            // skip findViewById.
            if (convertView == null) {
                holder = new ViewHodler();
                convertView = View.inflate(context, R.layout.itme_spinner_ass, null);
                holder.yearText = (TextView) convertView.findViewById(R.id.tv_year_ass);
                holder.spinnerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_spinner);
                holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money_ass);
                convertView.setTag(holder);
            } else {
                holder = (ViewHodler) convertView.getTag();
            }
            if (TextUtils.equals(entityType, "openedEntity")) {
                int days = openedSaleList.get(position).getDays();
                holder.yearText.setText(String.valueOf(days + "个月"));
                holder.moneyText.setText(String.valueOf("￥" + openedSaleList.get(position).getPrice() + "元"));
            } else if (TextUtils.equals(entityType, "noOpenedEntity")) {
                int days = noOpenedSaleList.get(position).getDays();
                holder.yearText.setText(String.valueOf(days + "个月"));
                holder.moneyText.setText(String.valueOf("￥" + noOpenedSaleList.get(position).getPrice() + "元"));
                // Each unopened option that is drawn overwrites the outer selectedId. After layout
                // it holds the id of the last drawn option until a pick sets it again.
                selectedId = noOpenedSaleList.get(position).getId();
                Log.e("TAG", "CommonBaseAdapter=" + selectedId + "==" + position);
            }
            return convertView;
        }

        /**
         * A plain holder filled by findViewById rather than ButterKnife.
         */
        class ViewHodler {
            TextView yearText, moneyText;
            RelativeLayout spinnerLayout;
        }
    }

    /**
     * The fields are filled by the generated AssociatorAdapter$AssHolder_ViewBinding when the
     * constructor calls ButterKnife.bind.
     */
    class AssHolder {
        @BindView(R.id.iv_view_ass)
        ImageView ivViewAss;

        @BindView(R.id.tv_title_ass)
        TextView tvTitleAss; //标题

        @BindView(R.id.tv_perssion_ass)
        TextView tvPerssionAss;//内容提示描述

        @BindView(R.id.tv_endtime_ass)
        TextView tvEndtimeAss;//到期时间

        @BindView(R.id.ll_ass)
        LinearLayout llAss;//到期时间父布局

        @BindView(R.id.bt_immediately)
        Button btImmediately;//底部立即续费或开通

        @BindView(R.id.tv_year_ass)
        TextView tvYearAss;

        @BindView(R.id.tv_money_ass)
        TextView tvMoneyAss;

        @BindView(R.id.rl_spinner)
        RelativeLayout rlSpinner;

        @BindView(R.id.ll_ass_spinner)
        LinearLayout llAssSpinner;

        AssHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
