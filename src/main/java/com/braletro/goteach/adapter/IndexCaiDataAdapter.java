/*
 * Shows AdMaterialBean entries as cards with a cover image, title and description, and reports
 * taps by position to one listener. Images come from the bean's cover URL through Glide, with
 * bundled images used when the cover is empty or the title matches one fixed name. Each holder is
 * marked not recyclable at bind time, so RecyclerView does not reuse a bound row for another item.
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

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.braletro.goteach.R;
import com.orhanobut.logger.Logger;
import com.zsxf.framework.bean.AdMaterialBean;

import java.util.List;

public class IndexCaiDataAdapter extends RecyclerView.Adapter<IndexCaiDataAdapter.RecyclerViewHolder> {


    private Activity mActivity;
    private List<AdMaterialBean> mList;

    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;


    public IndexCaiDataAdapter(Activity context, List<AdMaterialBean> list) {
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_index_cai,
                null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.itemContainer.setOnClickListener(v -> {
                // The position is read from the holder at tap time, not at bind time, so it stays
                // correct after earlier rows shift.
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

        // An empty or null cover URL loads the bundled default image instead.
        if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
            Glide.with(mActivity).load(R.mipmap.default_img).into(holder.imageView);
        } else {
            Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
            // When a cover URL exists and the title equals this fixed string, a second Glide load
            // into the same ImageView replaces the URL request, so that entry shows the bundled
            // image. An entry with no cover URL gets the default image even with that title.
            if (StringUtils.equals("名局解析",mList.get(position).getTitle())){
                Glide.with(mActivity).load(R.mipmap.mingju).into(holder.imageView);
            }
        }

        holder.titleView.setText(mList.get(position).getTitle());

        // An empty description falls back to a fixed text, so the description line is never blank.
        if (TextUtils.isEmpty(mList.get(position).getMaterialDesc())) {
            holder.descView.setText("围棋艺术，千变万化，具有经久不衰的魅力，这是它流传几千年至今受到人们喜爱的原因。");
        } else {
            holder.descView.setText(mList.get(position).getMaterialDesc());
        }

    }

    /**
     * Clears and refills the caller's list in place. An exception, such as addAll throwing on a
     * null newDatas, is printed, and the list keeps whatever state it reached; after clear has
     * run, it may already be empty.
     */
    public void updateData(List<AdMaterialBean> newDatas) {
        try {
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
        private TextView descView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.index_cai_image);
            titleView = view.findViewById(R.id.index_cai_title);
            descView = view.findViewById(R.id.index_cai_desc);
            itemContainer = view.findViewById(R.id.index_cai_container);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
