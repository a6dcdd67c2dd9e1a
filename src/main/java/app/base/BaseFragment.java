/*
 * Base fragment with the same subscription and loading-dialog handling as BaseActivity, with the
 * host activity obtained from getSafeActivity. The LoadingDialog is built lazily on the host
 * activity and reused. The show methods skip the dialog when that activity is finishing. Any
 * exception they raise is swallowed, including the one getSafeActivity throws when the fragment is
 * detached. Disposables are disposed in onDestroy, and error and empty notifications go to
 * ViewErrorHelper.
 */
package app.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.base.callback.BaseView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.ui.widgets.LoadingDialog;
import app.base.callback.ViewErrorHelper;

import java.util.Objects;

/*
*
* baseFragment
* */
public abstract class BaseFragment extends Fragment implements BaseView {

    public CompositeDisposable subscriptions;
    public void addSubscription(Disposable disposable) {
        if(subscriptions==null) subscriptions = new CompositeDisposable();
        subscriptions.add(disposable);
    }

    public LoadingDialog loadingDialog;
    /**
     * If the fragment is detached, getSafeActivity throws and the catch turns the call into a
     * silent no-op.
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
        // Throws NullPointerException when getActivity returns null, for example before attach or
        // after detach.
        return Objects.requireNonNull(getActivity());
    }

    @Override
    public void hideLoading() {
        try{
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
                // Sets no text, so the dialog keeps whatever text it already has, possibly from an
                // earlier showLoading or showLoadingTip call.
                loadingDialog.show();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onDestroy() {
        // Disposes every disposable collected through addSubscription when the fragment is
        // destroyed.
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
        // Only logs the throwable's message; no error is shown to the user.
        ViewErrorHelper.logError(this,error);
    }

    @Override
    public void showEmpty(boolean isEmpty) {
        ViewErrorHelper.onFlagChanged(this,isEmpty);
    }
}
