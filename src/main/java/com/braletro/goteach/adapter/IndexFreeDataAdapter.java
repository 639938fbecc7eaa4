/*
 * Shows VideoInfoBean entries as image-and-title cards and reports taps by position to one
 * listener. The image is chosen in order: a bundled cover picked by getImg from params1, then the
 * cover URL, then the default image, all loaded through Glide. Holders are marked not recyclable
 * at bind time, and updateData refills the caller's list in place.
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
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class IndexFreeDataAdapter extends RecyclerView.Adapter<IndexFreeDataAdapter.RecyclerViewHolder> {


    private Activity mActivity;
    private List<VideoInfoBean> mList;

    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;


    public IndexFreeDataAdapter(Activity context, List<VideoInfoBean> list) {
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
                // The position is read from the holder at tap time, so a row that moved since
                // binding still reports its current index.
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
        holder.setIsRecyclable(false);
        Logger.d("TAG---index", String.valueOf(position));

        // A bundled cover wins over the cover URL: params1 "free2_pic" shows that image even when
        // getCoverImage is set, and any other params1 gives 0 and falls through to the URL check.
        int img = getImg(mList.get(position).getParams1());
        if (img == 0) {
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.mipmap.default_img).into(holder.imageView);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
            }
        } else {
            // img is a resource id here, so Glide loads from the app's resources rather than from
            // a URL.
            Glide.with(mActivity).load(img).into(holder.imageView);
        }

        holder.titleView.setText(mList.get(position).getTitle());


    }

    // Maps a params1 key to a bundled cover image, 0 if none
    private int getImg(String params1) {
        // 0 marks no match, since Android resource ids are never 0.
        int im = 0;
        // A null params1 (no bundled cover) matches no key. Keys must match exactly, including
        // case.
        switch (params1 == null ? "" : params1) {
            case "free1_pic":
                im = R.mipmap.free1_pic;
                break;
            case "free2_pic":
                im = R.mipmap.free2_pic;
                break;
            case "free3_pic":
                im = R.mipmap.free3_pic;
                break;
            case "free4_pic":
                im = R.mipmap.free4_pic;
                break;
        }
        return im;
    }

    public void updateData(List<VideoInfoBean> newDatas) {
        try {
            // If newDatas is null, addAll throws after clear has run, so the list stays empty and
            // the exception is only printed.
            mList.clear();
            mList.addAll(newDatas);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so changes made to it from outside appear only after a
        // notify call.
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
