/*
 * View contract through which a presenter of type T can be given to its view.
 */
package com.solrano.gxs.photo.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
