/*
 * Shows AdMaterialBean entries as image-and-title cards, using the same item_index_hot layout and
 * view ids as IndexFreeDataAdapter, and reports taps by position to one listener. The cover comes
 * from the bean's URL through Glide, or from the bundled default image when the URL is empty.
 * Holders are marked not recyclable at bind time, and updateData refills the list passed to the
 * constructor.
 */
package com.braletro.goteach.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braletro.goteach.R;
import com.orhanobut.logger.Logger;
import com.zsxf.framework.bean.AdMaterialBean;

import java.util.List;

public class IndexHotDataAdapter extends RecyclerView.Adapter<IndexHotDataAdapter.RecyclerViewHolder> {


    private Activity mActivity;
    private List<AdMaterialBean> mList;

    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;


    public IndexHotDataAdapter(Activity context, List<AdMaterialBean> list) {
        Logger.d("TAG--", list.size() + "");
        mActivity = context;
        mList = list;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_index_hot,
                null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.itemContainer.setOnClickListener(v -> {
                // The listener receives the holder's position at tap time, which stays correct
                // after earlier rows move.
                currentPosition = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // With recycling off, a view bound here is never rebound to another position, so an image
        // load still in flight can only land in this item's row.
        holder.setIsRecyclable(false);
        Logger.d("TAG---index", String.valueOf(position));

        // TextUtils.isEmpty treats null and "" alike, so both get the bundled default image.
        if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
            Glide.with(mActivity).load(R.mipmap.default_img).into(holder.imageView);
        } else {
            Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
        }

        holder.titleView.setText(mList.get(position).getTitle());


    }

    public void updateData(List<AdMaterialBean> newDatas) {
        try {
            // Clears and refills the caller's list, then redraws every row; an exception is
            // printed rather than thrown.
            mList.clear();
            mList.addAll(newDatas);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.index_hot_image);
            titleView = view.findViewById(R.id.index_hot_title);
            itemContainer = view.findViewById(R.id.index_hot_container);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
