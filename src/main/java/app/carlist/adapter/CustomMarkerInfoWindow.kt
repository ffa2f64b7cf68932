/*
 * Fills the info window of a tapped Google Maps marker with its title and snippet. One view,
 * inflated from custom_marker_infowindow when the adapter is built, is refilled and returned for
 * every marker. Because getInfoWindow returns it, the map shows it as the whole window.
 */
package app.carlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import consumer_app.mtvagl.com.marutivalue.R;

class CustomMarkerInfoWindow(context: Context):GoogleMap.InfoWindowAdapter {

    var infoView: View = LayoutInflater.from(context).inflate(R.layout.custom_marker_infowindow, null)

    override fun getInfoContents(marker: Marker): View? {
        bindMarkerText(marker)
        return infoView
    }

    override fun getInfoWindow(marker: Marker): View? {
        bindMarkerText(marker)
        return infoView
    }

    fun bindMarkerText(marker: Marker) {
        val title = marker.title
        val desc = marker.snippet

        val textViewTitle = infoView.findViewById<TextView>(R.id.tvTitle)
        val textViewSnippet = infoView.findViewById<TextView>(R.id.tvSnippet)

        // An empty or null title or snippet leaves that text view's previous text in place, since
        // the view is shared across markers.
        if(!TextUtils.isEmpty(title))
            textViewTitle.setText(title)

        if(!TextUtils.isEmpty(desc))
            textViewSnippet.setText(desc)

    }
}
