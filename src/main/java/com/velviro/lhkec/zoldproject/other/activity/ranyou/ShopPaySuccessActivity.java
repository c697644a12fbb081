/*
 * Shows a payment result screen from the ShopPaySuccessBean extra: the date, money, total and,
 * when present, the first ordered item's name, prices and quantity. The right title button goes
 * through ActivityCollector to close this screen along with ShopPayTypeActivity and
 * RanYouActivity.
 */
package com.velviro.lhkec.zoldproject.other.activity.ranyou;

import android.os.Bundle;
import android.widget.TextView;

import com.velviro.lhkec.R;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.base.ActivityCollector;
import com.velviro.lhkec.zoldproject.base.BaseActivity;
import com.velviro.lhkec.zoldproject.other.activity.common.ShopPayTypeActivity;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;
import com.velviro.lhkec.zoldproject.other.bean.ranyou.ShopPaySuccessBean;

import java.util.List;

public class ShopPaySuccessActivity extends BaseActivity{

    private static final String TAG = ShopPaySuccessActivity.class.getSimpleName();


    private ShopPaySuccessActivity mShopPaySuccessActivity;

    TextView idTvDate;
    TextView idTvName;
    TextView idTvDanJia;
    TextView idTvYuanJia;
    TextView idTvL;
    TextView idTvMoney;
    TextView idTvMoneyDetail;

    private ShopPaySuccessBean mShopPaySuccessBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_paysuccess);

        mShopPaySuccessActivity = this;

        // Views are looked up before init, since init calls initView, which fills them.
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        idTvDate = findViewById(R.id.idTv_date);
        idTvName = findViewById(R.id.idTv_name);
        idTvDanJia = findViewById(R.id.idTv_danJia);
        idTvYuanJia = findViewById(R.id.idTv_yuanJia);
        idTvL = findViewById(R.id.idTv_L);
        idTvMoney = findViewById(R.id.idTv_money);
        idTvMoneyDetail = findViewById(R.id.idTv_moneyDetail);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ctShopPaySuccessText);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        showRightTxtBtn(getString(R.string.ctShopOver));

        // Read under the same key RanYouActivity uses. It is dereferenced in initView without a
        // null check, so the extra must be present.
        mShopPaySuccessBean = getIntent().getParcelableExtra("ShopPaySuccessBean");
        initView();
    }

    @Override
    protected void  HandleRightNavBtn() {
        // Besides the no-argument call, ShopPayTypeActivity and RanYouActivity are finished by
        // class, which targets the payment-type and order screens that led here.
        ActivityCollector.newInStance().finishActivity();
        ActivityCollector.newInStance().finishActivity(ShopPayTypeActivity.class);
        ActivityCollector.newInStance().finishActivity(RanYouActivity.class);
    }

    private void initView() {
        idTvDate.setText(mShopPaySuccessBean.getIdTvDate());
        List<GoodsBean> goodsBeanList = mShopPaySuccessBean.getmShopOrderItemServiceList();
        // Only the first list entry is shown. A null or empty list, or a null first item, leaves
        // the item views as laid out.
        if (goodsBeanList != null && goodsBeanList.size()>0){
            GoodsBean itemBean = goodsBeanList.get(0);
            if (itemBean != null) {
                idTvName.setText(EcUtil.getEmptyStrIsNull(itemBean.getItemName()));
                idTvDanJia.setText(EcUtil.getEmptyStrIsNull(itemBean.getNewItemPrice()));
                // Concatenating with "" turns the price into text, so the value passed to
                // getEmptyStrIsNull is never null here.
                idTvYuanJia.setText(EcUtil.getEmptyStrIsNull("" + itemBean.getItemPrice()));
                idTvL.setText(EcUtil.getEmptyStrIsNull(itemBean.getItemNumbersFloat()));
            }
        }
        // Money and total are shown whether or not an item exists, each passed through
        // EcUtil.getEmptyStrIsNull first.
        idTvMoney.setText(EcUtil.getEmptyStrIsNull(mShopPaySuccessBean.getIdTvMoney()));
        idTvMoneyDetail.setText(EcUtil.getEmptyStrIsNull(mShopPaySuccessBean.getIdTvMoneyDetail()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
