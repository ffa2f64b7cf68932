/*
 * An infinite-scroll listener that holds the car listing fragment. The listener adds no methods of
 * its own in this class.
 */
package app.ui.listeners;

import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule.CarSearchListingFragment;

import app.carlist.adapter.InfiniteScrollListener;

public final class CarListingHolder extends InfiniteScrollListener {
    public final CarSearchListingFragment fragment;

    public CarListingHolder(CarSearchListingFragment fragment) {
        this.fragment = fragment;
    }
}
