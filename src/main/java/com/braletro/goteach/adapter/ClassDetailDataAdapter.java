/*
 * Shows a numbered list of VideoInfoBean lessons with a title and an optional duration, and
 * highlights the row whose index is held in selectedPosition. Taps set currentPosition and the
 * isClicks flags and report the position to the listener, but drawing reads only selectedPosition,
 * which callers change through updatePos or addData with a position. isClicks is sized to mList
 * during binding and cleared whenever the lengths differ. updateData and addData change the list
 * passed to the constructor, since the adapter keeps that reference.
 */
package com.braletro.goteach.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletro.goteach.R;
import com.orhanobut.logger.Logger;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists VideoInfoBean items numbered from 1. The highlighted row is the one at selectedPosition,
 * not the one marked in isClicks.
 */
public class ClassDetailDataAdapter extends RecyclerView.Adapter<ClassDetailDataAdapter.RecyclerViewHolder> {


    private Activity mActivity;
    private List<VideoInfoBean> mList;

    /**
     * Last tapped row, also set by updateData(list, cPos); binding does not read it.
     */
    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;


    public ClassDetailDataAdapter(Activity context, List<VideoInfoBean> list) {
        Logger.d("TAG--", list.size() + "");
        mActivity = context;
        mList = list;
        isClicks = new ArrayList<>();

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.class_item,
                null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // A click updates isClicks and calls the listener, but the highlight moves only when
            // selectedPosition changes through updatePos or addData(list, selectedPosition).
            holder.itemContainer.setOnClickListener(v -> {
                // A row tapped while the list updates has no position yet, so the tap is dropped.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                currentPosition = holder.getAdapterPosition();
                for (int i = 0; i < isClicks.size(); i++) {
                    isClicks.set(i, false);
                }
                // isClicks must already hold mList.size() flags, which the first bind of any row
                // provides.
                isClicks.set(currentPosition, true);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        Logger.d("TAG---class", String.valueOf(position));
        try {
            holder.numView.setText(position + 1 + ".");
            holder.titleView.setText(mList.get(position).getTitle());
            //设置时长
            if ("".equals(mList.get(position).getDuration())){
                holder.durationView.setVisibility(View.INVISIBLE);
            }else{
                holder.durationView.setVisibility(View.VISIBLE);
                holder.durationView.setText("时长:"+mList.get(position).getDuration());
            }


            // Resizing resets every flag to false. For example, growing from 10 to 15 items after
            // addData leaves no row marked in isClicks.
            if (isClicks.size() != mList.size()) {
                isClicks.clear();
                for (int i = 0; i < mList.size(); i++) {
                    isClicks.add(false);
                }
            }
            // selectedPosition starts at 0, so the first row is highlighted until it changes. A
            // value outside the list highlights no row.
            if (selectedPosition == position){
                holder.itemContainer.setBackgroundColor(Color.parseColor("#fedcbd"));
            }else{
                holder.itemContainer.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 修改数据
     *
     */
    public void updateData(List<VideoInfoBean> newDatas) {
        mList.clear();
        mList.addAll(newDatas);
        notifyDataSetChanged();
    }
    /**
     * Stores cPos in currentPosition only; selectedPosition, and so the highlighted row, stays as
     * it was.
     */
    public void updateData(List<VideoInfoBean> newDatas,int cPos) {
        this.currentPosition = cPos;
        mList.clear();
        mList.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> newDatas) {
        mList.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Sets the highlighted row before appending, so the single redraw that follows shows both the
     * new rows and the new highlight. A selectedPosition beyond the grown list highlights nothing.
     */
    public void addData(List<VideoInfoBean> newDatas,int selectedPosition) {
        this.selectedPosition = selectedPosition;
        mList.addAll(newDatas);

        notifyDataSetChanged();
    }
    /**
     * Moves the highlight without touching the data; every row is redrawn so the previously
     * highlighted one goes back to white.
     */
    public void updatePos(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView numView;
        private TextView titleView;
        private TextView durationView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            numView = view.findViewById(R.id.txt_num);
            titleView = view.findViewById(R.id.class_item_title);
            durationView = view.findViewById(R.id.txt_view);
            itemContainer = view.findViewById(R.id.class_item_container);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private int selectedPosition;
    private List<Boolean> isClicks;

}
