/*
 * Handles taps on the personal-center list by reading the tapped row's ListViewBean and switching
 * on its numeric id. Ids 1, 3 and 4 start the fragment carried in the bean through the parent
 * delegate's support delegate. Id 2 opens the consignee address activity, and any other id shows a
 * short toast. Long clicks and child-view clicks are ignored.
 */
package com.velviro.lhkec.main.personal;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.main.personal.common.view.bean.ListViewBean;
import com.velviro.lhkec.zoldproject.other.activity.ConsigneeInfoManagerActivity;

public class PersonalClickListener extends SimpleClickListener {


    /**
     * Delegate that owns the list; supplies the parent delegate for navigation and the host
     * activity for intents.
     */
    private final LhkDelegate DELEGATE;

    public PersonalClickListener(LhkDelegate delegate) {
        this.DELEGATE = delegate;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's data must hold ListViewBean items, or this cast throws; position indexes
        // that list directly.
        ListViewBean bean = (ListViewBean) adapter.getData().get(position);
        int id = bean.getId();
        switch (id) {
            // These ids must have a delegate set on the bean; PersonalDelegate builds rows 1, 3
            // and 4 with one.
            case 1:
            case 3:
            case 4:
                DELEGATE.getParentDelegate()
                        .getSupportDelegate()
                        .start(bean.getDelegate());
                break;
            // Row 2 carries no delegate, so it opens an Activity from the host activity instead.
            case 2:
                //收货地址信息管理
                final Intent intent = new Intent(DELEGATE.getLhkActivity(), ConsigneeInfoManagerActivity.class);
                DELEGATE.startActivity(intent);
                break;
            default:
                ToastUtils.showShort("功能开发中");
                break;

        }
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
