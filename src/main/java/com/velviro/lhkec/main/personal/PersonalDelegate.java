/*
 * Builds the personal-center tab, showing the bound user's name and avatar and the name of the
 * user's bound compound above a list of four entries. initData, run from onBindView, registers
 * with the EventBus, loads the user and compound through EcUtil, fills the header and builds the
 * list, using views located in findViews. Taps on list rows go to PersonalClickListener. Avatar
 * and settings taps start the profile and settings fragments through the parent delegate. An
 * Integer event equal to MSG_ID_SET_INDEX_TITLE_MESSAGE reloads the compound name, and the
 * EventBus registration is undone in onDestroyView.
 */
package com.velviro.lhkec.main.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velviro.lhk.delegates.bottom.BottomItemDelegate;
import com.velviro.lhk_imageloader.CjyImageLoaderStrategyManager;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.CompoundsBean;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.main.personal.about.AboutDelegate;
import com.velviro.lhkec.main.personal.common.view.adapter.ListViewAdapter;
import com.velviro.lhkec.main.personal.common.view.bean.ListViewBean;
import com.velviro.lhkec.main.personal.exchangebuy.ExchangeBuyDelegate;
import com.velviro.lhkec.main.personal.profile.UserProfileDelegate;
import com.velviro.lhkec.main.personal.setting.SettingDelegate;
import com.velviro.lhkec.main.personal.youhuiquan.YouHuiQuanDelegate;
import com.velviro.lhkec.main.personal.common.view.other.ListItemType;
import com.velviro.lhkec.zoldproject.other.config.ShopConstant;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class PersonalDelegate extends BottomItemDelegate implements View.OnClickListener {

    AppCompatImageView mAppCompatImageView = null;
    RecyclerView mRvSettings = null;
    IconTextView mSetting = null;
    /**
     * Bundle created in onCreate; onClickAllOrder writes the order type into it under ORDER_TYPE.
     */
    private Bundle mArgs = null;
    AppCompatTextView mtvCompoundsName;
    AppCompatTextView mtvUserName;
    /**
     * Key under which the order type is stored in mArgs; onClickAllOrder stores "all".
     */
    public static final String ORDER_TYPE = "ORDER_TYPE";
    private UserBean mUserBean = null;
    private CompoundsBean compoundsBean = null;

    @Override
    public Object setLayout() {
        return R.layout.delegate_personal;
    }

    @Override
    protected int setTitleBar() {
        return  0 ;
    }

    @Override
    protected int setStatusBarView() {
        return 0;
    }

    @Override
    public void findViews(View rootView) {
        mSetting = rootView.findViewById(R.id.setting);
        mAppCompatImageView = rootView.findViewById(R.id.img_user_avatar);
        mRvSettings = rootView.findViewById(R.id.rv_personal_setting);
        mtvCompoundsName = rootView.findViewById(R.id.tvCompoundsName);
        mtvUserName = rootView.findViewById(R.id.tvUserName);
        // This delegate handles both taps itself in onClick, dispatching on the view id.
        mAppCompatImageView.setOnClickListener(this);
        mSetting.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh Bundle on each onCreate; nothing from savedInstanceState is copied into it.
        mArgs = new Bundle();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        initData();

    }

    private void initData() {
        // Pairs with unregisterEventBus in onDestroyView, so events reach this delegate only while
        // its view exists.
        EcUtil.registerEventBus(this);
        mUserBean = EcUtil.getBindUserBean( getLhkActivity());
        // The compound is looked up for the user just loaded, so mUserBean must be set before this
        // line.
        compoundsBean = EcUtil.getBindCompoundsBean( getLhkActivity(),mUserBean);
        initUserInfo();
        initRecycler();
    }

    private void initUserInfo() {
        // The user must be non-null here; a user with no bound compound shows no compound name.
        mtvCompoundsName.setText(compoundsBean == null ? null : compoundsBean.getName());
        mtvUserName.setText(mUserBean.getName());
        // The avatar loads from the user's head picture URL with the loader's default options,
        // built with true.
        CjyImageLoaderStrategyManager.newInstance().showImage(mAppCompatImageView,
                mUserBean.getHeadPicUrl(), CjyImageLoaderStrategyManager.getDefaultOptions(true));
    }

    private void onClickAllOrder(){
        mArgs.putString(ORDER_TYPE,"all");
        startOrderListByType();
    }

    private void startOrderListByType() {

    }

    private void initRecycler() {
        // Each row's id is what PersonalClickListener switches on: ids 1, 3 and 4 carry a delegate
        // to start, and id 2 carries none and opens the address activity.
        final ListViewBean exchangeBuy = new ListViewBean.Builder()
                .setItemType(ListItemType.ITEM_NORMAL)
                .setId(1)
                .setDelegate(new ExchangeBuyDelegate())
                .setText("积分换购")
                .setImageUrl("{icon-jiFen}")
                .build();
        final ListViewBean address = new ListViewBean.Builder()
                .setItemType(ListItemType.ITEM_NORMAL)
                .setId(2)
                .setText("收货地址")
                .setImageUrl("{icon-diZhi}")
                .build();

        final ListViewBean youHuiQuan = new ListViewBean.Builder()
                .setItemType(ListItemType.ITEM_NORMAL)
                .setId(3)
                .setDelegate(new YouHuiQuanDelegate())
                .setText("优惠券")
                .setImageUrl("{icon-youHuiQuan}")
                .build();


        final ListViewBean about = new ListViewBean.Builder()
                .setItemType(ListItemType.ITEM_NORMAL)
                .setId(4)
                .setDelegate(new AboutDelegate())
                .setText("关于我们")
                .setImageUrl("{icon-zhiFeiJi}")
                .build();


        // Insertion order sets the on-screen order; the listener reads the bean at the tapped
        // position, but the action is picked by its id, not its position.
        final List<ListViewBean> data = new ArrayList<>();
        data.add(exchangeBuy);
        data.add(address);
        data.add(youHuiQuan);
        data.add(about);

        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRvSettings.setLayoutManager(manager);
        final ListViewAdapter adapter = new ListViewAdapter(data);
        mRvSettings.setAdapter(adapter);
        // The listener gets this delegate so it can reach the parent delegate and the host
        // activity.
        mRvSettings.addOnItemTouchListener(new PersonalClickListener(this));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Views other than the avatar and the settings icon fall through and do nothing.
        if (i == R.id.img_user_avatar) {
            onClickAvatar();
        } else if (i == R.id.setting) {
            onclickSetting();
        }

    }
//设置页面
    private void onclickSetting() {
        getParentDelegate().getSupportDelegate().start(new SettingDelegate());
    }
//个人信息
    private void onClickAvatar() {
        getParentDelegate().getSupportDelegate().start(new UserProfileDelegate());
    }

    /**
     * Only MSG_ID_SET_INDEX_TITLE_MESSAGE is acted on; any other Integer is ignored.
     */
    public void onEventMainThread(Integer what) {//接受EventBus小区变更消息
        switch (what) {
            case ShopConstant.MSG_ID_SET_INDEX_TITLE_MESSAGE:
                // Re-reads the bound compound for the current user so the header follows a
                // compound change.
                compoundsBean = EcUtil.getBindCompoundsBean(getLhkActivity(),mUserBean);
                mtvCompoundsName.setText(compoundsBean.getName());
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        // Unregisters before the base class tears the view down, matching the registration made in
        // initData.
        EcUtil.unregisterEventBus(this);
        super.onDestroyView();
    }

}
