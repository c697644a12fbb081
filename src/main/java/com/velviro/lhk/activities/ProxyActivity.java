/*
 * Builds one FrameLayout container with the id R.id.delegate_container and, on a fresh start only,
 * adds the delegate from setRootDelegate to it. onBackPressed starts at the topmost visible
 * delegate of the activity's FragmentManager and descends through child managers to build the
 * active chain, then walks that chain from the deepest link upward. One ProgressDialog is created
 * on first use and reused by every showLoading and hideLoading call.
 */
package com.velviro.lhk.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.velviro.lhk.R;
import com.velviro.lhk.delegates.BaseDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of the delegates: one container (R.id.delegate_container) holding the root delegate, plus
 * the loading dialog and toasts that LhkDelegate forwards to.
 */

public abstract class ProxyActivity extends AppCompatActivity {

    /**
     * Created by the first showLoading call and kept for the activity's life; it is not
     * cancelable, so the back key does not close it and only hideLoading does.
     */
    private ProgressDialog mLoadingDialog = null;

    /**
     * Called only when there is no saved state; the returned delegate's class name becomes its
     * fragment tag.
     */
    public abstract BaseDelegate setRootDelegate();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContainer(savedInstanceState);
    }

    private void initContainer(@Nullable Bundle savedInstanceState) {
        final FrameLayout container = new FrameLayout(this);
        // The id has to be set before the add below, because the transaction finds its container
        // by this id, and restored delegates are reattached by the same id.
        container.setId(R.id.delegate_container);
        setContentView(container);
        // After a restart the FragmentManager restores the delegates itself.
        if (savedInstanceState == null) {
            final BaseDelegate root = setRootDelegate();
            // commitAllowingStateLoss lets the add go through even if state was already saved; the
            // add runs on a later main-looper pass, not at once.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.delegate_container, root, root.getClass().getName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The active child is asked first, then its parents. Unconsumed, the deepest back stack is
     * popped, or the activity finishes when nothing is left.
     */
    @Override
    public void onBackPressed() {
        final List<BaseDelegate> chain = new ArrayList<>();
        // Example: root A with child tabs B (hidden) and C (shown) gives chain [A, C], so C is
        // asked before A.
        BaseDelegate active = getActiveDelegate(getSupportFragmentManager());
        while (active != null) {
            chain.add(active);
            active = getActiveDelegate(active.getChildFragmentManager());
        }
        for (int i = chain.size() - 1; i >= 0; i--) {
            if (chain.get(i).onBackPressedSupport()) {
                return;
            }
        }
        // The chain's first element lives in the activity's FragmentManager, so any child
        // manager's back stack is popped before the activity's own.
        for (int i = chain.size() - 1; i >= 0; i--) {
            // getFragmentManager returns null for a delegate that is no longer attached, hence the
            // check.
            final FragmentManager fm = chain.get(i).getFragmentManager();
            if (fm != null && fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                return;
            }
        }
        // Reached when nothing consumed the press and every back stack was empty, including when
        // the chain is empty.
        finish();
    }

    /**
     * The last added delegate that is not hidden.
     */
    private static BaseDelegate getActiveDelegate(FragmentManager fm) {
        final List<Fragment> fragments = fm.getFragments();
        // Scanning from the end prefers the most recently added fragment; instanceof also rejects
        // null entries, and null is returned when no visible delegate is found.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            final Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseDelegate && fragment.isAdded() && !fragment.isHidden()) {
                return (BaseDelegate) fragment;
            }
        }
        return null;
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        // Set on every call, so showLoading() with a null message clears text left over from an
        // earlier call.
        mLoadingDialog.setMessage(msg);
        // Repeated calls only update the message of the showing dialog instead of stacking new
        // dialogs.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void showLoading(@StringRes int msg) {
        showLoading(getString(msg));
    }

    public void hideLoading() {
        // Does nothing if no dialog was ever created or it is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(@StringRes int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showErr() {
        // Always shows the service_is_busy string, whatever the error was.
        showToast(R.string.service_is_busy);
    }
}
