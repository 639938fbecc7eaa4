/*
 * Shows recharge products as selectable cards, each with a name, a struck-through original price
 * and a sale price. One position is selected at a time, starting at 0. A tap selects the tapped
 * card, reports its position to the optional OnItemClickListener, and redraws every card so the
 * old and new selections swap backgrounds. The product list is the caller's own list object, which
 * updateData replaces in place.
 */
package com.braletro.goteach.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletro.goteach.R;
import com.orhanobut.logger.Logger;
import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class RechageProductDataAdapter extends RecyclerView.Adapter<RechageProductDataAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<RechageBean> mList;
    private OnItemClickListener onItemClickListener;

    private String type;
    /**
     * The selected adapter position is kept across updateData. If a shorter list arrives, for
     * example position 5 with three products, no card shows as selected.
     */
    private int currentPosition = 0;


    public RechageProductDataAdapter(Activity mActivity, List<RechageBean> mList) {
        Logger.d("TAG--", "" + mList.size());
        this.mActivity = mActivity;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.rechage_item, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        holder.itemContainer.setOnClickListener(v -> {
            // Read when the tap happens. A value of RecyclerView.NO_POSITION (-1) selects no card
            // and is still passed to the listener.
            currentPosition=holder.getAdapterPosition();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentPosition);
            }
            // Needed because the highlight is set only in onBindViewHolder. Tapping card 2 after
            // card 0 rebinds both cards and swaps their backgrounds.
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Holders stay out of the recycle pool, so each card keeps its last bound background until
        // the next bind.
        holder.setIsRecyclable(false);
        Logger.d("TAG---", String.valueOf(position));
        try {
            // Both branches set the same texts and differ only in the background drawable,
            // selected or plain.
            if (currentPosition== position){
                holder.titleView.setText(mList.get(position).getName());
                holder.priceView.setText("原价： ¥"+mList.get(position).getPrice());
                holder.salePriceView.setText("¥"+mList.get(position).getSalePrice());
                // setFlags replaces every paint flag, so anti-aliasing is set again here together
                // with the strike-through.
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle_selected));
            }else{
                holder.titleView.setText(mList.get(position).getName());
                holder.priceView.setText("原价： ¥"+mList.get(position).getPrice());
                holder.salePriceView.setText("¥"+mList.get(position).getSalePrice());
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView priceView;
        private TextView salePriceView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.rechage_item_title);
            priceView = view.findViewById(R.id.rechage_item_price);
            salePriceView = view.findViewById(R.id.rechage_item_sale_price);
            itemContainer = view.findViewById(R.id.rechage_item_container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void updateData(List<RechageBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
