/*
 * Base activity that screens extend. onCreate colors the status bar, sets the layout returned by
 * getLayoutId and then calls initView. RxJava disposables passed to addSubscription are collected
 * in one CompositeDisposable, which onDestroy disposes. One LoadingDialog is created lazily and
 * reused by showLoading, showDefaultLoading, showLoadingTip and hideLoading, and any exception
 * they raise is caught and dropped. Error and empty-state notifications are handed to
 * ViewErrorHelper.
 */
package app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.jaeger.library.StatusBarUtil;
import com.xcy.zj.R;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.base.callback.BaseView;
import app.ui.widgets.LoadingDialog;
import app.base.callback.ViewErrorHelper;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    public CompositeDisposable subscriptions;
    /**
     * Creates the container on the first add, so subscriptions stays null until then and
     * clearSubscriptions has to check for null.
     */
    public void addSubscription(Disposable disposable) {
        if(subscriptions==null) subscriptions = new CompositeDisposable();
        subscriptions.add(disposable);
    }

    public LoadingDialog loadingDialog;
    /**
     * Does nothing while the activity is finishing. Otherwise the same dialog instance serves
     * every call, and only its text is replaced before it is shown again.
     */
    @Override
    public void showLoading(String msg) {
        try{
            if(!isFinishing()){
                // The lock is the class object, so it is shared by every BaseActivity instance
                // rather than held per activity.
                synchronized (BaseActivity.class){
                    if(null==loadingDialog){
                        loadingDialog=new LoadingDialog(this);
                    }
                    loadingDialog.setLoadingText(msg);
                    loadingDialog.show();
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void hideLoading() {
        try{
            synchronized (BaseActivity.class){
                if(null!=loadingDialog){
                    loadingDialog.dismiss();
                }
            }
        }catch (Exception e){

        }

    }

    @Override
    public void showDefaultLoading() {
        try{
            if(!isFinishing()){
                synchronized (BaseActivity.class){
                    if(null==loadingDialog){
                        loadingDialog=new LoadingDialog(this);
                    }
                    // Always resets the text to the default loading tip string, replacing any text
                    // left by showLoading or showLoadingTip.
                    loadingDialog.setLoadingTextRes(R.string.load_loading_tips);
                    loadingDialog.show();
                }
            }
        }catch (Exception e){

        }
    }

    public BaseActivity() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
        setContentView(getLayoutId());
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearSubscriptions();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * A disposed CompositeDisposable immediately disposes anything added to it later, so
     * addSubscription after this call does not keep new work running.
     */
    public void clearSubscriptions(){
        if(subscriptions!=null) subscriptions.dispose();
    }

    public void setStatusBarColor() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    public void showLoadingTip(int tipTextRes) {
        try{
            if(!isFinishing()){
                synchronized (BaseActivity.class){
                    if(null==loadingDialog){
                        loadingDialog=new LoadingDialog(this);
                    }
                    loadingDialog.setLoadingTextRes(tipTextRes);
                    loadingDialog.show();
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void showError(Throwable error) {
        ViewErrorHelper.logError(this, error);
    }

    @Override
    public void showEmpty(boolean isEmpty) {
        ViewErrorHelper.onFlagChanged(this,isEmpty);
    }
}
