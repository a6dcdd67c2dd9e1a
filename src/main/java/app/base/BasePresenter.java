/*
 * Base presenter that holds its view through a WeakReference, so the presenter does not keep the
 * view alive. getView casts the reference back to V. Once the view has been collected, getView
 * prints a stack trace and returns null.
 */
package app.base;

import java.lang.ref.WeakReference;

import app.base.callback.BaseView;

// presenter 基类
public abstract class BasePresenter<V extends BaseView> {
    public WeakReference<BaseView> viewRef;

    public BasePresenter(V view) {
        this.viewRef = new WeakReference<>(view);
    }

    @SuppressWarnings("unchecked")
    public V getView() {
        BaseView baseView = viewRef.get();
        if (baseView == null) {
            try {
                throw new Exception("the view has been recycled");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (V)baseView;
    }
}
