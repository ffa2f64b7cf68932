/*
 * Each property runs findViewById again on every read, with no caching. So a property is only
 * usable after the content view is set, and an id missing from the layout fails at the read.
 */
package consumer_app.mtvagl.com.marutivalue.view.activity

import android.view.View
import android.widget.TextView
import consumer_app.mtvagl.com.marutivalue.R

// The views of activity_car_detail_screen that the dashboard and its destination listener use.
val CarDashboardHomeActivity.tvLogo: View get() = findViewById(R.id.tvLogo)
val CarDashboardHomeActivity.back: View get() = findViewById(R.id.back)
val CarDashboardHomeActivity.toolbarLay: View get() = findViewById(R.id.toolbarLay)
/**
 * This and the menu properties are typed TextView, so the view with each id must be a TextView or
 * the read throws ClassCastException.
 */
val CarDashboardHomeActivity.tvLocation: TextView get() = findViewById(R.id.tvLocation)
val CarDashboardHomeActivity.menuBuy: TextView get() = findViewById(R.id.menuBuy)
val CarDashboardHomeActivity.menuSell: TextView get() = findViewById(R.id.menuSell)
val CarDashboardHomeActivity.menuHome: TextView get() = findViewById(R.id.menuHome)
val CarDashboardHomeActivity.menuShowrooms: TextView get() = findViewById(R.id.menuShowrooms)
val CarDashboardHomeActivity.menu: TextView get() = findViewById(R.id.menu)
val CarDashboardHomeActivity.cvBottomView: View get() = findViewById(R.id.cvBottomView)
