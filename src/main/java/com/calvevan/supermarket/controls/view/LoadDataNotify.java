package com.calvevan.supermarket.controls.view;

/**
 * Callback through which a view asks its owner to load a given page number.
 */
public interface LoadDataNotify {
    public void LoadDataPage(int page);
}
