/*
 * Base fragment that wires the view, ButterKnife, the presenter and EventBus in a fixed order.
 * Views are bound before the presenter is made and before initView runs. Registration comes before
 * initView, so events posted during setup already reach receiveEvent. onDestroyView reverses this,
 * unregistering before unbinding.
 */
package com.belririo.meidelidongle.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates getLayoutId(), binds ButterKnife, creates the presenter, then calls
 * initView and initData. While its view lives it gets every BaseEvent on the main thread.
 */
public abstract class BaseMvpFragment<P> extends Fragment {
    /**
     * Null until onViewCreated calls initPresenter.
     */
    protected P mPresenter;
    protected Activity mActivity;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    public abstract P initPresenter();

    protected abstract void initView(@Nullable Bundle savedInstanceState, @NonNull View contentView, @Nullable Bundle bundle);

    protected void initData() {
    }

    /**
     * No-op by default; subclasses override it to react to BaseEvent codes.
     */
    protected void receiveEvent(BaseEvent event) {
    }

    /**
     * EventBus requires subscriber methods to be public; this one only forwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        receiveEvent(event);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = requireActivity();
        unbinder = ButterKnife.bind(this, view);
        mPresenter = initPresenter();
        EventBus.getDefault().register(this);
        initView(savedInstanceState, view, getArguments());
        initData();
    }

    @Override
    public void onDestroyView() {
        // Unregistered first so no event reaches receiveEvent while views are being unbound.
        EventBus.getDefault().unregister(this);
        dismissLoadingDialog();
        // unbinder is set only in onViewCreated, so this relies on that having run for this view.
        unbinder.unbind();
        super.onDestroyView();
    }

    protected void showLoadingDialog(String message) {
        loadingDialog = ProgressDialog.show(mActivity, null, message);
    }

    protected void dismissLoadingDialog() {
        // Null-checked because no dialog may have been shown.
        if (loadingDialog != null) loadingDialog.dismiss();
    }
}
