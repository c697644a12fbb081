package com.velviro.lhk.delegates;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * The delegates' navigation over the support FragmentManager. start/startWithPop/pop work in the
 * FragmentManager the delegate lives in; loadRootFragment, loadMultipleRootFragment and
 * showHideFragment work in its child FragmentManager. Transactions are committed (allowing state
 * loss) and run on the next pass of the main looper, or earlier when the manager is moving states.
 */

public class SupportFragmentDelegate {

    private final BaseDelegate mDelegate;

    SupportFragmentDelegate(BaseDelegate delegate) {
        this.mDelegate = delegate;
    }

    /**
     * Adds {@code to} to the same container, hides this delegate; back pops it.
     */
    public void start(BaseDelegate to) {
        final String tag = to.getClass().getName();
        mDelegate.getFragmentManager().beginTransaction()
                .add(mDelegate.getId(), to, tag)
                .hide(mDelegate)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Starts {@code to} and removes this delegate. A delegate that was started is popped first, so
     * back from {@code to} leads to the delegate below this one.
     */
    public void startWithPop(BaseDelegate to) {
        final FragmentManager fm = mDelegate.getFragmentManager();
        final int containerId = mDelegate.getId();
        final String tag = to.getClass().getName();
        if (fm.getBackStackEntryCount() == 0) {
            fm.beginTransaction()
                    .add(containerId, to, tag)
                    .remove(mDelegate)
                    .commitAllowingStateLoss();
            return;
        }
        Fragment below = null;
        for (Fragment fragment : fm.getFragments()) {
            if (fragment == mDelegate) {
                break;
            }
            if (fragment instanceof BaseDelegate && fragment.getId() == containerId) {
                below = fragment;
            }
        }
        fm.popBackStack();
        final FragmentTransaction transaction = fm.beginTransaction().add(containerId, to, tag);
        if (below != null) {
            transaction.hide(below);
        }
        transaction.addToBackStack(tag).commitAllowingStateLoss();
    }

    /**
     * Pops the back stack of the FragmentManager this delegate lives in.
     */
    public void pop() {
        mDelegate.getFragmentManager().popBackStack();
    }

    public void loadRootFragment(int containerId, BaseDelegate root) {
        mDelegate.getChildFragmentManager().beginTransaction()
                .add(containerId, root, root.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Adds every root to the child container; only the one at showPosition stays visible.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, BaseDelegate... roots) {
        final FragmentTransaction transaction = mDelegate.getChildFragmentManager().beginTransaction();
        for (int i = 0; i < roots.length; i++) {
            transaction.add(containerId, roots[i], roots[i].getClass().getName());
            if (i != showPosition) {
                transaction.hide(roots[i]);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows {@code show} and hides {@code hide}, both children of this delegate.
     */
    public void showHideFragment(BaseDelegate show, BaseDelegate hide) {
        final FragmentTransaction transaction = mDelegate.getChildFragmentManager().beginTransaction()
                .show(show);
        if (hide != null && hide != show) {
            transaction.hide(hide);
        }
        transaction.commitAllowingStateLoss();
    }
}
