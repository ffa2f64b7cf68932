package consumer_app.mtvagl.com.marutivalue.view.fragment

/** Told the model picked in BottomSheetModelList. */
interface ModelSelectedListener {
    fun onModelSelected(data: String)
}
