/*
 * Renders ItemBean titles with one highlighted entry. convert compares each row's adapter position
 * to selectIdx. The matching row gets white text on black, and the others get black text on the
 * line_title drawable. update(pos) moves the highlight and redraws all rows. A position outside
 * the data highlights nothing.
 */
package com.braletro.goteach.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braletro.goteach.R;
import com.braletro.goteach.canju.ItemBean;

import java.util.List;

/**
 * <pre>
 *     desc   : 标题
 * </pre>
 */
public class TitleAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private int selectIdx = 0;

    public TitleAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemBean bean) {
        TextView view = holder.getView(R.id.title);
        view.setText(bean.getName());
        if (holder.getAdapterPosition() == selectIdx) {
            view.setBackgroundColor(Color.parseColor("#000000"));
            view.setTextColor(Color.parseColor("#ffffff"));
        } else {
            view.setBackgroundResource(R.drawable.line_title);
            view.setTextColor(Color.parseColor("#000000"));
        }
    }

    public void update(int pos) {
        selectIdx = pos;
        notifyDataSetChanged();
    }
}
