/*
 * Base fragment that inflates the layout id from getLayout and, once the view exists, calls
 * initViews with it and then loadData. It also offers navigation to activities and hiding of the
 * soft keyboard. A single transparent loading dialog is created lazily by showAlterDialog and
 * closed by disMissDialog; it is closed again automatically when the view is destroyed.
 */
package com.velbera.lib_base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velbera.lib_base.R;

/**
 * Base of the app's fragments: inflates getLayout(), then runs initViews(view) and loadData().
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Built on first show and kept for the fragment's lifetime, so repeated shows reuse the same
     * dialog.
     */
    private Dialog mLoadingDialog;

    public abstract int getLayout();

    public abstract void initViews(View view);

    public abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before loadData, so data callbacks find the views already bound.
        initViews(view);
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Closing the dialog here keeps a showing dialog from outliving the view it covers.
        disMissDialog("");
        super.onDestroyView();
    }

    public void gotoActivity(Class<?> cls, boolean isFinish) {
        gotoActivity(cls, null, isFinish);
    }

    public void gotoActivity(Class<?> cls, Bundle bundle, boolean isFinish) {
        // A detached fragment has no activity, so the call then does nothing.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // The new activity is started before the current one is finished.
        if (isFinish) {
            getActivity().finish();
        }
    }

    protected void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view is used instead; its window token still belongs
            // to the activity window.
            view = getActivity().getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the loading dialog. */
    public void showAlterDialog() {
        if (getContext() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(getContext(), R.style.transparentDialogStyle);
            mLoadingDialog.setContentView(new ProgressBar(getContext()));
            mLoadingDialog.setCanceledOnTouchOutside(false);
            if (mLoadingDialog.getWindow() != null) {
                mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // show is skipped while the dialog is already showing, so nested loads do not stack
        // dialogs and one dismiss closes it.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /** Closes the loading dialog; the text is not shown. */
    public void disMissDialog(String msg) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
