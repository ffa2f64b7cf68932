package listener

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.carlist.adapter.CityListAdapter
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule.CityListDialogFragment

/**
 * Search in the sell city picker: shows the stored cities whose name holds the query, by name.
 */
class CitySearchQueryListener(private val fragment: CityListDialogFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String): Boolean {
        val adapter = fragment.view?.findViewById<RecyclerView>(R.id.rvCityList)?.adapter as? CityListAdapter ?: return false
        adapter.updateCities(fragment.sp.cityList.filter { it.name.contains(newText.trim(), true) }.sortedBy { it.name })
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean = false
}
