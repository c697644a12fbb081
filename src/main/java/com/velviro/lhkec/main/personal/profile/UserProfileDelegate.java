/*
 * Shows the bound user's profile as a fixed list. initData reads the bound user and that user's
 * current compound through EcUtil, then initRecycler builds seven ListViewBeans and hands them to
 * ListViewAdapter. Touches on the list go to a UserProfileClickListener, which receives this
 * delegate. The current-compound row carries a new BindCompoundsDelegate on its bean.
 */
package com.velviro.lhkec.main.personal.profile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.CompoundsBean;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.main.personal.common.view.adapter.ListViewAdapter;
import com.velviro.lhkec.main.personal.common.view.bean.ListViewBean;
import com.velviro.lhkec.main.personal.common.view.other.ListItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息
 */

public class UserProfileDelegate extends LhkDelegate{
    /**
     * Assigned in findViews and used by initRecycler to attach the layout manager, adapter and
     * touch listener.
     */
    RecyclerView mRecyclerView=null;
    private UserBean mUserBean=null;
    private CompoundsBean mCompoundsBean=null;
    @Override
    public Object setLayout() {
        return R.layout.delegate_user_profile;
    }
    @Override
    public void findViews(View rootView) {
        super.findViews(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_user_profile);
    }

    @Override
    protected int setTitleBar() {
        return R.id.toolbar;
    }

    @Override
    protected int setStatusBarView() {
        return 0;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initData();
    }
      private void initData(){

          mTitleTextView.setText(R.string.ct_myuserinfo_text);
          showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

          mUserBean = EcUtil.getBindUserBean(getLhkActivity());
          // The compound is looked up from the user bean, so the user must be read first; the
          // result may be null, which initRecycler checks.
          mCompoundsBean = EcUtil.getBindCompoundsBean(getLhkActivity(), mUserBean);
          initRecycler();
      }
    /**
     * Seven fixed rows in display order, with ids 1 to 7. A user with no bound compound gets empty
     * compound and company values.
     */
    private void initRecycler(){
        // The avatar row sets only an image URL, which ListViewAdapter loads into the avatar view.
        final ListViewBean first = new ListViewBean.Builder()
                .setItemType(ListItemType.ITEM_AVATAR)
                .setId(1)
                .setImageUrl(mUserBean.getHeadPicUrl())
                .build();
        final ListViewBean second = new ListViewBean.Builder()
                .setItemType(ListItemType.ITEM_NORMAL)
                .setId(2)
                .setText("姓名")
                .setValue(mUserBean.getName())
                .build();
        final ListViewBean third = new ListViewBean.Builder()
                .setItemType(ListItemType.ITEM_NORMAL)
                .setId(3)
                .setText("手机")
                .setValue(mUserBean.getPhone())
                .build();
        // This is the only row with isNext true, so it is the only ITEM_NORMAL row whose arrow
        // ListViewAdapter shows.
        final ListViewBean four = new ListViewBean.Builder()
                .setItemType(ListItemType.ITEM_NORMAL)
                .setId(4)
                .setText("当前小区")
                .setIsNext(true)
                .setDelegate(new BindCompoundsDelegate())
                .setValue(mCompoundsBean == null ? null : mCompoundsBean.getName())
                .build();
        final ListViewBean five = new ListViewBean.Builder()
                .setItemType(ListItemType.ITEM_NORMAL_TWO)
                .setId(5)
                .setText("小区地址")
                .setValue(mCompoundsBean == null ? null : mCompoundsBean.getAddress())
                .build();
        final ListViewBean six = new ListViewBean.Builder()
                .setItemType(ListItemType.ITEM_NORMAL)
                .setId(6)
                .setText("所属公司")
                .setValue(mCompoundsBean == null ? null : mCompoundsBean.getCompany().getName())
                .build();
        final ListViewBean seven = new ListViewBean.Builder()
                .setItemType(ListItemType.ITEM_NORMAL_TWO)
                .setId(7)
                .setText("公司地址")
                .setValue(mCompoundsBean == null ? null : mCompoundsBean.getCompany().getAddress())
                .build();

        // The order of these adds is the display order, matching the ids 1 to 7.
        final List<ListViewBean> data = new ArrayList<>();

        data.add(first);
        data.add(second);
        data.add(third);
        data.add(four);
        data.add(five);
        data.add(six);
        data.add(seven);

        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        final ListViewAdapter adapter = new ListViewAdapter(data);
        mRecyclerView.setAdapter(adapter);
        // The listener is built with this delegate and handles taps on the rows.
        mRecyclerView.addOnItemTouchListener(new UserProfileClickListener(this));

    }
}
