package app.base;

import android.os.Bundle;

import c.b.i0;

import app.base.callback.BaseView;
import app.config.AppResources;
import app.ui.widgets.LoadingDialog;
import app.base.callback.ViewErrorHelper;

/**
 * Activity基类
 */
public abstract class BaseActivity extends c.c.b.e_2 implements BaseView {

    /**
     * Created lazily by addSubscription and disposed in onDestroy through clearSubscriptions.
     */
    public h.a.u0.b subscriptions;
    public void addSubscription(h.a.u0.c_2 disposable) {
        if(subscriptions==null) subscriptions = new h.a.u0.b();
        subscriptions.b(disposable);
    }

    public LoadingDialog loadingDialog;
    /**
     * The dialog is created once and reused, so each call only replaces its text and shows it
     * again. Nothing is shown once the activity is finishing, and any exception is swallowed.
     */
    @Override
    public void showLoading(String msg) {
        try{
            if(!isFinishing()){
                // The lock is on the class, so it is shared by every BaseActivity instance rather
                // than held per screen.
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

    /**
     * This does nothing before the first show call, because the dialog is still null, and dialog
     * errors are swallowed.
     */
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
                    loadingDialog.setLoadingTextRes(AppResources.string.load_loading_tips);
                    loadingDialog.show();
                }
            }
        }catch (Exception e){

        }
    }

    public BaseActivity() {
    }

    /**
     * Order matters: the status bar color is set before the layout is inflated, and initView runs
     * only after setContentView, so subclasses can look up their views there.
     */
    @Override
    public void onCreate(@i0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
        setContentView(getLayoutId());
        initView();
    }

    /**
     * Disposes every subscription added through addSubscription once the activity is destroyed.
     */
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

    public void clearSubscriptions(){
        if(subscriptions!=null) subscriptions.b();
    }

    /**
     * The status bar is tinted with the app's colorPrimary resource, resolved against this
     * context.
     */
    public void setStatusBarColor() {
        f.h.a.c_2.g(this, c.l.d.b.a(this, AppResources.color.colorPrimary));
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
