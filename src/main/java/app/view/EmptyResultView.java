/*
 * Extends BaseView without adding any method of its own.
 */
package app.view;

import app.base.callback.BaseView;

public interface EmptyResultView extends BaseView {
}
