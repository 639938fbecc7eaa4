/*
 * Inflates the knowledge layout and passes its root view to initView, whose body is empty, so no
 * list is set up. The paging fields hold their starting values.
 */
package com.braletro.goteach.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braletro.goteach.R;
import com.braletro.goteach.adapter.RecordDataAdapter;
import com.zsxf.framework.bean.AdMaterialBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 知识
 */
public class KnowledgeFragment extends Fragment{

    private String TAG = "KnowledgeFragment";

    /**
     * Declared for a record list but never assigned, since initView does nothing.
     */
    private RecyclerView classRecView;//列表
    private RecordDataAdapter classAdapter;//数据适配器

    private PromptDialog promptDialog;

    private List<AdMaterialBean> classList= new ArrayList<>();//分类列表

    /**
     * Paging starts at page 1 with 10 items per page; total starts at 0 and totalPage at 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;
    private int totalPage = 1;

    /**
     * Starts true; nothing in this class reads or changes it.
     */
    private boolean loadFlag = true;//控制重复加载

    private String categoryId = "";
    private boolean showMore = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_knowledge, container, false);

        initView(view);

        return view;
    }

    /**
     * Receives the inflated root; its empty body means no views are bound.
     */
    private void initView(View view) {

    }

}
