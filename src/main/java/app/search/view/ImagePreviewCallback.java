/*
 * A SaveCallback that only keeps, in its final owner field, the item click listener passed to the
 * constructor. It adds no methods beyond what SaveCallback declares.
 */
package app.search.view;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.photo.core.media.callback.SaveCallback;

/**
 * Missing from the first commit, written from its caller (DiscoveryGoodsDetailActivity): the save
 * callback the gallery's image tap hands to the previewer; the previewer itself tells the user
 * how the save went, so nothing more is done here.
 */
public class ImagePreviewCallback implements SaveCallback {
    public final BaseQuickAdapter.OnItemClickListener owner;

    public ImagePreviewCallback(BaseQuickAdapter.OnItemClickListener owner) {
        this.owner = owner;
    }
}
