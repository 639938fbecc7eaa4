/*
 * Shows VideoInfoBean cover images as rows and uses a default image when a cover is missing.
 * Tapping a cover opens a full-screen image viewer over Constants.list, starting at the tapped
 * adapter position. Constants.list must therefore hold the images in this adapter's order for the
 * right one to show first. Before the viewer opens, XXPermissions checks write-storage access. If
 * granted, the viewer opens at once; otherwise a confirm dialog comes first. updateData replaces
 * and addData appends to the caller's list, and each redraws every row.
 */
package com.braletro.goteach.adapter;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.hjq.permissions.XXPermissions;
import com.braletro.goteach.Constants;
import com.braletro.goteach.R;
import com.kongzue.dialog.v2.SelectDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.orhanobut.logger.Logger;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class RecordDataAdapter extends RecyclerView.Adapter<RecordDataAdapter.RecyclerViewHolder> {
   Activity mActivity;
    private List<VideoInfoBean> mList;
    private OnItemClickListener onItemClickListener;
    private String TAG = "RecordDataAdapter";
    private int currentPosition = 0;

    public RecordDataAdapter(Activity mActivity, List<VideoInfoBean> mList) {
        Logger.d("TAG--", "" + mList.size());
        this.mActivity = mActivity;
        this.mList = mList;

        Logger.d(TAG, "RecordDataAdapter: " + this.mList.size());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_qipu, null);
        // No click handling is set here. The cover's tap handler is set on each bind instead,
        // because it captures the bound position.
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        Logger.d("TAG---class", String.valueOf(position));
        try {
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {

                Glide.with(mActivity)
                        .load(R.mipmap.default_img)
                        .into(holder.imageView);

            } else {
                Glide.with(mActivity)
                        .load(mList.get(position).getCoverImage())
                        .into(holder.imageView);
            }
            // Each bind replaces the previous handler, so the captured position is the one this
            // holder was last bound to.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Only a check is done here. The dialog's confirm button opens the same
                        // viewer as the granted branch, and cancel closes the dialog with no
                        // further action.
                        if (!XXPermissions.isGranted(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            SelectDialog.show(mActivity, "权限获取", "是否允许应用访问您的存储，保存棋谱？", "确定", (dialog, which) -> {
                                // The viewer is built only after the user confirms, with the same
                                // setup as the granted branch.
                                new XPopup.Builder(holder.itemView.getContext())
                                        .isTouchThrough(true)
                                        .asImageViewer(holder.imageView, position, Constants.list, false, true, -1, -1, ConvertUtils.dp2px(10), true, Color.rgb(32, 36, 46), new OnSrcViewUpdateListener() {
                                            @Override
                                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                                // The row laid out at the viewer page's adapter
                                                // position, null while it is off screen.
                                                popupView.updateSrcView((ImageView) ((RecyclerView) holder.itemView.getParent()).getLayoutManager().findViewByPosition(position));
                                            }
                                        }, new SmartGlideImageLoader(true, R.mipmap.ic_launcher), null)
                                        .show();
                            }, "取消", (dialog, which) -> { }).setCanCancel(true);
                        } else {
                            new XPopup.Builder(holder.itemView.getContext())
                                    .isTouchThrough(true)
                                    .asImageViewer(holder.imageView, position, Constants.list, false, true, -1, -1, ConvertUtils.dp2px(10), true, Color.rgb(32, 36, 46), new OnSrcViewUpdateListener() {
                                        @Override
                                        public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                            // On each page change, the viewer's source view
                                            // becomes the ImageView that the RecyclerView's layout
                                            // manager returns for that position.
                                            popupView.updateSrcView((ImageView) ((RecyclerView) holder.itemView.getParent()).getLayoutManager().findViewByPosition(position));
                                        }
                                    }, new SmartGlideImageLoader(true, R.mipmap.ic_launcher), null)
                                    .show();
                        }
                    } catch (Exception e) {
                        // A failure while checking the permission or building the viewer is
                        // printed, and the tap then shows nothing.
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<VideoInfoBean> list) {
        // The clear runs first, so passing the adapter's own list object leaves no rows. The
        // constructor's list is changed in place.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> list) {

        // New items go at the end and every row is rebound. Constants.list is left unchanged, so
        // the viewer's pages come only from that list.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        ImageView imageView;


        public RecyclerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
