package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BRVAH's MultiItemEntity (not on Maven Central): a row that names its layout type.
 */
public interface MultiItemEntity {
    int getItemType();
}
