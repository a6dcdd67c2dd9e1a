/*
 * Extends BaseView without adding any method, so it carries only what BaseView declares.
 */
package app.view;

import app.base.callback.BaseView;

public interface ContentBaseView extends BaseView {
}
