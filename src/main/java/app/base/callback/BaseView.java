/*
 * Contract for screens that show loading dialogs, errors and empty states, implemented by the base
 * activity and fragment classes.
 */
package app.base.callback;

public interface BaseView {

    void showLoadingTip(int tipTextRes);

    void showLoading(String msg);

    void hideLoading();

    void showDefaultLoading();

    void showError(Throwable error);

    void showEmpty(boolean isEmpty);
}
