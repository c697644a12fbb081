/*
 * Extends AnimShopButton so that its add and delete clicks first pass through an OnClickImpl that
 * can veto them. The base class handles a click only when a listener is set and it returns true;
 * with no listener set, both buttons ignore clicks.
 */
package com.velviro.lhkec.zoldproject.other.wiget;

import android.content.Context;
import android.util.AttributeSet;

import com.mcxtzhang.lib.AnimShopButton;

public class CjyAnimaShopButton extends AnimShopButton {

    private OnClickImpl mOnClickImpl;

    public OnClickImpl getmOnClickImpl() {
        return mOnClickImpl;
    }

    public void setmOnClickImpl(OnClickImpl mOnClickImpl) {
        this.mOnClickImpl = mOnClickImpl;
    }

    public CjyAnimaShopButton(Context context) {
        super(context);
    }

    public CjyAnimaShopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CjyAnimaShopButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAddClick() {
        // A null listener means the base class never sees the click, so the count does not change.
        if(mOnClickImpl!=null){
            if(mOnClickImpl.onAddBtnClick()){
                super.onAddClick();
            }
        }
    }

    @Override
    protected void onDelClick() {
        if(mOnClickImpl!=null){
         if(mOnClickImpl.onDelBtnClick()){
             super.onDelClick();
         }
        }
    }

    /**
     * Return true to let the base button carry out the add or delete, or false to block it.
     */
    public interface OnClickImpl{
        public boolean onAddBtnClick();

        public boolean onDelBtnClick();
    }
}
