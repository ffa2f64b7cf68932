/*
 * Filters the city list in the fragment's RecyclerView as the user types into a SearchView. On
 * each text change it reads the full list from the view model, keeps only the cities whose name
 * matches, and passes the result to the adapter. Submitting the query does nothing extra.
 */
package app.cardetail

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.carlist.adapter.CityListAdapter
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.fragment.CityListingFragment
import java.util.Locale

class CityQueryListener(val fragment: CityListingFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String): Boolean {
        val searchText = newText.lowercase(Locale.getDefault())
        val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.rvCityList).adapter as CityListAdapter
        val viewModel = fragment.outletLocatorViewModel
        val query = searchText.uppercase(Locale.getDefault())
        val cities = viewModel.cities.value!!
        // An empty query shows all cities, otherwise only the cities whose name matches the query.
        val filteredCityList = if (query.isEmpty()) {
            cities
        } else {
            // Matching ignores case, so uppercasing the query does not change which names match.
            viewModel.cities.value!!.filter { it.name.contains(query, true) }.toMutableList()
        }
        adapter.updateCities(filteredCityList)
        // Returning false also lets the SearchView apply its default handling.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }
}
