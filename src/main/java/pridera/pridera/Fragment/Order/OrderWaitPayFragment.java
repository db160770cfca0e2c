/*
 * Shows the current user's orders in state INIT in a pull-to-refresh list, where each order can be
 * cancelled or paid again. initData requests page 1, and the refresh listener reloads page 1 or
 * asks for the next page. Every request goes through fetchOrders, whose callback hands the body to
 * parseOrders. parseOrders stores the page's orders and paging data in fields, and updateListView
 * uses loadMode to create, replace or extend the adapter's rows. A successful cancel posts a
 * "payzf" MessageEvent, which this fragment also receives and answers by loading page 1 again.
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

public class OrderWaitPayFragment extends BaseFragment {

	@BindView(R.id.title)
	TitleBar title;
	@BindView(R.id.lv_me_message)
	PullableListView lvMeMessage;
	@BindView(R.id.refresh_view)
	PullToRefreshLayout refreshView;
	@BindView(R.id.iv_course_me)
	ImageView ivCourseMe;
	Unbinder unbinder;
	private OrderALLAdapter orderAdapter;
	/**
	 * One-based page number of the last page requested. onRefresh and initData reset it to 1, and
	 * onLoadMore raises it before fetching.
	 */
	private int pageIndex = 1;
	/**
	 * Rows of the last parsed page only. A new list instance replaces it on every successful
	 * parse.
	 */
	private List<MyOrderEntity.EntityBean.OrderListBean> orderList;
	//789 首次加载, 899 下拉刷新, 909 加载更多
	private int loadMode = 789;
	/**
	 * Paging data from the last successful response. It is null until one arrives, which
	 * onLoadMore treats as zero pages.
	 */
	private MyOrderEntity.EntityBean.PageBean pageBean;
	/**
	 * The last requested URL.
	 */
	private String url;

	@Override
	public View createView() {
		View view = View.inflate(mContext, R.layout.activity_me_message, null);
		// Binding must come before the title call below, which needs the bound view.
		unbinder = ButterKnife.bind(this, view);
		title.setVisibility(View.GONE);
		// Registration here is paired with the unregister in onDestroyView, so events reach the
		// fragment only while its view exists.
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void initData() {
		super.initData();
		// Resetting both fields makes a later call, such as the one from the "payzf" event, behave
		// as a first load that rebuilds the adapter.
		loadMode = 789;
		pageIndex = 1;

		// userId, state, page size and page number travel in the query string, while the token
		// pair is added as POST parameters in fetchOrders.
		url = "https://www.courses.example/webapp/myOrderList" +
				"?userId=" +
				Constants.userId +
				"&state=INIT&pageSize=10&currentPage=" +
				pageIndex;

		fetchOrders(url);

		// The listener is installed again on every initData call, replacing the one already set.
		refreshView.setOnRefreshListener(new MyMaterialRefreshListener());
	}

	/**
	 * onRefresh() restarts from page 1 and replaces the rows. onLoadMore() fetches the next page
	 * until pageBean's total page count is reached.
	 */
	private class MyMaterialRefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			//刷新

			pageIndex = 1;
			loadMode = 899;
			url = "https://www.courses.example/webapp/myOrderList" +
					"?userId=" +
					Constants.userId +
					"&state=INIT&pageSize=10&currentPage=" +
					pageIndex;

			fetchOrders(url);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			loadMode = 909;
			// Example: with 3 pages in total and pageIndex 3, the test fails and the footer
			// reports that there is no more data. With pageIndex 2, page 3 is requested.
			int totalPageSize = pageBean == null ? 0 : pageBean.getTotalPageSize();
			if (pageIndex < totalPageSize) {
				// Raised before the request, and finishLoading lowers it again if the request
				// fails, so the same page is retried next time.
				pageIndex++;
				url = "https://www.courses.example/webapp/myOrderList" +
						"?userId=" +
						Constants.userId +
						"&state=INIT&pageSize=10&currentPage=" +
						pageIndex;

				fetchOrders(url);
			} else {

				refreshView.loadMoreFinish(PullToRefreshLayout.NO_MORE);
			}

		}
	}

	@Override
	public void initListener() {

	}

	/**
	 * Sends the token pair with the given URL. Both callbacks check refreshView first: unbind
	 * nulls it in onDestroyView, so responses that arrive after the view is gone are ignored.
	 */
	private void fetchOrders(String url) {
		OkHttpUtils.post()
				.url(url)
				.addParams("token", Constants.getToken())
				.addParams("tokenTime", Constants.getTokenTime())
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// On network failure a log line is written and the refresh or load-more is
						// finished, while the list stays as it was.
						Log.e("TAG", "加载我得订单全部联网失败=" + e);
						if (refreshView != null) {
							finishLoading();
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
	 * Expects top-level "success" and "message". If either is missing, the JSONException is
	 * printed and only the pull indicator is finished. When success is false, the message is
	 * toasted and the pull indicator is finished.
	 */
	private void parseOrders(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			boolean success = jsonObject.getBoolean("success");
			String message = jsonObject.getString("message");
			if (success) {


				// The whole body is parsed again into the entity types, after the first parse only
				// read the status fields.
				MyOrderEntity myOrderEntity = new Gson().fromJson(response, MyOrderEntity.class);
				MyOrderEntity.EntityBean entity = myOrderEntity.getEntity();

				orderList = myOrderEntity.getEntity().getOrderList();
				pageBean = myOrderEntity.getEntity().getPage();


				// ivCourseMe is shown only when the server reports zero results in total, and
				// hidden otherwise.
				int totalResultSize = pageBean.getTotalResultSize();
				if (totalResultSize == 0) {

					ivCourseMe.setVisibility(View.VISIBLE);
				} else {
					ivCourseMe.setVisibility(View.GONE);
				}
				// loadMode still holds the mode set by the call that started this request.
				updateListView(loadMode);
			} else {
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				// A server-side failure is reported to the pull indicator in the same way as a
				// network failure.
				finishLoading();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			finishLoading();
		}
	}

	/**
	 * Picks which indicator to close from loadMode. A failed load-more also undoes the page
	 * increment, so pageIndex 3 goes back to 2. Any other mode closes the refresh header.
	 */
	private void finishLoading() {
		if (loadMode == 909) {
			pageIndex--;
			refreshView.loadMoreFinish(PullToRefreshLayout.FAIL);
		} else {
			refreshView.refreshFinish(PullToRefreshLayout.FAIL);
		}
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// Nulls the bound views, which is why the network callbacks check refreshView before using
		// it.
		unbinder.unbind();
		EventBus.getDefault().unregister(this);
	}

	//更新列表集合
	private void updateListView(int loadMode) {
		switch (loadMode) {
			case 909:

				// New rows are appended to the adapter's own list. This branch relies on an
				// adapter that an earlier first load or refresh created.
				if (orderList != null && orderList.size() > 0) {

					orderAdapter.addItems(orderList);
				}

				refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);
				break;

			case 899:
				if (orderAdapter != null && orderList != null && orderList.size() > 0) {

					// clearItems empties the list the adapter holds, which is a different instance
					// from the orderList parsed just now, so the new page survives the clear.
					orderAdapter.clearItems();
					orderAdapter.addItems(orderList);
				} else {
					// No adapter yet, or an empty first page: shown as the first load does.
					orderAdapter = new OrderALLAdapter(mContext, orderList);
					lvMeMessage.setAdapter(orderAdapter);
				}

				refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
				break;

			case 789:
				// The adapter wraps orderList without copying, so later clearItems and addItems calls
				// change that same list instance.
				orderAdapter = new OrderALLAdapter(mContext, orderList);
				//设置adapter
				lvMeMessage.setAdapter(orderAdapter);
				refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);

				break;

		}
	}

	@OnClick(R.id.iv_back)
	public void onViewClicked() {
	}

	/**
	 * Lists orders, one row per order, with a nested list of detail items. The row is filled from
	 * the order's state and from the first detail whose book count is above zero. Row views are
	 * recycled through OrderHolder tags.
	 */
	public class OrderALLAdapter extends BaseAdapter {

		private Context context;
		private List<MyOrderEntity.EntityBean.OrderListBean> orders;
		private String receiverName;
		private String receiverMobile;
		private String receiverAddress;
		/**
		 * This flag and the receiver and delivery strings below are shared by all rows, and each
		 * getView call overwrites them while scanning its own order's details.
		 */
		private boolean hasAddress = false;
		private String deliveryCompany;
		private String deliveryNumber;
		private String deliveryState;

		public OrderALLAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean> orders) {
			this.context = context;
			this.orders = orders;
		}

		//清空集合
		public void clearItems() {
			// This clears the list passed to the constructor, so the fragment's reference to that
			// same list sees the change too.
			orders.clear();
			notifyDataSetChanged();
		}

		//添加数据
		public void addItems(List<MyOrderEntity.EntityBean.OrderListBean> list) {
			//为null的情况，添加列表失败
			if (list != null && list.size() > 0) {
				orders.addAll(list);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			// A null list, as passed in when a page has no orders, shows zero rows.
			return orders == null ? 0 : orders.size();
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
			// Only a new row is inflated and tagged with a holder. A recycled row reuses its
			// holder, so each field below is set again for the current position.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_order, null);
				convertView.setTag(new OrderHolder(convertView));
			}
			OrderHolder holder = (OrderHolder) convertView.getTag();
			String createTime = orders.get(position).getCreateTime();
			holder.tvOrderNumber.setText(orders.get(position).getOrderNo());
			String states = orders.get(position).getStates();
			// Both click listeners capture this row's position, and they are reattached on every
			// bind, so a recycled row never acts on an earlier order.
			if (states.equals("INIT")) {
				holder.rgOrder.check(R.id.bt_order_pay);
				holder.tvOrderPay.setTextColor(Utils.getColor2(R.color.color_00));
				holder.tvOrderPay.setText("待支付");
				holder.btOrderCancel.setVisibility(View.VISIBLE);
				holder.btOrderPay.setVisibility(View.VISIBLE);

				holder.btOrderCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//取消订单
						cancelOrder(position, orders.get(position).getOrderId());
					}
				});

				holder.btOrderPay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						repayOrder(orders.get(position).getOrderId(), orders.get(position).getOrderType());
					}
				});
			}
			//集合
			List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> trxorderDetailList = orders.get(position).getTrxorderDetailList();

			// Rows without detail items clear the nested list and hide the address and delivery sections.
			if (trxorderDetailList != null && trxorderDetailList.size() > 0) {
				String orderType = orders.get(position).getOrderType();
				// A new nested adapter is built on every bind, with the order's creation time and
				// type passed along for the detail rows.
				OrderCourseAdapter orderCourseAdapter = new OrderCourseAdapter(context, trxorderDetailList, createTime, orderType);
				holder.listView.setAdapter(orderCourseAdapter);

				//遍历集合
				for (MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean detailListBean : trxorderDetailList) {
					if (detailListBean.getBook() > 0) {
						//需要收货地址
						hasAddress = true;
						if (hasAddress) {
							receiverName = detailListBean.getTrxorderAddressName();
							receiverMobile = detailListBean.getTrxorderAddressMobile();
							receiverAddress = detailListBean.getTrxorderAddressAddress();
							deliveryState = detailListBean.getTrxorderAddressState();
							deliveryNumber = detailListBean.getTrxorderAddressNumber();
							deliveryCompany = detailListBean.getTrxorderAddressCompany();

							break;
						}
					} else {
						hasAddress = false;
					}
				}
				if (hasAddress) {

					holder.llReceiveInfo.setVisibility(View.VISIBLE);
					holder.llDetailAddress.setVisibility(View.VISIBLE);
					holder.tvReceiveInfo.setText("姓名:" + receiverName + "    手机号:" + receiverMobile);
					holder.tvDetailAddress.setText(receiverAddress);
					// Delivery details are shown only for orders in state SUCCESS. The text is
					// picked for delivery states "1" and "2" only.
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
				holder.listView.setAdapter(null);
				holder.llReceiveInfo.setVisibility(View.GONE);
				holder.llDetailAddress.setVisibility(View.GONE);
				holder.llDeliveryInfo.setVisibility(View.GONE);
			}

			return convertView;
		}

		//取消订单
		private void cancelOrder(final int position, final int orderId) {
			// The order id is sent as a POST parameter next to the token pair. Network failures
			// are only logged.
			OkHttpUtils.post()
					.url("https://www.courses.example/webapp/cancleoder?")
					.addParams("token", Constants.getToken())
					.addParams("tokenTime", Constants.getTokenTime())
					.addParams("orderId", String.valueOf(orderId))
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							Log.e("TAG", "取消订单联网失败==" + e);
						}

						@Override
						public void onResponse(String response, int id) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								boolean success = jsonObject.getBoolean("success");
								String message = jsonObject.getString("message");
								if (success) {

									Utils.showToast(context, message);
									// The row is found by order id rather than by position,
									// because the list may have changed since the button was
									// bound. Only the first match is removed.
									for (int i = 0; i < orders.size(); i++) {
										if (orders.get(i).getOrderId() == orderId) {
											orders.remove(i);
											break;
										}
									}
									notifyDataSetChanged();
									// This fragment also receives the event, so the cancel is
									// followed by a fresh load of page 1.
									EventBus.getDefault().post(new MessageEvent(String.valueOf(orderId), "payzf"));
								} else {
									Utils.showToast(context, message);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});

		}

		//重新支付
		private void repayOrder(int orderId, final String type) {
			// On success the server's repay data is parsed and handed on for payment. Otherwise
			// the server message is toasted.
			OkHttpUtils.post()
					.url("https://www.courses.example/webapp/order/repayInfo?")
					.addParams("token", Constants.getToken())
					.addParams("tokenTime", Constants.getTokenTime())
					.addParams("orderId", String.valueOf(orderId))
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							Log.e("TAG", "重新支付联网失败=" + e);
						}

						@Override
						public void onResponse(String response, int id) {
							Log.e("TAG", "wocao " + response);
							try {
								JSONObject jsonObject = new JSONObject(response);
								boolean success = jsonObject.getBoolean("success");
								String message = jsonObject.getString("message");
								if (success) {
									Gson gson = new Gson();
									AnewPayEntity anewPayEntity = gson.fromJson(response, AnewPayEntity.class);
									AnewPayEntity.EntityBean entity = anewPayEntity.getEntity();
									//实体类
									Intent intent = new Intent(mContext, BuyNowActivity.class);
									Bundle bundle = new Bundle();
									// The extras are stored under the keys "aneworder" (parsed
									// entity), "type_pay" (order type) and "anew" (a fixed
									// marker).
									bundle.putSerializable("aneworder", entity);
									bundle.putString("type_pay", type);
									bundle.putString("anew", "anew");
									intent.putExtras(bundle);
									// The activity is started through the fragment's
									// startActivity, since the adapter itself cannot start one.
									startActivity(intent);
								} else {
									Utils.showToast(mContext, message);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}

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
			@BindView(R.id.rg_order)
			RadioGroup rgOrder;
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

			/**
			 * Fills the thirteen fields from the row view. Binding fails at once if the item
			 * layout lacks any of them.
			 */
			OrderHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

	/**
	 * Runs on the main thread, where the views and paging fields are also used.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100)
	public void onEventMainThread(MessageEvent event) {

		// Only "payzf" events refetch: page 1 again as the first load, its rows replacing those shown.
		if (event.type.equals("payzf")) {
			// Runs in the same way as the first load, including installing a new refresh listener.
			initData();
		}

	}
}
