/*
 * Lists plain strings as text rows and reports taps by adapter position through an optional
 * OnItemClickListener. The adapter keeps the list given to the constructor, and updateData and
 * addData change it in place. Each of them then redraws every row. No selection is kept, so the
 * listener alone decides what a tap does.
 */
package com.braletro.goteach.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletro.goteach.R;

import java.util.List;

public class PracticeListAdapter extends RecyclerView.Adapter<PracticeListAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<String> mList;
    private String TAG = "FeedBackListAdapter";
    private OnItemClickListener onItemClickListener;
    private int currentPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PracticeListAdapter(Activity mActivity, List<String> mList) {
        Log.d("TAG--", "" + mList.size());
        this.mActivity = mActivity;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_practice_list, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read when the tap happens so it follows rebinding. It is
                        // RecyclerView.NO_POSITION (-1) if the row has no current adapter
                        // position.
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {
            // An index past the end of the list is caught and printed, and the row keeps its old
            // text.
            String s = mList.get(position);
            holder.title.setText(s);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public void updateData(List<String> list) {
        // The clear runs first, so passing the adapter's own list leaves it empty.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<String> list){
        // Appends to the end, then redraws every row, not just the new ones.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            itemContainer = view.findViewById(R.id.LinearLayout);
        }
    }

}
