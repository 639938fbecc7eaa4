/*
 * Shows a two-level puzzle browser built from a JSON asset. The asset is parsed into a list of
 * ItemBean categories, and their names fill a three-column title grid. The selected category's
 * sub-list fills a five-column item grid through the shared mList, which the item adapter is bound
 * to. Tapping an item opens WebSiteGoGuessViewActivity with that item's fields, its index and the
 * whole current sub-list as JSON, so the next screen can step forward on its own.
 */
package com.braletro.goteach.canju;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braletro.goteach.R;
import com.braletro.goteach.adapter.CanJuListAdapter;
import com.braletro.goteach.adapter.TitleAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DaPuActivity extends AppCompatActivity {

    /**
     * tList is a copy of the parsed categories for the title adapter. mList is the item adapter's
     * backing list and is refilled in place, so the adapter keeps the same reference.
     */
    private List<ItemBean> tList = new ArrayList<ItemBean>();
    private List<ItemBean> mList = new ArrayList<ItemBean>();

    private TitleAdapter titleAdapter;
    private CanJuListAdapter canJuListAdapter;
    private RecyclerView qp_list, titleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dapu);

        initView();
    }


    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(view -> supportFinishAfterTransition());
        qp_list = findViewById(R.id.qp_list);
        titleList = findViewById(R.id.title_list);

        String title = getIntent().getStringExtra("title");
        TextView titleView = findViewById(R.id.title);
        titleView.setText(title);


        // Falls back to the bundled asset path when the "file" extra is null or empty.
        String jsonFile = getIntent().getStringExtra("file");
        if (StringUtils.isEmpty(jsonFile)) {
            jsonFile = "goguess/data/buju.json";
        }
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds ItemBean objects
        // rather than generic maps.
        Type type = new TypeToken<List<ItemBean>>() {
        }.getType();
        List<ItemBean> categories = new Gson().
                fromJson(ResourceUtils.readAssets2String(jsonFile), type);

        // The item adapter is created before updateItem fills mList, so the first category's items
        // are shown once the grids are bound.
        initTitleList(categories);
        initItemList();
        updateItem(categories, 0);
    }

    private void initTitleList(List<ItemBean> list) {
        tList.addAll(list);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        titleAdapter = new TitleAdapter(R.layout.item_title, tList);
        titleList.setLayoutManager(layoutManager);
        titleList.setAdapter(titleAdapter);
        titleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Indexes the parsed list that was captured here. Index i matches the tapped title
                // because tList holds the same elements in the same order.
                updateItem(list, i);
                titleAdapter.update(i);
            }
        });
    }

    private void initItemList() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        canJuListAdapter = new CanJuListAdapter(R.layout.item_dapu, mList);
        qp_list.setLayoutManager(layoutManager);
        qp_list.setAdapter(canJuListAdapter);
        canJuListAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            Intent intent = new Intent(DaPuActivity.this, WebSiteGoGuessViewActivity.class);
            ItemBean itemBean = mList.get(i);
            intent.putExtra("title", itemBean.getName());
            intent.putExtra("content", itemBean.getContent());
            intent.putExtra("tips", itemBean.getTips());
            intent.putExtra("sgfSection", itemBean.getSgfSection());
            // The index is sent as a string because the receiver parses it with Integer.valueOf.
            // The full sub-list goes with it, so the receiver can load item i+1 without returning
            // here.
            intent.putExtra("position", "" + i);
            intent.putExtra("jsonData", new Gson().toJson(mList));
            startActivity(intent);
        });
    }

    /**
     * Replaces mList with the sub-list of category position. An out-of-range position leaves the
     * list unchanged; for example, with no categories and position 0, nothing happens.
     */
    private void updateItem(List<ItemBean> list, int position) {
        if (list.size() > position) {
            mList.clear();
            mList.addAll(list.get(position).getSubList());
            // Allows this to be called before the item adapter exists.
            if (canJuListAdapter != null) {
                canJuListAdapter.notifyDataSetChanged();
            }
        }
    }


}
