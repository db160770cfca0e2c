/*
 * Shows one order awaiting payment (course, book, essay correction, membership or balance top-up)
 * and pays it through Alipay, WeChat or the account balance. onCreate reads the intent extras into
 * the order fields and starts the coupon, membership and balance requests, and the balance reply
 * then fills the order views. The buy button opens a confirm popup when the balance covers the
 * price, or else goes straight to payByType, which calls addOrder for new orders and repay for
 * orders marked "anew". A server payState of true closes the screen at once; otherwise an Alipay
 * result returns through the handler to checkPayStatus, and a WeChat payment ends with an EventBus
 * event.
 */
package pridera.pridera.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Activity.MePage.MyOrderActivity;
import pridera.pridera.Entity.AnewPayEntity;
import pridera.pridera.Entity.BookInfoEntity;
import pridera.pridera.Entity.CouponsBuyEntity;
import pridera.pridera.Entity.CoursePlayEntity;
import pridera.pridera.Entity.ModifyDetailsEntity;
import pridera.pridera.Entity.MyAssociatorEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.Pay.PayResult;
import pridera.pridera.Utils.PopupWindowUtils;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.CircleImageView;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示待支付的订单信息，并发起支付宝或微信支付
 */
public class BuyNowActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.courseName)
    TextView courseName;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;
    @BindView(R.id.playNum)
    TextView playNum;
    @BindView(R.id.tv_coupom_number)
    TextView tvCoupomNumber;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.alipay_layout)
    RelativeLayout alipayLayout;
    @BindView(R.id.alipay_select)
    ImageView alipaySelect;
    @BindView(R.id.wxpay_layout)
    RelativeLayout wxpayLayout;
    @BindView(R.id.wxpay_select)
    ImageView wxpaySelect;
    @BindView(R.id.iv_pay_associator)
    CircleImageView ivPayAssociator;
    @BindView(R.id.tv_pay_associator)
    TextView tvPayAssociator;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.tv_monewy_vip)
    TextView tvMonewyVip;
    @BindView(R.id.tv_date_vip)
    TextView tvDateVip;
    @BindView(R.id.tv_states_vip)
    TextView tvStatesVip;
    @BindView(R.id.ll_course_zong)
    LinearLayout llCourseZong;
    @BindView(R.id.tv_yw_coupon)
    TextView tvYwCoupon;
    @BindView(R.id.et_account_pay)
    EditText etAccountPay;
    @BindView(R.id.ll_acount_pay)
    LinearLayout llAcountPay;
    @BindView(R.id.ll_associator)
    LinearLayout llAssociator;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    /**
     * Holds "ALIPAY" or "WEIXIN" and is changed only by onViewClicked. The default matches the
     * Alipay checkbox that onCreate shows as checked, and the popup's confirm button reads this
     * field at the moment it is tapped.
     */
    private String payType = "ALIPAY"; //支付方式（支付宝还是微信）
    /**
     * Set from the size of the coupon list once loadCouponList succeeds, and 0 when Gson yields no
     * entity.
     */
    private int couponCount;//优惠券数量
    /**
     * popupView and popupWindow are replaced on every showPayPopup call. repayOrder and
     * submitOrder dismiss whichever popup is current when the server reports the order as paid.
     */
    private View popupView;
    private PopupWindow popupWindow;
    private TextView tvPopupTitle;
    private TextView tvPopupPrompt;
    private Button btPopupCancel;
    private Button btPopupConfirm;
    /**
     * Comma-joined teacher names built by loadTeacherNames. It stays null if that method never
     * runs or finds no names.
     */
    private String teacherNamesText;
    /**
     * Course being bought, read from the "buy_entity" extra unless the type is MODIFY or BOOK, in
     * which case it stays null.
     */
    private CoursePlayEntity.EntityBean courseEntity;
    /**
     * onCreate overwrites this with the "anew" extra, which may be null. Only the exact value
     * "anew" selects the repay request, the views filled from anewPayEntity and the order-number
     * coupon check.
     */
    private String anewFlag = "1";//是否为重新支付
    /**
     * The "type_pay" extra. COURSE, MEMBER, ACCOUNT, MODIFY, BOOK and ESSAY choose the branches in
     * onCreate, loadAccountBalance and bindOrderInfo.
     */
    private String payTypeParam;//父活动传入的支付类型
    /**
     * Sent as otherId to addOrder: the course id, essay id or member sale id, or the typed amount
     * for ACCOUNT. submitOrder refuses to send when it is empty or "0", except for MODIFY.
     */
    private String otherId;//下单参数otherId
    /**
     * Sent as couponcode with both addOrder and repay. onActivityResult stores the picked code
     * here and puts the old one back if the server check refuses it.
     */
    private String couponCode = "";//优惠券编码,如无选择则为""
    /**
     * Price kept as text and parsed with Double.parseDouble by the buy button. onCreate and
     * loadMemberSale set it to the full price, and a successful coupon check replaces it with the
     * discounted price.
     */
    private String payPrice = "0";//初始支付金额
    /**
     * orderType sent to addOrder. BOOK orders send COURSE, and MODIFY orders send ESSAY.
     */
    private String orderKind; //订单类型
    private ArrayList<String> teacherNames = new ArrayList<>();
    /**
     * loadTeacherNames appends "name," pieces to this field and never clears it, so its value is
     * only meaningful after one run.
     */
    private String teacherNamesJoined = "";
    /**
     * Balance text from the myAccount reply. It starts as "0" so the buy button can parse it even
     * before the reply arrives.
     */
    private String balance = "0";//用户充值账户的余额
    private IWXAPI wxApi;//微信支付接口
    /**
     * Order being paid again, read from the "aneworder" extra for every type and used only on the
     * anew paths.
     */
    private AnewPayEntity.EntityBean anewPayEntity;
    /**
     * Full price as a number, set in onCreate or from the member sale. A coupon never lowers it,
     * unlike payPrice, and the buy button compares both values with the balance.
     */
    private double amount = 0;//订单真实付款金额
    private MyAssociatorEntity.EntityBean associatorEntity;
    private String associatorName;//会员名称
    private String associaId;//会员套餐id
    private Intent resultIntent = new Intent();//跳转优惠券界面的意图
    /**
     * Used as the request code when the coupon screen starts, and also compared with the result
     * code in onActivityResult, so the coupon screen has to finish with 11.
     */
    private final int requestCouponCode = 11;//跳转优惠券界面的请求码
    /**
     * Loaded only by loadCouponList. The coupon row opens UseCouponActivity only when this holds
     * at least one coupon.
     */
    private CouponsBuyEntity couponsEntity;//优惠券
    /**
     * Controls whether the address block shows and whether the buy button runs validateInput
     * first. It is set from getBook() == 1 on the course or on the book.
     */
    private boolean hasBookCourse = false;//判断是否为有书籍的课程

    /**
     * validateInput fills these three fields and addOrder sends them. They stay empty strings for
     * orders without a book.
     */
    private String userName = "";
    private String userMobile = "";
    private String userAddress = "";

    private BookInfoEntity.EntityBean bookEntity;//书籍信息
    private ModifyDetailsEntity modifyDetailsEntity;//改错文章信息

    /**
     * 加载讲师名称
     * 将讲师名称放入list集合，再通过for循环用逗号拼接成讲师的String类型数据
     * 课程和重新支付使用不同的数据源
     */
    private void loadTeacherNames() {
        // Repay orders take their teachers from the first order in the list only. Other orders
        // read courseEntity, which is loaded for the COURSE type, the only branch of onCreate that
        // calls this method.
        if (TextUtils.equals(anewFlag, "anew")) {
            for (int i = 0; i < anewPayEntity.getOrderList().get(0).getTeacherList().size(); i++) {
                String classX = anewPayEntity.getOrderList().get(0).getTeacherList().get(i).getName();
                teacherNames.add(classX);
            }
            // Appends each name with a comma, then cuts the trailing comma on the last index. For
            // example, ["A","B"] gives "A,B," and then "A,B". With no names the loop never runs
            // and teacherNamesText stays unset.
            for (int i = 0; i < teacherNames.size(); i++) {
                teacherNamesJoined += teacherNames.get(i) + ",";
                if (i == teacherNames.size() - 1) {
                    teacherNamesText = teacherNamesJoined.substring(0, teacherNamesJoined.length() - 1);
                }
            }
        } else {
            for (int i = 0; i < courseEntity.getTeacherList().size(); i++) {
                String classX = courseEntity.getTeacherList().get(i).getName();
                teacherNames.add(classX);

            }
            for (int i = 0; i < teacherNames.size(); i++) {
                teacherNamesJoined += teacherNames.get(i) + ",";
                if (i == teacherNames.size() - 1) {
                    teacherNamesText = teacherNamesJoined.substring(0, teacherNamesJoined.length() - 1);
                }
            }
        }

    }

    /**
     * 加载优惠券列表
     *
     * @param id 课程id，多个以逗号分隔
     */
    private void loadCouponList(String id) {
        // Sends the token pair, the user id and the course ids. The entity list in the reply is
        // what the coupon row hands to UseCouponActivity.
        OkHttpUtils
                .post()
                .url("https://www.app-host.example/webapp/coupon/queryByCourse?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", String.valueOf(Constants.userId))
                .addParams("courseId", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "课程优惠券信息联网错误=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // couponsEntity is kept for the coupon row. The null branch covers
                                // Gson returning no object instead of an empty list.
                                couponsEntity = new Gson().fromJson(response, CouponsBuyEntity.class);
                                if (couponsEntity != null) {
                                    couponCount = couponsEntity.getEntity().size();
                                } else {
                                    couponCount = 0;
                                }
                                tvYwCoupon.setText("您有" + couponCount + "优惠券可用");
                                tvCoupomNumber.setText(String.valueOf(couponCount));
                            } else {
                                // A refused reply leaves the count views unchanged and leaves
                                // couponsEntity unset, so tapping the coupon row does nothing.
                                Utils.showToast(BuyNowActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 微信支付所需要的方法
     *
     * @param string 服务器返回的微信支付参数
     */
    private void payWeixin(JSONObject string) {
        try {
            // Re-parses the entity's text into a new JSONObject. A "retcode" key marks an error
            // reply, whose "retmsg" is logged. Otherwise each PayReq field is copied from the key
            // of the same name.
            JSONObject json = new JSONObject(String.valueOf(string));
            if (null != json && !json.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                req.extData = "app data";
                // This method does not wait for the outcome of the payment. The screen closes
                // after a WeChat payment only when a "finish_wx" event reaches onEventMainThread.
                wxApi.sendReq(req);
            } else {
                Log.e("PAY_GET", "返回错误" + json.getString("retmsg"));
            }
        } catch (Exception e) {
            // A missing key makes getString throw. The exception is only logged, so the user sees
            // nothing.
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }
    }

    /**
     * 联网获取用户账户余额信息
     */
    private void loadAccountBalance() {
        // The balance reply is what fills the order views: its success branch binds course, book,
        // essay and repay orders. If this request fails or is refused, those views stay empty.
        OkHttpUtils
                .post()
                .url("https://www.app-host.example/webapp/myAccount?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", String.valueOf(Constants.userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "我的账户联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("TAG", "response" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject object = jsonObject.getJSONObject("entity");
                                JSONObject userAccountBean = object.getJSONObject("userAccount");
                                // balance stays text, and the buy button later parses it with
                                // Double.parseDouble.
                                balance = userAccountBean.getString("balance");
                                // MEMBER matches no branch here, because loadMemberSale fills its
                                // balance view from its own reply.
                                if (TextUtils.equals(payTypeParam, "COURSE") || TextUtils.equals(payTypeParam, "MODIFY") || TextUtils.equals(payTypeParam, "BOOK") || TextUtils.equals(payTypeParam, "ESSAY")) {
                                    if (TextUtils.equals(anewFlag, "anew")) {
                                        bindAnewOrderInfo();
                                    } else {
                                        bindOrderInfo();
                                    }
                                } else if (TextUtils.equals(payTypeParam, "ACCOUNT")) {
                                    if (!TextUtils.isEmpty(balance)) {
                                        // A top-up only shows the balance here. The top-up itself
                                        // skips the balance comparison on the buy button.
                                        tvAccount.setText("￥ " + String.valueOf(balance));
                                    } else {
                                        Utils.showToast(BuyNowActivity.this, "网络有点不给力");
                                    }

                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取会员信息
     * 重新支付时直接使用活动传过来para作为key
     * 否则使用父活动传过来的id作为key
     *
     * @param para memberSale id号
     */
    private void loadMemberSale(String para) {
        Log.e("TAG", "lianjie===" + "https://www.app-host.example/webapp/user/payassociator?" + "userId=" + Constants.userId + "memberSaleId=" + para);
        OkHttpUtils
                .post()
                .url("https://www.app-host.example/webapp/user/payassociator?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", String.valueOf(Constants.userId))
                .addParams("memberSaleId", para)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "开通会员联网失败=" + e);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "response==" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // On success the member sale sets amount, payPrice and otherId.
                                // Until this reply arrives, otherId is null and submitOrder
                                // refuses to send a MEMBER order.
                                MyAssociatorEntity entity = new Gson().fromJson(response, MyAssociatorEntity.class);
                                associatorEntity = entity.getEntity();
                                tvVipTime.setText(String.valueOf(associatorEntity.getMemberSale().getDays()) + "个月VIP");
                                tvMonewyVip.setText("￥" + String.valueOf(associatorEntity.getMemberSale().getPrice()));
                                tvDateVip.setText(associatorEntity.getAuthTime());
                                amount = associatorEntity.getMemberSale().getPrice();
                                payPrice = String.valueOf(associatorEntity.getMemberSale().getPrice());
                                otherId = String.valueOf(associatorEntity.getMemberSale().getId());
                                // This view shows the plain number from the member reply, without
                                // the currency prefix used in the other branches.
                                tvAccount.setText(String.valueOf(associatorEntity.getUserAccount().getBalance()));
                                tvActual.setText(String.valueOf(associatorEntity.getMemberSale().getPrice()));
                            } else {
                                Utils.showToast(BuyNowActivity.this, message);
                            }

                        } catch (JSONException e) {
                            Log.e("TAG", "JSONException===" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });

        // These lines run right after the request is queued, not in its callback. The nickname and
        // avatar path come from the local cache, under keys built from a fixed login string plus
        // "NAME" or "NAMEIMG".
        String USER_NAME = "&account=&password=";
        String USER_NAME_KEY = "https://www.exam-portal.example/webapp/login?" + USER_NAME + "NAME";
        String name = CacheUtils.getString2(BuyNowActivity.this, USER_NAME_KEY);
        ///头像
        String USER_NAME_KEY_IMG = "https://www.exam-portal.example/webapp/login?" + USER_NAME + "NAMEIMG";
        String imgUrl = CacheUtils.getString2(BuyNowActivity.this, USER_NAME_KEY_IMG);
        //设置头像
        Glide.with(this)
                .load("https://www.app-host.example" + imgUrl)
                .into(ivPayAssociator);
        //设置昵称
        tvPayAssociator.setText(name);
        // associatorName comes from the "Associator" extra and may be null.
        tvStatesVip.setText(associatorName);
    }

    /**
     * 初始化公共的title页面
     */
    private void initTitleBar() {
        //设置顶部标题栏相应的业务按钮状态
        ivBack.setVisibility(View.VISIBLE);
        // The title defaults to course payment. onCreate replaces it for MEMBER and ACCOUNT
        // orders.
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("课程支付");
    }

    /**
     * 根据那个单选按钮被选中判断调用支付宝还是微信支付
     *
     * @param where 支付方式
     */
    private void payByType(String where) {
        // Both known pay types follow the same route: repay for anew orders and addOrder
        // otherwise. The type string is passed on unchanged as payType.
        if (where.equals("ALIPAY")) {//支付宝支付
            if (TextUtils.equals(anewFlag, "anew")) {
                repayOrder(where);
            } else {
                submitOrder(where);
            }

        } else if (where.equals("WEIXIN")) {//微信支付
            if (TextUtils.equals(anewFlag, "anew")) {
                repayOrder(where);
            } else {
                submitOrder(where);
            }
        } else {
            // Reached only if payType holds something other than the two values that onViewClicked
            // sets.
            Utils.showToast(BuyNowActivity.this, "您的订单有误，请重新下单");
        }

    }

    /**
     * 绑定课程信息
     */
    private void bindOrderInfo() {
        // MODIFY shows essay data and BOOK shows no lecturer. Every other type, including ESSAY
        // when it is not a repay, reads courseEntity and the names built by loadTeacherNames.
        if (TextUtils.equals(payTypeParam, "MODIFY")) {//判断是否为研究生改错
            ModifyDetailsEntity.EntityBean.EssayBean bean = modifyDetailsEntity.getEntity().getEssay();
            Glide.with(BuyNowActivity.this)
                    .load("https://www.app-host.example" + bean.getLogo())
                    .into(courseImage);
            courseName.setText(bean.getTitle());
            tvLecturer.setText(bean.getTeacher());
            // The list price and the actual price both start at the full price. Only a successful
            // coupon check in onActivityResult later changes tvActual.
            playNum.setText(String.valueOf(bean.getPrice()));
            tvActual.setText(String.valueOf(bean.getPrice()));
            // An empty balance string shows a toast instead of a balance.
            if (!TextUtils.isEmpty(balance)) {
                //设置账户余额信息
                tvAccount.setText("￥ " + balance);
            } else {
                Utils.showToast(BuyNowActivity.this, "网络有点不给力");
            }
        } else if (TextUtils.equals(payTypeParam, "BOOK")) {
            //书籍支付，与普通课程支付的填充信息略有一些区别
            Log.i("TAG", "。。。。。。。。。。。。。。。。。。。。。。。。。");
            Glide.with(BuyNowActivity.this)
                    .load("https://www.app-host.example" + bookEntity.getCourse().getLogo())
                    .into(courseImage);
            courseName.setText(bookEntity.getCourse().getTitle());
            playNum.setText(String.valueOf(bookEntity.getCourse().getCurrentPrice()));
            tvActual.setText(String.valueOf(bookEntity.getCourse().getCurrentPrice()));
            if (!TextUtils.isEmpty(balance)) {
                //设置账户余额信息
                tvAccount.setText("￥ " + balance);
            } else {
                Utils.showToast(BuyNowActivity.this, "网络有点不给力");
            }
        } else {
            Glide.with(BuyNowActivity.this)
                    .load("https://www.app-host.example" + courseEntity.getCourse().getLogo())
                    .into(courseImage);
            courseName.setText(courseEntity.getCourse().getTitle());
            tvLecturer.setText(teacherNamesText);
            playNum.setText(String.valueOf(courseEntity.getCourse().getCurrentPrice()));
            tvActual.setText(String.valueOf(courseEntity.getCourse().getCurrentPrice()));
            if (!TextUtils.isEmpty(balance)) {
                //设置账户余额信息
                tvAccount.setText("￥ " + balance);
            } else {
                Utils.showToast(BuyNowActivity.this, "网络有点不给力");
            }
        }

    }

    /**
     * 二次支付用到的联网方法，payState为false时调起支付宝或微信支付
     */
    private void repayOrder(final String payType) {
        // Pays an existing order again by its id, with the chosen pay type and any coupon. The
        // reply decides whether the balance already covered the order.
        OkHttpUtils
                .post()
                .url("https://www.app-host.example/webapp/order/repay?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("orderId", String.valueOf(anewPayEntity.getTrxorder().getOrderId()))
                .addParams("payType", payType)
                .addParams("couponcode", couponCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "二次提交联网失败==" + e);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "课程详情的id===" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("entity");
                                // payState true means the order is settled without a third-party
                                // step. Unlike submitOrder, this path posts only the "payzf" event
                                // and not "immediately".
                                boolean payState = jsonObject1.getBoolean("payState");
                                if (payState) {
                                    Utils.showToast(BuyNowActivity.this, message);
                                    // finish() only schedules the teardown, so the event post and
                                    // the popup dismissal that follow still run.
                                    finish();
                                    EventBus.getDefault().post(new MessageEvent("https://www.app-host.example/webapp/order/payStatus?", "payzf"));

                                    if (popupWindow != null) popupWindow.dismiss();//余额支付时才弹出过确认框
                                } else {
                                    if (payType.equals("ALIPAY")) {
                                        //调用支付宝支付功能
                                        String param = jsonObject1.getString("param");
                                        payAlipay(param);
                                        Utils.showToast(BuyNowActivity.this, message);

                                    } else if (payType.equals("WEIXIN")) {
                                        //调用微信支付功能
                                        payWeixin(jsonObject1);
                                    }
                                    Utils.showToast(BuyNowActivity.this, message);
                                }

                            } else {
                                Utils.showToast(BuyNowActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }
                });
    }

    /**
     * 绑定重新支付的订单信息
     */
    private void bindAnewOrderInfo() {
        // Shows only the first order of the repay list. The balance shown here comes from
        // anewPayEntity, while the buy button compares against the fetched balance field.
        Glide.with(BuyNowActivity.this)
                .load("https://www.app-host.example" + anewPayEntity.getOrderList().get(0).getCourseLogo())
                .into(courseImage);
        courseName.setText(anewPayEntity.getOrderList().get(0).getCourseTitle());
        tvLecturer.setText(teacherNamesText);
        playNum.setText(String.valueOf(anewPayEntity.getOrderList().get(0).getCurrentPrice()));
        tvActual.setText(String.valueOf(anewPayEntity.getOrderList().get(0).getCurrentPrice()));
        //设置账户余额信息
        tvAccount.setText("￥ " + String.valueOf(anewPayEntity.getUserAccount().getBalance()));
    }

    /**
     * 联网提交订单
     */
    private void submitOrder(final String where) {
        // A top-up takes the typed amount as otherId. An empty field shows a toast and sends
        // nothing.
        if (TextUtils.equals(payTypeParam, "ACCOUNT")) {
            String amount = etAccountPay.getText().toString().trim();
            if (!TextUtils.isEmpty(amount)) {
                otherId = amount;
            } else {
                if (TextUtils.equals(amount, "0")) {
                    Utils.showToast(BuyNowActivity.this, "请输入金额");
                    return;
                } else {
                    Utils.showToast(BuyNowActivity.this, "请输入金额");
                    return;
                }

            }
        }
        Log.e("TAG", "couponType==优惠券编码==" + couponCode);
        // && binds tighter than ||, so MODIFY skips the otherId check entirely. For ACCOUNT, a
        // typed "0" becomes otherId "0" and is refused; a MEMBER order sent before its sale reply
        // has a null otherId and is refused as well.
        if (!TextUtils.isEmpty(otherId) && !TextUtils.equals(otherId, "0") || TextUtils.equals(payTypeParam, "MODIFY")) {
            Log.e("TAG", "提交订单==00orderType=" + orderKind + "otherId=" + otherId + "couponcode=" + couponCode);
            OkHttpUtils
                    .post()
                    .url("https://www.app-host.example/webapp/addOrder?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTokenTime())
                    .addParams("userId", String.valueOf(Constants.userId))
                    .addParams("payType", where)//支付方式，如支付宝支付
                    .addParams("orderType", orderKind)
                    .addParams("otherId", otherId)
                    .addParams("couponcode", couponCode)
                    .addParams("name", userName)
                    .addParams("mobile", userMobile)
                    .addParams("address", userAddress)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure is only logged. The user gets no message and can
                            // tap buy again.
                            Log.e("TAG", "提交订单联网失败==" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("TAG", "支付返回的数据==" + response);

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (success) {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("entity");
                                    // Same handling as repayOrder. A true payState closes the
                                    // screen with no third-party payment and announces the
                                    // purchase; otherwise the entity holds the Alipay param or
                                    // the WeChat fields.
                                    if (jsonObject1.getBoolean("payState")) {
                                        Utils.showToast(BuyNowActivity.this, message);
                                        finish();
                                        EventBus.getDefault().post(new MessageEvent("购买成功", "immediately"));//发送购买成功通知
                                        EventBus.getDefault().post(new MessageEvent("https://www.app-host.example/webapp/order/payStatus?", "payzf"));
                                        if (popupWindow != null) popupWindow.dismiss();//余额支付时才弹出过确认框
                                    } else {
                                        if (where.equals("ALIPAY")) {
                                            //调用支付宝支付功能
                                            String param = jsonObject1.getString("param");
                                            payAlipay(param);
                                        } else if (where.equals("WEIXIN")) {
                                            //调用微信支付功能
                                            payWeixin(jsonObject1);
                                        }
                                        Utils.showToast(BuyNowActivity.this, message);
                                    }
                                } else {
                                    Utils.showToast(BuyNowActivity.this, message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } else {
            // Reached when otherId is empty or "0" and the type is not MODIFY. No request is sent.
            Utils.showToast(BuyNowActivity.this, "网络不给力，请您重新下单");
            Log.e("TAG", "buyNowActivity页面，submitOrder方法走向");
        }

    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map goes
     * back to the main-thread handler as message 1.
     */
    private void payAlipay(String payInfo) {
        final String orderInfo = payInfo;   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyNowActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * The no-argument Handler constructor ties this handler to the thread that builds the
     * activity, the main thread. handleMessage can therefore touch views and show toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the raw map returned by payV2, and PayResult splits it into the
                    // result text and the status code.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("TAG", "yyyyy===" + resultStatus);
                    // Only status 9000 leads to the server check, using the out_trade_no found
                    // inside the Alipay response JSON. A malformed result text is only logged.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultInfo);
                            String out_trade_no = jsonObject.getJSONObject("alipay_trade_app_pay_response").getString("out_trade_no");//商户唯一id
                            Log.e("TAG", "yyyyy===" + resultStatus);
                            checkPayStatus(out_trade_no);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(BuyNowActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // “6001”代表用户取消支付，其他值判断为支付失败
                            if (TextUtils.equals(resultStatus, "6001")) {
                                Toast.makeText(BuyNowActivity.this, "取消支付", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(BuyNowActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * onCreate attaches this to the top-up field, but every callback is empty. Typing therefore
     * changes nothing until submitOrder reads the field.
     */
    public class MyEditTextChangeListener implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Copies the three fields into userName, userMobile and userAddress before checking, so they
     * are updated even when a check fails. The checks run in order (name, empty mobile, mobile
     * format via Utils.isPhoneNumber, address) and stop at the first failure, which shows its own
     * toast and returns false.
     */
    private boolean validateInput() {
        boolean isTure = false;
        userName = etName.getText().toString();
        userMobile = etNumber.getText().toString();
        userAddress = etAddress.getText().toString();

        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(BuyNowActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(userMobile)) {
            Toast.makeText(BuyNowActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!Utils.isPhoneNumber(userMobile)) {
            Toast.makeText(BuyNowActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(userAddress)) {
            Toast.makeText(BuyNowActivity.this, "请输入地址", Toast.LENGTH_SHORT).show();
        } else {
            isTure = true;
        }
        return isTure;
    }

    /**
     * 创建弹窗
     */
    private void showPayPopup() {
        // Builds a new popup on every call, and the last constructor argument true makes it
        // focusable. initPopupViews has to follow the inflate because it looks up the buttons
        // inside popupView.
        popupView = LayoutInflater.from(BuyNowActivity.this).inflate(R.layout.exit_login_papawin, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        new PopupWindowUtils().showPopupWindow(BuyNowActivity.this, popupWindow, true);
        initPopupViews();
        //设置虚拟父布局
        View parentView;
        // A freshly inflated view serves only as the parent argument of showAtLocation, with
        // CENTER gravity and zero offsets.
        parentView = LayoutInflater.from(BuyNowActivity.this).inflate(R.layout.activity_hide_image, null);
        //显示PopupWindow
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * 支付宝支付完成后向服务器校验支付是否成功
     *
     * @param trade_No 订单唯一id，用于服务器验证
     */
    private void checkPayStatus(String trade_No) {
        // Asks the server to confirm the Alipay trade number. On success it posts "immediately"
        // and "payzf", opens the order list and finishes. A network failure or a refused check
        // leaves the screen open, with a toast only in the refused case.
        OkHttpUtils
                .post()
                .url("https://www.app-host.example/webapp/order/payStatus?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", String.valueOf(Constants.userId))
                .addParams("out_trade_no", trade_No)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "支付成功请求服务器联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                EventBus.getDefault().post(new MessageEvent("购买成功", "immediately"));//发送购买成功通知
                                Intent intent = new Intent(BuyNowActivity.this, MyOrderActivity.class);//跳转到我的订单
                                BuyNowActivity.this.startActivity(intent);
                                EventBus.getDefault().post(new MessageEvent("https://www.app-host.example/webapp/order/payStatus?", "payzf"));//发送支付状态已完成通知
                                BuyNowActivity.this.finish();//结束当前活动
                            } else {
                                Utils.showToast(BuyNowActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 初始化弹窗布局控件
     */
    private void initPopupViews() {
        // Reuses a shared popup layout: the texts are replaced with purchase wording, and the
        // bt_login_cancel and bt_login_determine ids serve as cancel and confirm.
        tvPopupTitle = popupView.findViewById(R.id.tv_tilte_papa);
        tvPopupPrompt = popupView.findViewById(R.id.tv_prompt);
        tvPopupTitle.setText("确定购买");
        tvPopupPrompt.setText("请您确定购买");

        btPopupCancel = popupView.findViewById(R.id.bt_login_cancel);
        btPopupConfirm = popupView.findViewById(R.id.bt_login_determine);
        btPopupCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the popup. No order is created.
                popupWindow.dismiss();
            }
        });
        // payType and anewFlag are read when confirm is tapped, so a pay method changed after the
        // popup opened is the one used.
        btPopupConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming does not dismiss the popup; it is dismissed only when the server
                // reports payState true. The "immediately" (purchase success) event is posted by
                // submitOrder only once the server reports the order paid.
                if (TextUtils.equals(anewFlag, "anew")) {
                    repayOrder(payType);
                } else {
                    submitOrder(payType);
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestIdS carries the order number for repays and couIdS the course id otherwise. The
        // other one stays empty, which the check below relies on.
        String requestIdS = "";
        String couIdS = "";
        String amount;
        if (TextUtils.equals(anewFlag, "anew")) {
            requestIdS = String.valueOf(anewPayEntity.getTrxorder().getOrderNo());
            couIdS = "";
        } else {
            // courseEntity is read without a null check. Coupon results come only from the coupon
            // screen, which needs couponsEntity, and only COURSE orders load it.
            couIdS = String.valueOf(courseEntity.getCourse().getCourseId());
            requestIdS = "";
        }

        // The coupon screen has to finish with result code 11; the request code is not inspected.
        // couponCode is stored here and goes out with the next addOrder or repay call, unless the
        // check refuses it: then the code and the saving text go back to what they were.
        if (resultCode == requestCouponCode) {
            final String shownCode = couponCode;
            final CharSequence shownSaving = tvYwCoupon.getText();
            couponCode = data.getStringExtra("couponCode");
            // This amount is a local string from the coupon screen that shadows the amount field.
            // The coupon never changes that field.
            amount = data.getStringExtra("amount");
            tvYwCoupon.setText("为您节省了" + amount + "元");
            // Exactly one of the two ids must be non-empty. Since the other is always set to ""
            // above, the request runs whenever the chosen id produced text.
            if ((!TextUtils.isEmpty(requestIdS) && TextUtils.isEmpty(couIdS)) || (TextUtils.isEmpty(requestIdS) && !TextUtils.isEmpty(couIdS))) {
                OkHttpUtils
                        .post()
                        .url("https://www.app-host.example/webapp/coupon/check")
                        .addParams("token", Constants.getToken())
                        .addParams("tokenTime", Constants.getTokenTime())
                        .addParams("userId", String.valueOf(Constants.userId))
                        .addParams("couponCode", couponCode)
                        .addParams("requestId", requestIdS)
                        .addParams("courseIds", couIdS)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "使用优惠券联网失败=" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean success = jsonObject.getBoolean("success");
                                    String message = jsonObject.getString("message");
                                    if (success) {
                                        JSONObject object = jsonObject.getJSONObject("entity");
                                        // payprice becomes the new payPrice, so the buy button
                                        // tests the discounted price. With a balance of 50, a full
                                        // price of 100 and a payprice of 40, 40 <= 50 holds and
                                        // the confirm popup opens.
                                        payPrice = object.getString("payprice");
                                        tvActual.setText(payPrice);
                                        // These two values are read and not kept. getString still
                                        // throws if either key is missing, after payPrice and
                                        // tvActual have already been updated.
                                        object.getString("yhmoney");
                                        object.getString("tempPrice");
                                    } else {
                                        couponCode = shownCode;
                                        tvYwCoupon.setText(shownSaving);
                                        Utils.showToast(BuyNowActivity.this, message);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come before any view access. The EventBus registration made here
        // is undone in onDestroy.
        setContentView(R.layout.activity_buy_now);
        ButterKnife.bind(this);
        alipaySelect.setImageResource(R.drawable.checkbox_press);
        EventBus.getDefault().register(BuyNowActivity.this);
        initTitleBar();
        //获取父活动数据
        Intent intent = getIntent();
        // getExtras() has to be non-null, so the activity must be started with extras.
        payTypeParam = intent.getExtras().getString("type_pay");
        if ("MODIFY".equals(payTypeParam)) {
            modifyDetailsEntity = (ModifyDetailsEntity) intent.getExtras().getSerializable("modifyDetailsEntity");
        } else if ("BOOK".equals(payTypeParam)) {
            Log.i("TAG", "type_pay==" + payTypeParam);
            bookEntity = (BookInfoEntity.EntityBean) intent.getExtras().getSerializable("Book_entity");
        } else {
            // Only the entity that matches type_pay is read, and the others stay null.
            courseEntity = (CoursePlayEntity.EntityBean) intent.getSerializableExtra("buy_entity");
        }
        // Read for every type, and null unless the caller passes an order to be paid again.
        anewPayEntity = (AnewPayEntity.EntityBean) intent.getSerializableExtra("aneworder");
        // The course price is used first, otherwise the repay order's amount. BOOK and MODIFY set
        // their prices in their own branches, MEMBER sets it in loadMemberSale, and ACCOUNT keeps
        // 0.
        if (courseEntity != null) {
            amount = courseEntity.getCourse().getCurrentPrice();
            payPrice = String.valueOf(courseEntity.getCourse().getCurrentPrice());
            if (courseEntity.getCourse().getBook() == 1) {
                hasBookCourse = true;
            } else {
                hasBookCourse = false;
            }
        } else if (anewPayEntity != null) {
            amount = anewPayEntity.getTrxorder().getOrderAmount();
            payPrice = String.valueOf(anewPayEntity.getTrxorder().getOrderAmount());
        }
        // For BOOK this runs while hasBookCourse is still false. The BOOK branch below sets it
        // again from the book entity.
        if (hasBookCourse) {
            llAddress.setVisibility(View.VISIBLE);
        } else {
            llAddress.setVisibility(View.GONE);
        }
        // Read before the type branches, all of which depend on it.
        anewFlag = intent.getStringExtra("anew");
        associatorName = intent.getStringExtra("Associator");
        associaId = intent.getStringExtra("associaID");
        if (TextUtils.equals(payTypeParam, "COURSE")) {
            llCourseZong.setVisibility(View.VISIBLE);
            llAssociator.setVisibility(View.GONE);
            llAcountPay.setVisibility(View.GONE);
            orderKind = "COURSE";
            if (!TextUtils.equals(anewFlag, "anew")) {
                otherId = String.valueOf(courseEntity.getCourse().getCourseId());
                loadCouponList(otherId);
            } else {
                String couIdS = "";
                // Joins every course id of the repay order and then cuts the last comma: ids 5 and
                // 8 give "5,8," and then "5,8". At least one order is required, because an empty
                // list would make substring(0, -1) throw.
                for (int i = 0; i < anewPayEntity.getOrderList().size(); i++) {
                    couIdS += String.valueOf(anewPayEntity.getOrderList().get(i).getCourseId()) + ",";
                }

                loadCouponList(couIdS.substring(0, couIdS.length() - 1));
            }

            // Runs after anewFlag is set, so it picks the right source of teacher names.
            loadTeacherNames();
        } else if (TextUtils.equals(payTypeParam, "MEMBER")) {
            llCourseZong.setVisibility(View.GONE);
            llAssociator.setVisibility(View.VISIBLE);
            llAcountPay.setVisibility(View.GONE);
            tvTitle.setText("会员支付");
            orderKind = "MEMBER";
            Log.e("TAG", "MEMBER=====" + associaId);
            if (TextUtils.equals(anewFlag, "anew")) {
                // A repay queries the sale id stored on the old order, and a new order uses the
                // "associaID" extra.
                loadMemberSale(String.valueOf(anewPayEntity.getMemberSale().getId()));
            } else {
                loadMemberSale(associaId);
            }

        } else if (TextUtils.equals(payTypeParam, "ACCOUNT")) {
            tvTitle.setText("充值支付");
            llAcountPay.setVisibility(View.VISIBLE);
            llAssociator.setVisibility(View.GONE);
            llCourseZong.setVisibility(View.GONE);
            orderKind = "ACCOUNT";
            if (TextUtils.equals(anewFlag, "anew")) {
                // A repaid top-up shows the old order's sum in a field that cannot be edited.
                // repayOrder sends only the order id, not this amount.
                etAccountPay.setFocusable(false);
                etAccountPay.setText(String.valueOf(anewPayEntity.getTrxorder().getSumMoney()));
                tvActual.setText(String.valueOf(anewPayEntity.getTrxorder().getSumMoney()));

            } else {
                etAccountPay.setFocusable(true);
                etAccountPay.addTextChangedListener(new MyEditTextChangeListener());
            }

        } else if (TextUtils.equals(payTypeParam, "MODIFY")) {
            // Essay corrections take their price from the essay and are ordered as ESSAY with the
            // essay id.
            amount = modifyDetailsEntity.getEntity().getEssay().getPrice();
            payPrice = String.valueOf(amount);
            llCourseZong.setVisibility(View.VISIBLE);
            llAssociator.setVisibility(View.GONE);
            llAcountPay.setVisibility(View.GONE);
            orderKind = "ESSAY";
            otherId = String.valueOf(modifyDetailsEntity.getEntity().getEssay().getEssayId());
        } else if (TextUtils.equals(payTypeParam, "BOOK")) {
            amount = bookEntity.getCourse().getCurrentPrice();
            payPrice = String.valueOf(amount);
            llCourseZong.setVisibility(View.VISIBLE);
            llAssociator.setVisibility(View.GONE);
            llAcountPay.setVisibility(View.GONE);
            // Books are ordered as COURSE, using the book's course id.
            orderKind = "COURSE";
            otherId = String.valueOf(bookEntity.getCourse().getCourseId());
            // 书籍要寄送，和带书的课程一样填写收货信息
            hasBookCourse = bookEntity.getCourse().getBook() == 1;
            llAddress.setVisibility(hasBookCourse ? View.VISIBLE : View.GONE);
        } else if (TextUtils.equals(payTypeParam, "ESSAY")) {
            // 申论订单的重新支付（我的订单传来订单类型 ESSAY），订单信息来自 aneworder
            llCourseZong.setVisibility(View.VISIBLE);
            llAssociator.setVisibility(View.GONE);
            llAcountPay.setVisibility(View.GONE);
            // ESSAY sets no otherId and no price, so it works through the repay path.
            // bindAnewOrderInfo fills its views once the balance reply arrives.
            orderKind = "ESSAY";
        }

        //在页面加载的时候获取余额并绑定到页面
        loadAccountBalance();

        // wxApi is created and registered last in onCreate. Every payWeixin call comes from a
        // network callback that arrives later.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        //将该app注册到微信
        wxApi.registerApp(Constants.wxAppId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events such as "finish_wx" from reaching a destroyed activity.
        EventBus.getDefault().unregister(BuyNowActivity.this);
    }

    /**
     * ThreadMode.ASYNC runs this method on a background thread, not the main thread. A "finish_wx"
     * event is re-posted as "immediately" and closes the screen, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEventMainThread(MessageEvent event) {
        if (TextUtils.equals(event.type, "finish_wx")) {//微信调用时候的通知
            EventBus.getDefault().post(new MessageEvent("购买成功", "immediately"));
            BuyNowActivity.this.finish();
        }
    }

    @OnClick({R.id.alipay_layout, R.id.alipay_select, R.id.iv_back, R.id.bt_buy, R.id.wxpay_layout, R.id.wxpay_select, R.id.rl_favorable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The row and its checkbox do the same thing for each pay method, and the two checkbox
            // images always mirror payType.
            case R.id.alipay_layout:
                alipaySelect.setImageResource(R.drawable.checkbox_press);
                payType = "ALIPAY";
                wxpaySelect.setImageResource(R.drawable.checkbox);
                break;
            case R.id.alipay_select:
                alipaySelect.setImageResource(R.drawable.checkbox_press);
                payType = "ALIPAY";
                wxpaySelect.setImageResource(R.drawable.checkbox);
                break;
            case R.id.wxpay_layout:
                alipaySelect.setImageResource(R.drawable.checkbox);
                payType = "WEIXIN";
                wxpaySelect.setImageResource(R.drawable.checkbox_press);
                break;
            case R.id.wxpay_select:
                alipaySelect.setImageResource(R.drawable.checkbox);
                payType = "WEIXIN";
                wxpaySelect.setImageResource(R.drawable.checkbox_press);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_buy: //创建弹窗
                // Book orders must pass validateInput first, and submitOrder then sends the
                // entered name, mobile and address.
                if (hasBookCourse) {
                    if (!validateInput()) {
                        return;

                    }
                }
                // A top-up skips the balance comparison and goes straight to the chosen gateway.
                if (TextUtils.equals(orderKind, "ACCOUNT")) {
                    payByType(payType);
                } else {
                    Log.e("TAG", "联网获取账户余额=" + balance + "===" + Double.parseDouble(balance) + "===" + Double.parseDouble(payPrice));

                    // The popup opens when the full price fits a positive balance or when payPrice
                    // fits the balance. With a balance of 80 and a price of 100, neither holds and
                    // payByType runs. After a coupon brings payPrice to 60, 60 <= 80 holds and the
                    // popup opens. A balance of 0 with a payPrice of 0 also opens it.
                    if ((amount > 0 && Double.parseDouble(balance) > 0 && (amount <= Double.parseDouble(balance))) || (Double.parseDouble(payPrice) <= Double.parseDouble(balance))) {
                        showPayPopup();
                    } else {
                        payByType(payType);
                    }
                }
                break;
            case R.id.rl_favorable://优惠券
                // Nothing happens until the coupon list has loaded, and an empty list shows a
                // toast instead.
                if (couponsEntity != null) {
                    if (couponsEntity != null && couponsEntity.getEntity().size() > 0) {
                        resultIntent.setClass(this, UseCouponActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("couponEntity", couponsEntity);
                        resultIntent.putExtras(bundle);
                        // resultIntent is reused across taps, with setClass and putExtras
                        // overwriting its target and bundle each time.
                        startActivityForResult(resultIntent, requestCouponCode);
                    } else Utils.showToast(this, "此课程没有可用的优惠券");
                }
                break;
            default:
                break;
        }
    }
}
