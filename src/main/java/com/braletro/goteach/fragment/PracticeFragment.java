/*
 * Lists nine practice categories in a three-column grid; tapping one opens DaPuActivity with that
 * category's data file and title.
 */
package com.braletro.goteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletro.goteach.R;
import com.braletro.goteach.adapter.PracticeListAdapter;
import com.braletro.goteach.canju.DaPuActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PracticeFragment extends Fragment {

    private RecyclerView rvPractice;
    private PracticeListAdapter practiceAdapter;

    /**
     * titles and files are parallel arrays, so files[i] belongs to titles[i]; both must keep the
     * same length and order.
     */
    private String[] titles = new String[]{"死活练习", "手筋练习", "定式练习", "布局练习", "中盘练习", "官子练习","腾挪练习", "治孤练习", "打谱猜局"};
    private String[] files = new String[]{"goguess/data/sihuo.json", "goguess/data/shoujin.json", "goguess/data/dingshi.json", "goguess/data/buju.json", "goguess/data/zhongpan.json",
            "goguess/data/guanzi.json", "goguess/data/tengnuo.json", "goguess/data/zhigu.json", "goguess/data/dapu.json"};
    private List<String> practiceTitles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice, container, false);
        initView(view);
        initData();
        initListen();
        return view;
    }

    private void initView(View view) {
        rvPractice = view.findViewById(R.id.RvPractice);
    }

    private void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvPractice.setLayoutManager(gridLayoutManager);
        // The adapter starts with the empty practiceTitles list and then receives the titles
        // through updateData.
        practiceAdapter = new PracticeListAdapter(getActivity(), practiceTitles);
        rvPractice.setAdapter(practiceAdapter);
        practiceAdapter.updateData(Arrays.asList(titles));
    }

    private void initListen() {
        practiceAdapter.setOnItemClickListener(new PracticeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(requireActivity(), DaPuActivity.class);
                // position indexes both arrays directly; for example, position 2 sends
                // goguess/data/dingshi.json with the title 定式练习.
                intent.putExtra("file",files[position]);
                intent.putExtra("title",titles[position]);
                startActivity(intent);
            }
        });
    }
}
