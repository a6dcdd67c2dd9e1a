/*
 * Marker subtype of BaseView that declares no methods of its own.
 */
package app.view;

import app.base.callback.BaseView;

public interface BaseEmptyCallback extends BaseView {
}
