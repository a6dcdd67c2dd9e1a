/*
 * Dialog fragment base that shares the subscription and loading-dialog handling of BaseFragment.
 * It lazily builds one LoadingDialog on the host activity, reuses it, and skips it while that
 * activity is finishing. Exceptions from the loading methods are swallowed, including a detached
 * fragment's NullPointerException from getSafeActivity. Subscriptions are disposed in onDestroy,
 * and errors and empty states are passed to ViewErrorHelper.
 */
package app.base;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import app.base.callback.BaseView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.ui.widgets.LoadingDialog;
import app.base.callback.ViewErrorHelper;

import java.util.Objects;

public abstract class SupportBaseFragment extends DialogFragment implements BaseView{

    public CompositeDisposable subscriptions;
    public void addSubscription(Disposable disposable) {
        if(subscriptions==null) subscriptions = new CompositeDisposable();
        subscriptions.add(disposable);
    }

    public LoadingDialog loadingDialog;
    /**
     * The dialog is bound to the activity it was first created with, and later calls only change
     * its text and show it again.
     */
    public void showLoading(String msg) {
        try{
            if(!getSafeActivity().isFinishing()){
                if(null==loadingDialog){
                    loadingDialog=new LoadingDialog(getSafeActivity());
                }
                loadingDialog.setLoadingText(msg);
                loadingDialog.show();
            }
        }catch (Exception e){

        }
    }

    public void clearSubscriptions(){
        if(null!=subscriptions)subscriptions.dispose();
    }

    // 安全获取activity
    public Activity getSafeActivity() {
        // Fails with NullPointerException when no activity is attached; the try blocks around its
        // callers absorb that.
        return Objects.requireNonNull(getActivity());
    }

    @Override
    public void hideLoading() {
        try{
            // Works without an attached activity, since it only dismisses the dialog if one was
            // created.
            if(null!=loadingDialog){
                loadingDialog.dismiss();
            }
        }catch (Exception e){

        }

    }

    @Override
    public void showDefaultLoading() {
        try{
            if(!getSafeActivity().isFinishing()){
                if(null==loadingDialog){
                    loadingDialog=new LoadingDialog(getSafeActivity());
                }
                // Shows the dialog without setting any text, so the text from the last showLoading
                // or showLoadingTip call is kept.
                loadingDialog.show();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onDestroy() {
        // Runs the superclass teardown first, then disposes the collected subscriptions.
        super.onDestroy();
        clearSubscriptions();
    }

    @Override
    public void showLoadingTip(int tipTextRes) {
        try{
            if(!getSafeActivity().isFinishing()){
                if(null==loadingDialog){
                    loadingDialog=new LoadingDialog(getSafeActivity());
                }
                loadingDialog.setLoadingTextRes(tipTextRes);
                loadingDialog.show();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void showError(Throwable error) {
        // The error is only written to the debug log by ViewErrorHelper.
        ViewErrorHelper.logError(this,error);
    }

    @Override
    public void showEmpty(boolean isEmpty) {
        ViewErrorHelper.onFlagChanged(this,isEmpty);
    }
}
