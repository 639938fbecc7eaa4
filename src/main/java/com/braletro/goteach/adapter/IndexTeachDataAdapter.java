/*
 * Shows AdMaterialBean items as rows, each with a cover image, a title and a view count followed
 * by a fixed suffix. The adapter keeps the list object the caller passes in, so updateData and the
 * caller change one shared list. A tap on a row stores the row's position, passes it to the
 * optional OnItemClickListener, then redraws every row. Binding does not read the stored position.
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
import com.braletro.goteach.util.EmptyUtils;
import com.orhanobut.logger.Logger;
import com.zsxf.framework.bean.AdMaterialBean;

import java.util.List;

public class IndexTeachDataAdapter extends RecyclerView.Adapter<IndexTeachDataAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<AdMaterialBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds the last tapped adapter position. It starts at 0 and only the click handler writes it.
     */
    private int currentPosition = 0;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public IndexTeachDataAdapter(Activity mActivity, List<AdMaterialBean> mList) {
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_index_teach, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.itemContainer.setOnClickListener(v -> {
                // The position is read when the tap happens, because one holder can be rebound to
                // another row. It is RecyclerView.NO_POSITION (-1) while an update is pending, and
                // that -1 is passed on unchanged.
                currentPosition=holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // Runs after the listener, so every row is rebound whatever the listener changed.
                notifyDataSetChanged();
            });
        }catch (Exception e){
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Holders are kept out of the recycle pool, so a row scrolled away is not reused for
        // another position.
        holder.setIsRecyclable(false);
        Logger.d("TAG---index", String.valueOf(position));
        try {
            // A null or empty cover URL falls back to the bundled default image.
            if(TextUtils.isEmpty(mList.get(position).getCoverImage())){
                Glide.with(mActivity)
                        .load(R.mipmap.default_img)
                        .into(holder.imageView);
            }else{
                Glide.with(mActivity)
                        .load(mList.get(position).getCoverImage())
                        .into(holder.imageView);
            }
            holder.titleView.setText(mList.get(position).getTitle());
            String views = mList.get(position).getViews();
            // When EmptyUtils reports the count empty, the row shows "0" before the suffix.
            if (EmptyUtils.isEmpty(views)) {
                views = "0";
            }
            holder.viewsView.setText(views + "次观看");

        } catch (Exception e) {
            // Any binding failure, such as an index past the end of the list, is printed and
            // leaves the row partly filled.
            e.printStackTrace();
        }
    }

    public void updateData(List<AdMaterialBean> list) {
        try {
            // The clear runs first, so passing the adapter's own list object leaves it empty.
            mList.clear();
            mList.addAll(list);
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
        private TextView viewsView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.index_teach_img);
            titleView = view.findViewById(R.id.index_teach_title);
            viewsView = view.findViewById(R.id.index_teach_views);
            itemContainer = view.findViewById(R.id.index_teach_container);
        }
    }
}
