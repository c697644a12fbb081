/*
 * Handles back presses for bottom-tab pages: a press records its time and shows a toast, and
 * another press within 2000 ms finishes the host activity. Returning true always consumes the
 * event.
 */
package com.velviro.lhk.delegates.bottom;

import android.widget.Toast;

import com.velviro.lhk.delegates.LhkDelegate;

/**
 * 底部item 共享的方法
 */

public abstract class BottomItemDelegate extends LhkDelegate {

    //用于记录双击时间

    private long TOUCH_TIME = 0;
    //预定一个等待间隔时间
    private static final long WAIT_TIME = 2000;

    //子fragment 独享（返回键处理）
    @Override
    public boolean onBackPressedSupport() {
        //双击退出程序
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            _mActivity.finish();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mActivity, "双击退出", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

}
