/*
 * Shows the user's orders of every state in a pull-to-refresh list, ten orders per page. initData,
 * onRefresh and onLoadMore each set a mode code and a page number, build the list URL and call
 * requestOrders. The response goes through parseOrderResponse, which stores that page's rows and
 * paging info in shared fields and passes the mode to refreshList, which creates, replaces or
 * extends the adapter. Pending orders offer cancel and pay again. A successful cancel posts a
 * "payzf" event that this fragment receives and answers by reloading page 1. createView binds the
 * views and registers with EventBus, and onDestroyView undoes both.
 */
package pridera.pridera.Fragment.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import pridera.pridera.Activity.BuyNowActivity;
import pridera.pridera.Adapter.OrderCourseAdapter;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.AnewPayEntity;
import pridera.pridera.Entity.MyOrderEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.NoScrollListView;
import pridera.pridera.View.TitleBar;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderAllFragment extends BaseFragment {


    @BindView(R.id.title)
    TitleBar          title;
    @BindView(R.id.lv_me_message)
    PullableListView  lvMeMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_course_me)
    ImageView         ivCourseMe;
    Unbinder unbinder;
    /**
     * 判断刷新的请求代码--默认加载
     */
    private int refreshMode = 789;

    /**
     * 请求地址
     */
    private String requestUrl;
    //分页的页数
    private int pageIndex = 1;
    //全部订单
    private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
    /**
     * Created on the first load and on a "payzf" reload. Its list is the orderList instance from
     * that response, and later refreshes and load-mores change that instance in place.
     */
    private OrderALLAdapter orderAdapter;
    /**
     * Paging info from the latest successful response. It is null until a list response has been
     * parsed, so a load-more before then sees zero pages and stops.
     */
    private MyOrderEntity.EntityBean.PageBean pageBean;

    @Override
    public View createView() {
        // The views must be bound before the title is hidden and before any request touches
        // refreshView or lvMeMessage.
        View view = View.inflate(context,R.layout.activity_me_message,null);
        unbinder=ButterKnife.bind(this,view);
        // Registered here and unregistered in onDestroyView, so "payzf" events reach this fragment
        // only while its views exist.
        EventBus.getDefault().register(OrderAllFragment.this);
        title.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData() {
        super.initData();

        // Mode 789 is the first-load code that refreshList recognises. It is reset here because
        // this method also runs again from the event handler.
        refreshMode=789;
        pageIndex = 1;
        // Page size is fixed at 10 and the page number goes into the query string; token and
        // tokenTime are sent as POST parameters by requestOrders.
        requestUrl = "https://www.service.example/webapp/myOrderList?userId=" + Constants.userId + "&state=ALL&pageSize=10&currentPage=" + pageIndex;
        requestOrders(requestUrl);

        // Each call installs a new listener, replacing the one set by an earlier call.
        refreshView.setOnRefreshListener(new MyMaterialRefreshListener());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which the network callbacks test through
        // refreshView before touching any view.
        unbinder.unbind();
        EventBus.getDefault().unregister(OrderAllFragment.this);
    }

    /**
     * Runs on the main thread, where the views and paging fields are also used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100)
    public void onEventMainThread(MessageEvent messageEvent) {

        // Events with any other tag are ignored.
        if (messageEvent.tag.equals("payzf")) {
            // Loads page 1 again as the first load does, its rows replacing those shown.
            initData();
        }
    }

    /**
     * 刷新监听
     */
    private class MyMaterialRefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            pageIndex = 1;
            // Mode 899 makes refreshList swap the adapter's rows instead of appending. Page 1 is
            // reset first so the next load-more asks for page 2.
            refreshMode = 899;
            requestUrl = "https://www.service.example/webapp/myOrderList?userId=" + Constants.userId + "&state=ALL&pageSize=10&currentPage=" + pageIndex;
            requestOrders(requestUrl);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            refreshMode = 909;
            // Example: with 3 pages and pageIndex 1, load-more requests currentPage=2; at
            // pageIndex 3 the test 3 < 3 fails and no request is sent.
            int totalPageSize = pageBean == null ? 0 : pageBean.getTotalPageSize();

            if (pageIndex < totalPageSize) {
                pageIndex += 1;
                requestUrl = "https://www.service.example/webapp/myOrderList?userId=" + Constants.userId + "&state=ALL&pageSize=10&currentPage=" + pageIndex;
                requestOrders(requestUrl);
            } else {
                // The footer is closed as having no more data, without a request and without
                // changing pageIndex.
                refreshView.loadMoreFinish(PullToRefreshLayout.NO_MORE);
            }
        }
    }

    private void requestOrders(String url) {
        // Every list request goes through here, so the initial load, refresh and load-more share
        // one success and failure path selected by refreshMode.
        OkHttpUtils.post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are logged and end the running gesture; a failed load-more
                        // page is requested again by the next load-more.
                        Log.e("TAG","加载我得订单全部联网失败="+e);
                        if (refreshView == null) {
                            return;
                        }
                        finishFailed();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // The views are null once onDestroyView has unbound them.
                        if (refreshView != null) {
                            // The response is dropped when it arrives after the view was
                            // destroyed.
                            parseOrderResponse(response);
                        }
                    }
                });
    }

    /**
     * Ends the running gesture after a failure; a failed load-more page is requested again by the
     * next load-more.
     */
    private void finishFailed() {
        // Example: load-more raised pageIndex from 1 to 2 and page 2 failed, so pageIndex goes
        // back to 1.
        if (refreshMode == 909) {
            pageIndex -= 1;
            refreshView.loadMoreFinish(PullToRefreshLayout.FAIL);
        } else {
            // First-load and refresh failures both close the header with FAIL.
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    private void parseOrderResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // getBoolean and getString throw JSONException if the key is missing; that is caught
            // below, refreshList is not reached and the gesture is finished as after a failure.
            boolean isSuccess = jsonObject.getBoolean("success");
            // The server message is read before success is checked, because the failure branch
            // shows it as a toast.
            String message = jsonObject.getString("message");

            if (isSuccess) {
                Gson gson = new Gson();
                // The response is parsed a second time, now as a whole into MyOrderEntity; the
                // JSONObject above was used only for success and message.
                MyOrderEntity myOrderEntity = gson.fromJson(response, MyOrderEntity.class);

                MyOrderEntity.EntityBean entity = myOrderEntity.getEntity();

                // Holds only this response's page. The rows shown accumulate in the adapter's own
                // list.
                orderList = entity.getOrderList();

                //页数
                pageBean = entity.getPage();
                int totalResultSize = pageBean.getTotalResultSize();
                // The total counts orders across all pages, so the empty-state image appears only
                // when the user has no orders at all.
                if (totalResultSize == 0) {
                    ivCourseMe.setVisibility(View.VISIBLE);
                } else {
                    ivCourseMe.setVisibility(View.GONE);
                }

                refreshList(refreshMode);
            } else {
                // A server-side failure is shown to the user and then ends the gesture exactly
                // like a network failure, including the page rollback for load-more.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                finishFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishFailed();
        }

    }

    private void refreshList(int refreshMode) {

        // The mode decides how the new page reaches the screen: a new adapter, replaced rows, or
        // appended rows.
        switch (refreshMode) {

            case 789:
                // Always a new adapter, even if one exists, so a "payzf" reload shows only page 1
                // again.
                orderAdapter = new OrderALLAdapter(context, orderList);
                lvMeMessage.setAdapter(orderAdapter);
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 899:

                // 先判断数据集合是否有数据
                if (orderAdapter != null && orderList != null && orderList.size() > 0) {
                    // 清除适配器的数据
                    orderAdapter.clearItems();
                    // orderList now points at this response's new list, so clearing the adapter's
                    // list does not empty what is appended here.
                    orderAdapter.addItems(orderList);
                } else {
                    // No adapter yet, or an empty first page: shown as the first load does.
                    orderAdapter = new OrderALLAdapter(context, orderList);
                    lvMeMessage.setAdapter(orderAdapter);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            // Load-more assumes the adapter already exists, which holds once a first page has been
            // shown.
            case 909:

                // 先判断数据集合是否有数据
                if (orderList != null && orderList.size() > 0) {
                    // 在原有的数据集合中添加数
                    orderAdapter.addItems(orderList);
                }

                // An empty page still closes the footer with SUCCEED.
                refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                break;
        }

    }

    /**
     * Inner class, so its methods reach the fragment's context and startActivity and post events
     * the fragment itself receives.
     */
    public class OrderALLAdapter extends BaseAdapter {
        private Context context;

        private List<MyOrderEntity.EntityBean.OrderListBean> orders;

        public OrderALLAdapter(Context context,  List<MyOrderEntity.EntityBean.OrderListBean> orderList) {
            this.context = context;
            // Keeps the caller's list without copying; clearItems and addItems modify it in place.
            orders = orderList;
        }

        public void clearItems() {
            // 清除数据
            orders.clear();
            // 通知界面数据改变了
            notifyDataSetChanged();
        }

        /**
         * A null or empty page leaves the rows as they are and skips the redraw.
         */
        public void addItems(List<MyOrderEntity.EntityBean.OrderListBean> moreOrders) {
            // 先判断是否有加载到更多的数据
            if (moreOrders != null && moreOrders.size() > 0) {
                // 附加数据
                orders.addAll(moreOrders);
                // 通知界面更新
                notifyDataSetChanged();
            }
        }

        @Override public int getCount() {
            // A null list from the server shows as an empty list instead of failing.
            return orders == null ? 0 : orders.size();
        }

        @Override public Object getItem(int position) {
            return getItemId(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(final int position, View convertView, ViewGroup parent) {

            // Row views are recycled, so a holder is created only for a new view. The visibility
            // and text settings below overwrite what the view last showed for another order.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_order, null);
                convertView.setTag(new OrderHolder(convertView));
            }
            OrderHolder holder = (OrderHolder) convertView.getTag();

            //获取每个订单的创建时间
            String createTime = orders.get(position).getCreateTime();

            //订单编号
            holder.tvOrderNumber.setText(orders.get(position).getOrderNo());

            //订单状态
            String states = orders.get(position).getStates();

            // SUCCESS, INIT and CANCEL are the three states handled; only INIT shows the cancel
            // and pay buttons.
            if (states.equals("SUCCESS")) {
                holder.tvOrderPay.setTextColor(Utils.getColor(R.color.color_2b));
                holder.tvOrderPay.setText("支付完成");
                holder.btOrderCancel.setVisibility(View.GONE);
                holder.btOrderPay.setVisibility(View.GONE);
            }

            if (states.equals("INIT")) {
                // Marks the pay button as selected in the group; pressing cancel moves the
                // selection to the cancel button.
                holder.rgOrder.check(R.id.bt_order_pay);
                holder.tvOrderPay.setTextColor(Utils.getColor(R.color.color_00));
                holder.tvOrderPay.setText("待支付");
                holder.btOrderCancel.setVisibility(View.VISIBLE);
                holder.btOrderPay.setVisibility(View.VISIBLE);
                // Listeners are replaced on every bind, so each captures this call's holder and
                // position.
                holder.btOrderCancel.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        //取消订单连网
                        holder.rgOrder.check(R.id.bt_order_cancel);
                        // Uses the position captured when the row was bound to find the order; after
                        // success the row of that order is removed from the list.
                        cancelOrder(orders.get(position).getOrderId(), position);
                    }
                });
                // Pay again sends the order's id and its order type, which repayOrder passes on as
                // the pay type.
                holder.btOrderPay.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        //重新支付
                        repayOrder(orders.get(position).getOrderId(), orders.get(position).getOrderType());
                    }
                });
            }
            if (states.equals("CANCEL")) {
                holder.tvOrderPay.setTextColor(Utils.getColor(R.color.color_00));
                holder.tvOrderPay.setText("已取消");
                holder.btOrderCancel.setVisibility(View.GONE);
                holder.btOrderPay.setVisibility(View.GONE);
            }

            List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList = orders.get(position).getTrxorderDetailList();

            // When the detail list is null or empty, the course list is emptied and the address
            // and delivery rows are hidden.
            if (trxorderDetailList != null && trxorderDetailList.size() > 0) {
                //获取订单类型

                String orderType = orders.get(position).getOrderType();

                // A new course adapter is made on every bind and given the order's creation time
                // and type along with its detail rows.
                OrderCourseAdapter orderCourseAdapter = new OrderCourseAdapter(context, trxorderDetailList, createTime, orderType);

                holder.listView.setAdapter(orderCourseAdapter);

                // The first detail with book > 0 supplies the receiver and delivery data and stops
                // the loop. Example: books [0, 2, 1] use the second detail; books [0, 0] leave
                // hasExist false.
                for (MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean bean : trxorderDetailList) {
                    int book = bean.getBook();


                    if (book > 0) {

                        hasExist = true;
                        receiverName = bean.getTrxorderAddressName();
                        receiverPhone = bean.getTrxorderAddressMobile();
                        receiverAddress = bean.getTrxorderAddressAddress();

                        deliveryState = bean.getTrxorderAddressState();
                        deliveryNumber = bean.getTrxorderAddressNumber();
                        deliveryCompany = bean.getTrxorderAddressCompany();

                        break;
                    } else {
                        hasExist = false;
                        continue;
                    }
                }

                //判断要不要不显示绑定地址个物流
                if (hasExist) {
                    holder.llReceiveInfo.setVisibility(View.VISIBLE);
                    holder.llDetailAddress.setVisibility(View.VISIBLE);
                    holder.tvReceiveInfo.setText("姓名:" + receiverName + "    手机号:" + receiverPhone);
                    holder.tvDetailAddress.setText(receiverAddress);

                    // The delivery row is shown only for paid orders: state "1" is labelled as not
                    // shipped and "2" as shipped.
                    if (states.equals("SUCCESS")) {
                        holder.llDeliveryInfo.setVisibility(View.VISIBLE);
                        if (deliveryState.equals("1")) {
                            holder.tvIsDelivery.setText("未发货");
                        } else if (deliveryState.equals("2")) {
                            holder.tvIsDelivery.setText("已发货");
                        }
                        holder.tvDeliveryInfo.setText(deliveryCompany + "    单号：" + deliveryNumber);
                    } else {
                        holder.llDeliveryInfo.setVisibility(View.GONE);
                    }
                } else {
                    holder.llReceiveInfo.setVisibility(View.GONE);
                    holder.llDetailAddress.setVisibility(View.GONE);
                    holder.llDeliveryInfo.setVisibility(View.GONE);
                }
            } else {
                // Clearing the adapter stops the recycled view from showing courses of the order
                // it showed before.
                holder.listView.setAdapter(null);
                holder.llReceiveInfo.setVisibility(View.GONE);
                holder.llDetailAddress.setVisibility(View.GONE);
                holder.llDeliveryInfo.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Scratch values shared by all rows. Each getView call with a non-empty detail list
         * rewrites hasExist before reading it, so no value carries over between orders.
         */
        private boolean hasExist = false;
        private String receiverName;
        private String receiverPhone;
        private String receiverAddress;
        private String deliveryState;
        private String deliveryNumber;
        private String deliveryCompany;

        /*
        * 取消订单连网
        * */
        private void cancelOrder(final int orderId, final int position) {
            // The server is asked to cancel by orderId. The row is changed only after it reports
            // success.
            OkHttpUtils.post()
                    .url("https://www.service.example/webapp/cancleoder?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTokenTime())
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "取消订单联网失败==" + e);
                            // On a network failure the user gets a toast and the list is left
                            // unchanged.
                            Utils.showToast(OrderAllFragment.this.context, "取消订单失败");
                        }
                        @Override
                        public void onResponse(String response, int id) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                boolean isSuccess = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");

                                // On success the row is removed locally and "payzf" is posted; the
                                // fragment answers that by reloading page 1 from the server.
                                if (isSuccess) {
                                    // 请求成功
                                    //先删除刷新适配器
                                    for (int i = 0; i < orders.size(); i++) {
                                        // The row is matched by orderId, not by the position
                                        // captured at bind time, so the removal hits the cancelled
                                        // order even if rows moved since.
                                        if (orders.get(i).getOrderId() == orderId) {
                                            orders.remove(i);
                                            break;
                                        }
                                    }
                                    // 通知界面更新
                                    notifyDataSetChanged();

                                    //通知重新加载订单列表
                                    EventBus.getDefault().post(new MessageEvent(String.valueOf(orderId), "payzf"));

                                    Utils.showToast(context, message);
                                } else {
                                    Utils.showToast(context, message);

                                }
                            } catch (JSONException e) {
                                // A malformed response is only logged, with no message to the
                                // user.
                                e.printStackTrace();
                            }
                        }
                    });
        }

        /**
         * Fetches the order's payment details and, on success, opens BuyNowActivity with them.
         */
        private void repayOrder(final int orderId, final String payType) {
            Log.e("TAG", "这个是链接==https://www.service.example/webapp/order/repayInfo?orderId=" + String.valueOf(orderId));
            OkHttpUtils.post()
                    .url("https://www.service.example/webapp/order/repayInfo?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTokenTime())
                    .addParams("orderId", String.valueOf(orderId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network failures are only logged, so a failed pay-again press shows
                            // nothing.
                            Log.e("TAG", "重新支付联网失败=" + e);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("TAG", "订单id===" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                boolean isSuccess = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");

                                // The parsed entity goes in as the "aneworder" extra, the order
                                // type as "type_pay", and the string "anew" under "anew".
                                if (isSuccess) {
                                    AnewPayEntity anewPayEntity = new Gson().fromJson(response, AnewPayEntity.class);

                                    AnewPayEntity.EntityBean anewOrder = anewPayEntity.getEntity();

                                    Intent intent = new Intent(OrderAllFragment.this.context, BuyNowActivity.class);

                                    Bundle bundle = new Bundle();

                                    bundle.putSerializable("aneworder", anewOrder);
                                    bundle.putString("type_pay", payType);
                                    bundle.putString("anew", "anew");

                                    intent.putExtras(bundle);

                                    // This is the fragment's startActivity, reachable because the
                                    // adapter is an inner class of the fragment.
                                    startActivity(intent);
                                } else {
                                    Utils.showToast(OrderAllFragment.this.context, message);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        /**
         * Holds one row's views. It is created once per inflated row and stored in that view's
         * tag.
         */
        class OrderHolder {

            @BindView(R.id.tv_order_number)
            TextView tvOrderNumber;
            @BindView(R.id.bt_order_cancel)
            RadioButton btOrderCancel;
            @BindView(R.id.bt_order_pay)
            RadioButton btOrderPay;
            @BindView(R.id.listView)
            NoScrollListView listView;
            @BindView(R.id.rg_order)
            RadioGroup rgOrder;
            @BindView(R.id.tv_order_pay)
            TextView tvOrderPay;
            @BindView(R.id.tv_receive_info)//收件人信息
            TextView tvReceiveInfo;
            @BindView(R.id.tv_detail_address)//详细地址
            TextView tvDetailAddress;
            @BindView(R.id.tv_delivery_info)
            TextView tvDeliveryInfo;//物流信息

            @BindView(R.id.ll_receive_info)//收件人信息布局
            LinearLayout llReceiveInfo;
            @BindView(R.id.ll_detail_address)//详细地址布局
            LinearLayout llDetailAddress;
            @BindView(R.id.ll_delivery_info)//物流信息布局
            LinearLayout llDeliveryInfo;

            @BindView(R.id.tv_isdelivery)
            TextView tvIsDelivery;

            OrderHolder(View view) {
                // The returned unbinder is not kept, so these fields stay bound for the life of
                // the row view.
                ButterKnife.bind(this, view);
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
    }
}
