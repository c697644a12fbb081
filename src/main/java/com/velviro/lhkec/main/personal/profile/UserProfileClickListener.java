package com.velviro.lhkec.main.personal.profile;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.main.personal.common.view.bean.ListViewBean;

/**
 * Row taps of the profile list. A row that carries a delegate (the compound row) opens it on the
 * profile page's own stack; the other rows only show values.
 */
public class UserProfileClickListener extends SimpleClickListener {

    private final LhkDelegate DELEGATE;

    public UserProfileClickListener(LhkDelegate delegate) {
        this.DELEGATE = delegate;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final ListViewBean bean = (ListViewBean) adapter.getData().get(position);
        if (bean.getDelegate() != null) {
            DELEGATE.getSupportDelegate().start(bean.getDelegate());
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
