/*
 * Every property looks its view up again on each read, so it reflects the fragment's current view
 * and never a cached one.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import consumer_app.mtvagl.com.marutivalue.R

// The views of fragment_city_list that CityListingFragment uses; null once its view is gone.
val CityListingFragment.ivNavigator: View get() = requireView().findViewById(R.id.ivNavigator)
val CityListingFragment.etSearchCity: SearchView? get() = view?.findViewById(R.id.etSearchCity)
val CityListingFragment.progress_bar: View? get() = view?.findViewById(R.id.progress_bar)
/**
 * Like ivNavigator, this goes through requireView and throws when the fragment has no view, where
 * the nullable getters give null.
 */
val CityListingFragment.rvCityList: RecyclerView get() = requireView().findViewById(R.id.rvCityList)
val CityListingFragment.txt_msg: View? get() = view?.findViewById(R.id.txt_msg)
