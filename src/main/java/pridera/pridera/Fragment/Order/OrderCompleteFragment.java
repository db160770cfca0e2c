/*
 * Shows a user's paid orders in a pull-to-refresh list, fetched ten per page. initData and the
 * refresh listener build the request address for a page and call requestOrders. Its reply goes to
 * parseOrders, which stores orderList and page and hands refreshMode to updateListView, or calls
 * finishFailed on any failure. refreshMode, currentPage and page are shared between these steps,
 * so the mode is set before each request and read only when its reply arrives. OrderALLAdapter
 * turns each order into a row with its course items and, when an item's book value is above zero,
 * the receiver and delivery details.
 */
package pridera.pridera.Fragment.Order;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Adapter.OrderCourseAdapter;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.MyOrderEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.NoScrollListView;
import pridera.pridera.View.TitleBar;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已完成订单fragment
 */
public class OrderCompleteFragment extends BaseFragment {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.lv_me_message)
    PullableListView lvMeMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    /**
     * Built in updateListView; a pull-down reuses it when both it and a non-empty reply exist.
     */
    private OrderALLAdapter adapter;
    Unbinder unbinder;
    /**
     * Orders of the latest reply only; updateListView either gives this list object to a new
     * adapter, which keeps the object itself, or passes it to addItems, which copies its items.
     */
    private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
    /**
     * Selects how a reply is applied: 789 first load, 899 pull-down, 909 load-more. It is set
     * before each request and read when that reply arrives.
     */
    private int refreshMode = 789;
    /**
     * Paging data of the latest successful reply; null until then, which onLoadMore counts as zero
     * pages.
     */
    private MyOrderEntity.EntityBean.PageBean page;
    /**
     * Page to request, starting at 1; raised before a load-more request and lowered again by
     * finishFailed if that request fails.
     */
    private int currentPage = 1;
    private String orderListUrl;

    /**
     * 更新ListView
     */
    private void updateListView(int refreshMode) {
        //更新listview内容
        switch (refreshMode) {
            // With no orders no adapter is set, yet the refresh gesture is still ended.
            case 789:  //初始化
                if (orderList!=null && orderList.size()>0){
                    adapter = new OrderALLAdapter(context, orderList);
                    lvMeMessage.setAdapter(adapter);
                }
                //告诉控件刷新完毕了
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            // Clears the shown rows and adds the new page; if no adapter exists or the reply was
            // empty or null, a new adapter is built on that reply, so the list then shows no rows.
            case 899:  //下拉刷新更新内容
                if (adapter!=null && orderList!=null && orderList.size()>0){
                    adapter.clearItems();
                    adapter.addItems(orderList);
                }else {
                    adapter = new OrderALLAdapter(context, orderList);
                    lvMeMessage.setAdapter(adapter);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            // Appends the page to the rows already shown; an empty page changes nothing but still
            // ends the gesture.
            case 909: //上拉加载更多更新内容
                if (orderList!=null && orderList.size()>0){
                    adapter.addItems(orderList);
                }
                // loadMoreFinish rather than refreshFinish, because this mode was started by the
                // upward gesture.
                refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                break;
        }
    }

    /**
     * Sends the token and token time as form parameters. A network error ends the running gesture,
     * and the reply is handled in parseOrders; neither touches the views once they are unbound.
     */
    private void requestOrders(String url) {
        OkHttpUtils.post()
                .url(url)
                .addParams("token",Constants.getToken())
                .addParams("tokenTime",Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG","加载我得订单全部联网失败="+e);
                        // refreshView stands in for all the bound views here, since unbind clears
                        // them together.
                        if (refreshView != null) {
                            finishFailed();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (refreshView != null) {
                            parseOrders(response);
                        }
                    }
                });
    }

    /**
     * 请求失败时结束刷新或加载，加载更多失败的页码退回
     */
    private void finishFailed() {
        // Example: with currentPage 3 after a failed load-more, it goes back to 2, so the next
        // upward pull requests page 3 again.
        if (refreshMode == 909) {
            currentPage -= 1;
            refreshView.loadMoreFinish(PullToRefreshLayout.FAIL);
        } else {
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * Reads success and message before the full body is mapped with Gson, which happens only when
     * success is true. A missing key throws JSONException, which is printed, and the gesture is
     * finished as after a failure.
     */
    private void parseOrders(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success){
                Gson gson = new Gson();
                MyOrderEntity myOrderEntity = gson.fromJson(json, MyOrderEntity.class);
                MyOrderEntity.EntityBean entity = myOrderEntity.getEntity();
                // orderList is replaced, not merged; joining it with the shown rows happens in
                // updateListView.
                orderList = myOrderEntity.getEntity().getOrderList();
                //处理分页
                page = myOrderEntity.getEntity().getPage();
                // A total of zero shows the empty-state image; any other total hides it again.
                if (page.getTotalResultSize() == 0){
                    //说明订单是空
                    ivCourseMe.setVisibility(View.VISIBLE);
                }else{
                    ivCourseMe.setVisibility(View.GONE);
                }
                //更新ListView
                updateListView(refreshMode);
            }else{
                // The server's message is shown and the gesture ends as failed, so a failed
                // load-more also rolls its page back.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                finishFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishFailed();
        }
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.activity_me_message, null);
        // Fills the annotated fields through OrderCompleteFragment_ViewBinding; the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        title.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Reset so the first reply is handled as a first load from page 1, even if the fragment
        // ran before.
        refreshMode = 789;
        currentPage = 1;
        // currentPage is joined into the query text here, so the page must be set before the
        // address is built.
        orderListUrl = "https://www.coursesite.example/webapp/myOrderList"
                +"?userId="+Constants.userId
                +"&state="+"SUCCESS"
                +"&pageSize="+10
                +"&currentPage="+currentPage;
        requestOrders(orderListUrl);

        //加入刷新框架
        refreshView.setOnRefreshListener(new OrderCompleteFragment.MyMaterialRefreshListener());
    }

    /**
     * Turns the two gestures into requests: pulling down restarts at page 1, and pulling up asks
     * for the next page while pages remain.
     */
    private class MyMaterialRefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            //下拉刷新数据
            currentPage = 1;
            // Set before the request so the reply replaces the rows instead of appending to them.
            refreshMode = 899;
            orderListUrl = "https://www.coursesite.example/webapp/myOrderList"
                    +"?userId="+Constants.userId
                    +"&state="+"SUCCESS"
                    +"&pageSize="+10
                    +"&currentPage="+currentPage;
            requestOrders(orderListUrl);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            //上拉加载更多
            refreshMode = 909;
            // Example: with a page total of 3 and currentPage 3, no request is made and the
            // gesture ends as NO_MORE. Before any successful reply page is null and counts as
            // zero, so the same happens.
            int totalPageSize = page == null ? 0 : page.getTotalPageSize();
            if (currentPage < totalPageSize){
                currentPage += 1;
                orderListUrl = "https://www.coursesite.example/webapp/myOrderList"
                        +"?userId="+Constants.userId
                        +"&state="+"SUCCESS"
                        +"&pageSize="+10
                        +"&currentPage="+currentPage;
                requestOrders(orderListUrl);
            }else{
                //没有数据了
                refreshView.loadMoreFinish(PullToRefreshLayout.NO_MORE);
            }
        }
    }

    @Override
    public void lazyLoad() {

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
    }

    /**
     * Shows one order per row, keeping the list it was given and changing that list in place
     * through clearItems and addItems.
     */
    public class OrderALLAdapter extends BaseAdapter {

        private Context context;
        private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
        /**
         * These fields are written by the item scan in getView and read right after it for the
         * same row.
         */
        private boolean hasBook = false ;
        private String receiverName;
        private String receiverMobile;
        private String receiverAddress;
        private String deliveryStatus;
        private String deliveryNumber;
        private String deliveryCompany;

        public OrderALLAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean> orderList) {
            this.context = context;
            this.orderList = orderList;
        }

        /**
         * Empties the list object passed in at construction, so any other holder of that object
         * sees it emptied too.
         */
        public void clearItems() {
            orderList.clear();
            notifyDataSetChanged();
        }

        public void addItems(List<MyOrderEntity.EntityBean.OrderListBean> moreMessageList) {
            // A null or empty list is ignored and no redraw is requested.
            if (moreMessageList!=null && moreMessageList.size()>0){
                orderList.addAll(moreMessageList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list view shows nothing instead of failing.
            return orderList == null ? 0 : orderList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderHolder holder = null;
            // A row is inflated and bound only when there is none to reuse; a reused row finds its
            // holder in the tag and keeps what the last order set, except for what the code below
            // sets again.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_order, null);
                holder = new OrderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrderHolder) convertView.getTag();
            }
            //赋值
            String createTime = orderList.get(position).getCreateTime();
            holder.tvOrderNumber.setText(orderList.get(position).getOrderNo());
            String states = orderList.get(position).getStates();
            // Only the state SUCCESS is handled: it sets the pay text and colour and hides both
            // buttons.
            if (states.equals("SUCCESS")) {
                //已经付款
                holder.tvOrderPay.setTextColor(Utils.getColor2(R.color.color_2b));
                holder.tvOrderPay.setText("支付完成");
                holder.btOrderCancel.setVisibility(View.GONE);
                holder.btOrderPay.setVisibility(View.GONE);
            }

            List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList = orderList.get(position).getTrxorderDetailList();
            // Rows with no detail items empty the nested list, hide the address parts and stop here.
            if (trxorderDetailList==null || trxorderDetailList.size()<=0) {
                holder.listView.setAdapter(null);
                holder.llReceiveInfo.setVisibility(View.GONE);
                holder.llDetailAddress.setVisibility(View.GONE);
                holder.llDeliveryInfo.setVisibility(View.GONE);
                return convertView;
            }
            String orderType = orderList.get(position).getOrderType();
            // A new nested adapter is made on each call and gets the order time and type along
            // with the items.
            OrderCourseAdapter orderCourseAdapter = new OrderCourseAdapter(context, trxorderDetailList,createTime,orderType);
            holder.listView.setAdapter(orderCourseAdapter);
            //设置详情地址与物流信息
            for (MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean item:trxorderDetailList) {
                if (item.getBook() <= 0) {
                    hasBook = false ;
                  continue;
                }else {
                    hasBook = true ;
                    receiverName = item.getTrxorderAddressName();
                    receiverMobile = item.getTrxorderAddressMobile();
                    receiverAddress = item.getTrxorderAddressAddress();
                    deliveryStatus = item.getTrxorderAddressState();
                    deliveryNumber = item.getTrxorderAddressNumber();
                    deliveryCompany = item.getTrxorderAddressCompany();
                    break;
                }
            }
            // Delivery details show only for SUCCESS orders; status "1" reads not shipped and "2"
            // shipped, and any other value leaves the previous text on a reused row.
            if (hasBook) {
                holder.llReceiveInfo.setVisibility(View.VISIBLE);
                holder.llDetailAddress.setVisibility(View.VISIBLE);
                holder.tvReceiveInfo.setText("姓名:"+receiverName+"    手机号:"+receiverMobile);
                holder.tvDetailAddress.setText(receiverAddress);
                if (states.equals("SUCCESS")){
                    holder.llDeliveryInfo.setVisibility(View.VISIBLE);
                    if (deliveryStatus.equals("1")){
                        holder.tvIsDelivery.setText("未发货");
                    }else if (deliveryStatus.equals("2")){
                        holder.tvIsDelivery.setText("已发货");
                    }
                    holder.tvDeliveryInfo.setText(deliveryCompany+"    单号："+deliveryNumber);
                }else {
                    holder.llDeliveryInfo.setVisibility(View.GONE);
                }
            }else {
                holder.llReceiveInfo.setVisibility(View.GONE);
                holder.llDetailAddress.setVisibility(View.GONE);
                holder.llDeliveryInfo.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Holder kept in the row's tag; ButterKnife.bind fills its fields through
         * OrderCompleteFragment$OrderALLAdapter$OrderHolder_ViewBinding.
         */
        class OrderHolder {
            @BindView(R.id.tv_order_number)
            TextView tvOrderNumber;
            @BindView(R.id.tv_order_pay)
            TextView tvOrderPay;
            @BindView(R.id.bt_order_cancel)
            RadioButton btOrderCancel;
            @BindView(R.id.bt_order_pay)
            RadioButton btOrderPay;
            @BindView(R.id.listView)
            NoScrollListView listView;
            @BindView(R.id.tv_receive_info)
            TextView tvReceiveInfo;
            @BindView(R.id.tv_detail_address)
            TextView tvDetailAddress;
            @BindView(R.id.tv_delivery_info)
            TextView tvDeliveryInfo;
            @BindView(R.id.ll_receive_info)
            LinearLayout llReceiveInfo;
            @BindView(R.id.ll_detail_address)
            LinearLayout llDetailAddress;
            @BindView(R.id.ll_delivery_info)
            LinearLayout llDeliveryInfo;
            @BindView(R.id.tv_isdelivery)
            TextView tvIsDelivery;

            OrderHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // Sets the bound fields to null, refreshView included, which the callbacks in
        // requestOrders check before touching views; calling it a second time would throw.
        unbinder.unbind();
	}
}
