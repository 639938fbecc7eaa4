/*
 * Binds each ItemBean row by writing only its 1-based list position into the title view, so every
 * row shows just its number and the bean's own fields are not read.
 */
package com.braletro.goteach.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braletro.goteach.R;
import com.braletro.goteach.canju.ItemBean;

import java.util.List;

public class CanJuListAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public CanJuListAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ItemBean itemBean) {
        baseViewHolder.setText(R.id.title,String.valueOf(baseViewHolder.getAdapterPosition()+1));
    }
}
