/*
 * Shows a numbered list of VideoExtBean lessons with title and duration, and keeps one tapped row
 * highlighted. A tap records the row in isClicks and currentPosition, reports its position to the
 * registered listener, then redraws every row; binding reads isClicks to pick each background.
 * isClicks is sized during onBindViewHolder, so at least one row must have been bound before a tap
 * reaches it. The adapter works on the list passed to its constructor, so updateData and addData
 * also change the caller's list.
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
import com.zsxf.framework.bean.VideoExtBean;

import java.util.ArrayList;
import java.util.List;

public class ClassDataDataAdapter extends RecyclerView.Adapter<ClassDataDataAdapter.RecyclerViewHolder> {


    private Activity mActivity;
    private List<VideoExtBean> mList;

    /**
     * Index of the last tapped row; 0 until the first tap.
     */
    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;


    public ClassDataDataAdapter(Activity context, List<VideoExtBean> list) {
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
            holder.itemContainer.setOnClickListener(v -> {
                // A row tapped while the list updates has no position yet, so the tap is dropped.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                currentPosition = holder.getAdapterPosition();
                // Clearing every flag before setting one keeps at most one row marked true.
                for (int i = 0; i < isClicks.size(); i++) {
                    isClicks.set(i, false);
                }
                isClicks.set(currentPosition, true);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // A full redraw is needed because both the previously highlighted row and the new
                // one change background.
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
            // Numbers start at 1: position 0 shows "1.".
            holder.numView.setText(position + 1 + ".");
            holder.titleView.setText(mList.get(position).getTitle());
            //设置时长
            holder.durationView.setText("时长:"+mList.get(position).getDuration());
            // isClicks is rebuilt whenever its length differs from mList, and the rebuild clears
            // the highlight. For example, with 10 flags and row 3 marked, addData of 5 items gives
            // 15 rows, so the next bind resets all 15 flags to false. An updateData with the same
            // item count keeps row 3 marked.
            if (isClicks.size() != mList.size()) {
                isClicks.clear();
                for (int i = 0; i < mList.size(); i++) {
                    isClicks.add(false);
                }
            }

            if (isClicks.get(position)) {
                holder.itemContainer.setBackgroundColor(Color.parseColor("#fedcbd"));
            } else {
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
    public void updateData(List<VideoExtBean> newDatas) {
        mList.clear();
        mList.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void addData(List<VideoExtBean> newDatas) {
        mList.addAll(newDatas);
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

    private List<Boolean> isClicks;

}
