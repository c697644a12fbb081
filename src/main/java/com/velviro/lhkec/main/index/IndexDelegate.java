/*
 * Home tab screen that shows a pull-to-refresh grid of home rows. findViews stores the refresh
 * layout and recycler. onBindView then hands them, with an IndexDataConverter, to a
 * RefreshHandler, registers a scan callback and starts the first refresh. onLazyInitView sets the
 * toolbar title, a four-span grid and the item click listener that routes taps through the parent
 * delegate.
 */
package com.velviro.lhkec.main.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.velviro.lhk.delegates.bottom.BottomItemDelegate;
import com.velviro.lhk.util.callback.CallbackManager;
import com.velviro.lhk.util.callback.CallbackType;
import com.velviro.lhk.util.callback.IGlobalCallback;
import com.velviro.lhkec.R;
import com.velviro.lhkec.main.EcBottomDelegate;
import com.velviro.lhkec.ui.refresh.CjySmartRefreshLayout;
import com.velviro.lhkec.ui.refresh.RefreshHandler;

public class IndexDelegate extends BottomItemDelegate implements View.OnFocusChangeListener, View.OnClickListener {
    RecyclerView mRecyclerView = null;
    CjySmartRefreshLayout mRefreshLayout = null;
    private RefreshHandler mRefreshHandler = null;


    private void onClickScanQrCode() {
        //透传父Delegate
        startScanWithCheck(getParentDelegate());
    }


    @Override
    public Object setLayout() {
        return R.layout.delegate_index;
    }

    @Override
    public void findViews(View rootView) {
        super.findViews(rootView);
        // Both views must be found here before onBindView, because RefreshHandler.create receives
        // these fields.
        mRefreshLayout = rootView.findViewById(R.id.srl_index);
        mRecyclerView = rootView.findViewById(R.id.rv_index);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        mRefreshHandler = RefreshHandler.create(mRefreshLayout, mRecyclerView, new IndexDataConverter(), this);
        // When an ON_SCAN result arrives, the scanned text is shown in a long toast. A null
        // argument is concatenated as the text "null".
        CallbackManager.getInstance()
                .addCallback(CallbackType.ON_SCAN, new IGlobalCallback<String>() {
                    @Override
                    public void executeCallback(@Nullable String args) {
                        Toast.makeText(getContext(), "得到的二维码是" + args, Toast.LENGTH_LONG).show();
                    }
                });

        // Calling onRefresh directly loads the first data without waiting for the user to pull.
        mRefreshHandler.onRefresh(mRefreshLayout);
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
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
        initRecycler();
    }

    private void initData() {
        // mTitleTextView is inherited from the base delegate. It gets the app name as the title.
        mTitleTextView.setText(R.string.app_name);
    }

    private void initRecycler() {
        // Four spans per row. Each entity also carries a SPAN_SIZE value taken from its bean.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(manager);

        // The parent must be an EcBottomDelegate or this line throws. Item clicks open their pages
        // through it.
        final EcBottomDelegate ecBottomDelegate = getParentDelegate();
        mRecyclerView.addOnItemTouchListener(IndexItemClickListener.create(ecBottomDelegate));
    }
}
