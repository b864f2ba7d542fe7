/*
 * Shows the test programs in a vertical list and lets a presenter fill it. onCreateView reads the
 * "isNetWork" argument, binds the views, creates the presenter and adapter, then starts the load.
 * The presenter answers through updateTestsData or errMsg. The items list is shared with the
 * adapter, so rows change only by editing that list and then notifying the adapter.
 */
package com.tuya.smart.ipc.camera.autotesting.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean;
import com.tuya.smart.ipc.camera.autotesting.delegate.ProgramDelegate;
import com.tuya.smart.ipc.camera.autotesting.muitltype.MultiTypeAdapter;
import com.tuya.smart.ipc.camera.autotesting.presenter.AutoTestingProgramListPresenter;
import com.tuya.smart.ipc.camera.autotesting.utils.ToastUtil;
import com.tuya.smart.ipc.camera.autotesting.utils.TopMarginDecoration;
import com.tuya.smart.ipc.camera.autotesting.view.IAutoTestingListView;

import java.util.ArrayList;
import java.util.List;

public class AutoTestingProgramsListFragment extends Fragment implements IAutoTestingListView<PlatformProgramBean> {

    private MultiTypeAdapter adapter;

    private List<PlatformProgramBean> items = new ArrayList<>();

    private ProgramDelegate mProgramDelegate;

    private AutoTestingProgramListPresenter mPresenter;

    private View mEmptyLayout;

    /**
     * Chooses remote or local data for both the row delegate and the load; it stays false when no
     * arguments are given.
     */
    private boolean mIsNetWork = false;

    private RecyclerView mRecylerView;

    public AutoTestingProgramsListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The argument must be read before the steps below, because initAdapter and initData both
        // use mIsNetWork.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsNetWork = bundle.getBoolean("isNetWork");
        }
        View view = inflater.inflate(R.layout.auto_testing_program_list_fragment, null);
        // Order matters: initView sets mRecylerView, which initAdapter needs, and initPresenter
        // must come before initData calls the presenter.
        initView(view);
        initPresenter();
        initAdapter();
        // 初始化数据
        initData();

        return view;
    }

    private void initPresenter() {
        mPresenter = new AutoTestingProgramListPresenter(getActivity(), this);
    }

    /**
     * Appends rows rather than replacing them.
     */
    @Override
    public void updateTestsData(List<PlatformProgramBean> programs) {
        // A null or empty batch only shows the empty layout and returns, leaving any rows already
        // shown.
        if (programs == null || programs.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        mEmptyLayout.setVisibility(View.GONE);
        // Example: with 3 rows shown and 5 new programs, rows 3 to 7 are inserted with
        // notifyItemRangeInserted(3, 5).
        int positionStart = items.size();
        items.addAll(programs);
        adapter.notifyItemRangeInserted(positionStart, programs.size());
    }

    @Override
    public void errMsg(String errMsg) {
        ToastUtil.shortToast(getContext(), errMsg);
    }

    private void initAdapter() {
        adapter = new MultiTypeAdapter();
        // A recreated view starts without rows, as initData loads the whole list again.
        items.clear();
        adapter.setItems(items);
        mProgramDelegate = new ProgramDelegate(mIsNetWork);
        adapter.register(PlatformProgramBean.class, mProgramDelegate);
        mRecylerView.setAdapter(adapter);
        // Each onCreateView builds a new view and adapter, so the decoration is added once per
        // RecyclerView.
        mRecylerView.addItemDecoration(new TopMarginDecoration());
        adapter.notifyDataSetChanged();
    }

    private void initData() {
        mPresenter.loadData(mIsNetWork);
    }

    private void initView(View view) {
        mRecylerView = view.findViewById(R.id.auto_test_cases_rv);
        mEmptyLayout = view.findViewById(R.id.auto_testing_cases_null_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecylerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Relies on onCreateView having run, since that is where the presenter and delegate released
     * here are created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        mProgramDelegate.destroy();
    }
}
