/*
 * Shows a history of FeedBackBean entries; each row gives a masked phone number, the creation
 * time, the opinion text and, when present, the reply. Rows are display only: onCreateViewHolder
 * sets no click handler on them. Binding errors are caught and printed, so an item that fails
 * partway leaves its row partly filled instead of stopping the list.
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
import com.braletro.goteach.component.JustifyTextView;
import com.braletro.goteach.util.EmptyUtils;
import com.zsxf.framework.bean.FeedBackBean;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.RecyclerViewHolder> {

    private String TAG = "FeedBackListAdapter";
    private Activity mActivity;

    private List<FeedBackBean> mList;

    private int currentPosition = -1;
    private OnItemClickListener onItemClickListener;


    public FeedBackListAdapter(Activity context, List<FeedBackBean> list) {
        Log.d("TAG--", list.size() + "");
        mActivity = context;
        mList = list;


    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_feedback_history,
                null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        try {
            FeedBackBean itemBean = mList.get(position);
            holder.phone_txt.setText(getPhoneString(itemBean.getPhone()));
            holder.create_time_txt.setText(itemBean.getCreateTime());
            holder.opinion_txt.setText(itemBean.getOpinion());
            // The reply block is shown only for a non-empty reply and set GONE otherwise. Both
            // branches are needed because a recycled row may still show the block from an earlier
            // item.
            if (EmptyUtils.isNotEmpty(itemBean.getReply())){
                holder.reply_container.setVisibility(View.VISIBLE);
                holder.reply_txt.setText(itemBean.getReply());
            }else{
                holder.reply_container.setVisibility(View.GONE);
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
    public void updateData(List<FeedBackBean> newDatas) {
        // Replaces the contents of the list given to the constructor, so the caller's list changes
        // too.
        mList.clear();
        mList.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end and sends a full refresh rather than an insert range.
     */
    public void addData(List<FeedBackBean> newDatas) {
        mList.addAll(newDatas);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout opinion_container;
        private LinearLayout reply_container;

        private TextView phone_txt;
        private TextView create_time_txt;
        private JustifyTextView opinion_txt;
        private JustifyTextView reply_txt;


        public RecyclerViewHolder(View view) {
            super(view);
            opinion_container = view.findViewById(R.id.opinion_container);
            reply_container = view.findViewById(R.id.reply_container);
            phone_txt = view.findViewById(R.id.phone_txt);
            create_time_txt = view.findViewById(R.id.create_time_txt);
            opinion_txt = view.findViewById(R.id.opinion_txt);
            reply_txt = view.findViewById(R.id.reply_txt);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Keeps the first three and last two characters with six asterisks between them, whatever the
     * length: "1234567" becomes "123******67", and "123456" becomes "123******56", which is longer
     * than the input. Values shorter than six characters come back unchanged, as do values
     * EmptyUtils reports as empty.
     */
    private String getPhoneString(String phone){
        String result = phone;
        if (EmptyUtils.isNotEmpty(phone)){
            if (phone.length() >=6){
                result = phone.substring(0,3)+"******"+phone.substring(phone.length() - 2);
            }
        }
        return result;
    }

}
