/*
 * Presenter contract with one start hook that begins the presenter's work.
 */
package com.solrano.gxs.photo.base;

public interface BasePresenter {
    void start();
}
