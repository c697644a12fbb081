/*
 * Shows the saved delivery addresses in a RecyclerView list and forwards taps on each row to a
 * callback. Each bound row shows the address's name, phone and address text. The row whose address
 * id equals the id stored in SPUtils under JKEY_SHOP_CURRENT_CONSIGNEE_ID gets the selected check
 * image. Taps on the select area, edit text and delete text go to the OnThisClickListenerI passed
 * to the constructor, together with the row's ConsigneeBean. The adapter keeps the caller's list
 * object itself, so the caller changes that list and then notifies the adapter to refresh rows.
 */
package com.velviro.lhkec.zoldproject.other.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.lhkec.zoldproject.other.bean.ConsigneeBean;

import java.util.List;

/**
 * 收货信息---获取有的收货地址信息
 */

public class ConsigneeInfoManagerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ConsigneeInfoManagerAdapter";

    private Context context;
    private LayoutInflater mInflater;
    /**
     * May be null, in which case getItemCount reports no rows and nothing is bound.
     */
    private List<ConsigneeBean> mConsigneeBeanList;

    /**
     * Optional receiver of row taps; each click handler checks it for null, so a null listener
     * makes the taps do nothing.
     */
    private OnThisClickListenerI mOnThisClickListenerI;

    public ConsigneeInfoManagerAdapter(Context context, List<ConsigneeBean> data, OnThisClickListenerI onThisClickListenerI) {
        this.context = context;
        mConsigneeBeanList = data;
        mInflater = LayoutInflater.from(context);
        this.mOnThisClickListenerI = onThisClickListenerI;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.shop_item_recycler_consignee_manager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The row's bean is looked up by the holder's adapter position rather than the position
        // argument; the same value is captured for the delete callback.
        final int adapterPosition = holder.getAdapterPosition();
        final ConsigneeBean consigneeBean = mConsigneeBeanList.get(adapterPosition);


        holder.idConsigneeName.setText(consigneeBean.getUserDeliveryAddrUsername());
        holder.idConsigneePhone.setText(consigneeBean.getUserDeliveryAddrPhone());
        holder.idConsigneeAddress.setText(consigneeBean.getUserDeliveryAddrAddress());
        LogUtils.d(TAG, "consigneeBean=" + consigneeBean);
        LogUtils.d(TAG, "consigneeBean.getUserDeliveryAddrId=" + consigneeBean.getUserDeliveryAddrId());

        // The stored selection is read again for every bound row, and -1 is returned when nothing
        // was saved. With a stored 12, only the address whose id is 12 shows as selected.
        long currentSelectId = SPUtils.getInstance().getLong(SpKey.JKEY_SHOP_CURRENT_CONSIGNEE_ID.name(), -1);
        LogUtils.d(TAG, "currentSelectId=" + currentSelectId);

        // Both branches set an image, so a recycled row that was selected before is reset to the
        // normal check image.
        if (consigneeBean.getUserDeliveryAddrId() == currentSelectId) {
            holder.idImgSelectThis.setImageResource(R.drawable.img_mail_center_list_item_check_selected);
        } else {
            holder.idImgSelectThis.setImageResource(R.drawable.img_mail_center_list_item_check_normal);
        }


        holder.idRlSetDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.idRlSelectThis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnThisClickListenerI) {
                    mOnThisClickListenerI.OnRlSelectThisClik(consigneeBean);
                }
            }
        });

        holder.idEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnThisClickListenerI) {
                    mOnThisClickListenerI.OnTvEditThisClik(consigneeBean);
                }

            }
        });
        holder.idDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnThisClickListenerI) {
                    // The delete callback also gets the position captured when this row was bound,
                    // so the receiver can remove that entry from the list.
                    mOnThisClickListenerI.OnTvDeleteThisClik(consigneeBean, adapterPosition);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mConsigneeBeanList == null ? 0 : mConsigneeBeanList.size();
    }


    /**
     * Finds every child view once when a row is inflated, so binding only sets values on cached
     * references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView idImgSelectThis;
        RelativeLayout idRlSelectThis;
        TextView idConsigneeName;
        TextView idConsigneePhone;
        TextView idConsigneeAddress;
        ImageView idImgDefault;
        RelativeLayout idRlSetDefault;
        TextView idEdit;
        TextView idDelete;

        ViewHolder(View view) {
            super(view);
            idImgSelectThis = view.findViewById(R.id.id_img_selectThis);
            idRlSelectThis = view.findViewById(R.id.id_rl_selectThis);
            idConsigneeName = view.findViewById(R.id.id_ConsigneeName);
            idConsigneePhone = view.findViewById(R.id.id_ConsigneePhone);
            idConsigneeAddress = view.findViewById(R.id.id_ConsigneeAddress);
            idImgDefault = view.findViewById(R.id.id_img_default);
            idRlSetDefault = view.findViewById(R.id.id_rl_setDefault);
            idEdit = view.findViewById(R.id.id_edit);
            idDelete = view.findViewById(R.id.id_delete);
        }
    }

    /**
     * Callbacks for the three row actions; each receives the bean of the tapped row, and delete
     * also receives its position.
     */
    public interface OnThisClickListenerI {
        void OnRlSelectThisClik(ConsigneeBean consigneeBean);

        void OnTvEditThisClik(ConsigneeBean consigneeBean);

        void OnTvDeleteThisClik(ConsigneeBean consigneeBean, int position);
    }
}
