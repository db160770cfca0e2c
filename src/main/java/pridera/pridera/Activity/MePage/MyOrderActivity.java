/*
 * Hosts the order lists in a tabbed pager. Three fragments are built once in onCreate and served
 * by index through OrderPagerAdapter, and the TabLayout takes its tab labels from the same
 * adapter's titles. The back arrow only closes the screen.
 */
package pridera.pridera.Activity.MePage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pridera.pridera.Fragment.Order.OrderAllFragment;
import pridera.pridera.Fragment.Order.OrderCompleteFragment;
import pridera.pridera.Fragment.Order.OrderWaitPayFragment;
import pridera.pridera.R;

/**
 * 我的订单：全部、待支付、已完成三个标签页，每页是一个订单列表 fragment（它们自己的标题栏隐藏）。
 * Started with no extras from the Me page and after a paid order in BuyNowActivity.
 */
public class MyOrderActivity extends AppCompatActivity {

    /**
     * Titles are matched to fragments by index, so both arrays must keep the same order and
     * length; getPageTitle would throw past the end of this array.
     */
    private static final String[] TAB_TITLES = {"全部", "待支付", "已完成"};

    private ImageView ivBack;
    private TextView tvTitle;
    private TabLayout tlOrder;
    private ViewPager vpOrder;
    /**
     * Filled in onCreate before the adapter is set; the adapter reads it directly.
     */
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Like MeCouponsActivity, no fragment state is restored: the pager always gets fresh lists.
        super.onCreate(null);
        setContentView(R.layout.activity_my_order);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tlOrder = (TabLayout) findViewById(R.id.tl_order);
        vpOrder = (ViewPager) findViewById(R.id.vp_order);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的订单");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This order is the tab order: index 0 all orders, 1 awaiting payment, 2 completed.
        fragments = new Fragment[]{new OrderAllFragment(), new OrderWaitPayFragment(), new OrderCompleteFragment()};
        vpOrder.setAdapter(new OrderPagerAdapter());
        // All three pages stay alive, so their "payzf" subscriptions keep the lists current.
        vpOrder.setOffscreenPageLimit(fragments.length - 1);
        // Called after setAdapter so the tabs are created from getPageTitle.
        tlOrder.setupWithViewPager(vpOrder);
    }

    /**
     * 订单列表页的适配器
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {

        OrderPagerAdapter() {
            // Uses the support FragmentManager because the pages are support-library fragments.
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than creating one, so each tab keeps the same
            // fragment object.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
