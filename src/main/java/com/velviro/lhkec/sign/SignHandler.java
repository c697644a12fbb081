/*
 * Records the result of a login. A non-null user list is stored globally, default selections for
 * the bound user and its compound are written to SPUtils when missing, and the sign state is set
 * to true. A null list sets the sign state to false.
 */
package com.velviro.lhkec.sign;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.velviro.lhk.app.AccountManager;
import com.velviro.lhk.app.Lhk;
import com.velviro.lhkec.abc.base.bean.user.CompoundsBean;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.common.util.GlobalVariables;

import java.util.List;

public class SignHandler {
    public static void onSignIn(List<UserBean> userBeanList) {
        if (userBeanList!=null){
            GlobalVariables.global_userlist = userBeanList;

            //已经登陆，但是没有帐号下没有选择默认的bind
            if (GlobalVariables.global_userlist.size() == 1) {
               SPUtils.getInstance().put(SpKey.JKEY_CURRENT_BINDUSERS.name(), 0);
            }
            LogUtils.d("user个数"+GlobalVariables.global_userlist.size());

            UserBean userBean =  EcUtil.getBindUserBean(Lhk.getApplicationContext());

            CompoundsBean localCompoundsBean =  EcUtil.getBindCompoundsBean(Lhk.getApplicationContext(), userBean);
            List<CompoundsBean> compoundsBeanList = userBean.getCompoundsList();

            //已经登陆，但是没有帐号下没有选择默认的bindCompound
            if (localCompoundsBean == null) {
                if (compoundsBeanList != null) {
                    if (compoundsBeanList.size() > 0) {
                        SPUtils.getInstance().put(SpKey.JKEY_CURRENT_BINDCOMPOUNDS.name(), 0);
                        LogUtils.d("CompoundsBean个数"+compoundsBeanList.size());

                    }
                }
            }


            AccountManager.setSignState(true);
        }else {
            AccountManager.setSignState(false);
        }
    }
}
