/*
 * Lets the user pick car search filters and hands the choices to the listing screen. initFilters
 * reads the options and stored choices from the shared CarSearchListViewModel, sets isSelected on
 * the option objects, refills the selected* fields and attaches one RecyclerView (or the
 * ExpandableListView for models) per filter type, highlighting each type that has a choice. The
 * action and listener objects are built with this fragment. Reset refetches or restores the filter
 * data and calls initFilters again; Apply packs the fields into a Bundle, sends tracking events
 * and navigates to the listing, removing this screen from the back stack. Every view lookup goes
 * through requireView, so all of this runs only while the view exists.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.getProgressDialog
import consumer_app.mtvagl.com.marutivalue.formatName
import consumer_app.mtvagl.com.marutivalue.hasValue
import consumer_app.mtvagl.com.marutivalue.hideViews
import consumer_app.mtvagl.com.marutivalue.runDelayed
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.showViews
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import app.ui.adapters.BrandModelListAdapter
import app.ui.adapters.BudgetAdapter
import app.ui.adapters.CheckableFilterAdapter
import app.ui.adapters.CountFilterAdapter
import app.ui.adapters.DocCountAdapter
import app.ui.adapters.FilterAdapter
import app.ui.adapters.FilterTypeListAdapter
import app.ui.adapters.KmRunListAdapter
import app.ui.adapters.OwnerAdapter
import app.ui.adapters.TransmissionListAdapter
import app.ui.adapters.YearAdapter
import consumer_app.mtvagl.com.marutivalue.view.data_model.BrandFilterData
import consumer_app.mtvagl.com.marutivalue.view.data_model.BudgetDataModel
import consumer_app.mtvagl.com.marutivalue.view.data_model.CommonFilterModel
import consumer_app.mtvagl.com.marutivalue.view.data_model.KmRunDataModel
import consumer_app.mtvagl.com.marutivalue.view.data_model.ModelBucket
import consumer_app.mtvagl.com.marutivalue.view.data_model.YearDataModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel
import android.widget.ExpandableListView
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel
import app.fragment.listeners.FilterChildClickListener
import app.fragment.listeners.MenuGroupClickListener
import app.fragment.listeners.RemoveBookedCarListener
import app.fragment.listeners.TrueCertifiedCarListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

/**
 * Fragment that also takes the Reset and Apply button clicks itself through onClick.
 */
class ApplyCarFilterFragment : Fragment(), View.OnClickListener{

    val treasureTracking: TreasureTracking by inject()

    /**
     * Distance range options from the view model; at most one ends with isSelected set, the one
     * whose key matches selectedCityRange.
     */
    lateinit var cityRangeData: MutableList<CommonFilterModel>
    /**
     * Key of the chosen range, copied from searchViewModel.selectedCity in initFilters; null or
     * empty means no range filter and clears the highlight at defaultPosition.
     */
    var selectedCityRange: String? = null

    /**
     * Budget options; initFilters clears every flag, then sets it on each option whose budgetName
     * matches an entry of selectedBudget, ignoring case.
     */
    lateinit var budgetDataList: MutableList<BudgetDataModel>
    lateinit var selectedBudget: ArrayList<BudgetDataModel?>

    /**
     * Models of every brand flattened into one list and rebuilt in initFilters; each entry is one
     * expandable group in rvBrandListView.
     */
    var modelBuckets: ArrayList<ModelBucket>? = null
    /**
     * Filter type rows; markFilterApplied(i) highlights row i, where 0 is range, 1 budget, 2 body
     * type, 3 models, 4 age, 5 owner, 6 km, 7 fuel, 8 colour and 9 transmission.
     */
    lateinit var filterTypeList: MutableList<CommonFilterModel>
    /**
     * Keys of the chosen body types, filled in initFilters from entries of the view model's
     * brandList that match a body type bucket, ignoring case.
     */
    lateinit var selectedCarTypeList: ArrayList<String?>


    lateinit var selectedYear: ArrayList<YearDataModel>

    lateinit var selectedOwnerList: ArrayList<Int?>

    lateinit var selectedKmRun: ArrayList<KmRunDataModel>

    lateinit var selectedFuelList: ArrayList<String?>

    /**
     * Model name mapped to its chosen entries, each written as model:variant; sent as a
     * Serializable in the Apply bundle.
     */
    lateinit var selectedModelVariantsList: HashMap<String, ArrayList<String?>?>

    lateinit var selectedColorList: ArrayList<String?>



    lateinit var selectedTransmission: ArrayList<String?>

    /**
     * Mirror the two switches; initFilters sets both to a non-null value, and Apply reads them
     * with !!.
     */
    var isTrueCertified: Boolean? = false
    var isNonBooked: Boolean? = false

    /**
     * Preferences supply the city, the coordinates and the stored filter aggregation that the
     * reset paths use.
     */
    val sp: ApplicationPreference by inject()
    val applicationController: ApplicationController by inject()

    /**
     * City from preferences, replaced when the home view model reports a new city; Reset uses it
     * to choose between a local reset and a refetch, and Apply sends it.
     */
    private var cityName: String? = null

    val homeViewModel: BottomHomeScreenViewModel by sharedViewModel()
    val searchViewModel: CarSearchListViewModel by sharedViewModel()
    val sharedViewModel: Lazy<DashboardViewModel> = sharedViewModel()

    /**
     * Each getter calls findViewById again on every access, and requireView throws before a view
     * exists or after onDestroyView, so these may be used only while the view is alive.
     */
    private val rvFilterTypeAdapter get() = requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter)
    private val rvRange get() = requireView().findViewById<RecyclerView>(R.id.rvRange)
    private val rvBudget get() = requireView().findViewById<RecyclerView>(R.id.rvBudget)
    private val rvBodyType get() = requireView().findViewById<RecyclerView>(R.id.rvBodyType)
    private val rvBrandListView get() = requireView().findViewById<ExpandableListView>(R.id.rvBrandListView)
    private val rvCarAge get() = requireView().findViewById<RecyclerView>(R.id.rvCarAge)
    private val rvCarOwner get() = requireView().findViewById<RecyclerView>(R.id.rvCarOwner)
    private val rvKilometer get() = requireView().findViewById<RecyclerView>(R.id.rvKilometer)
    private val rvFuelType get() = requireView().findViewById<RecyclerView>(R.id.rvFuelType)
    private val rvColor get() = requireView().findViewById<RecyclerView>(R.id.rvColor)
    private val rvTransmission get() = requireView().findViewById<RecyclerView>(R.id.rvTransmission)

    /**
     * Created on first use; lazy keeps the first result, so if context was null at that moment the
     * dialog stays null for the life of this fragment.
     */
    private val progressDialog by lazy { context?.getProgressDialog() }

    companion object {
        /**
         * Position of the distance range row in the filter type list.
         */
        const val defaultPosition = 0

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_apply_car_filter, container, false)
    }

    /**
     * Wires the progress callback, loads the city, builds every filter panel and reacts to city
     * changes reported by the home view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model holds a single callback; assigning it here routes progress reporting to
        // this fragment's dialog: true shows it with the message, false dismisses it.
        searchViewModel.onFilterResult = { flag , msg ->
            if(flag){
                progressDialog?.show()
                progressDialog?.setMessage(msg)
            }else{
                progressDialog?.dismiss()
            }

        }

        // Read before the panels are built, so Reset and Apply see the stored city even if no city
        // change arrives.
        cityName = sp.cityName

        // Needs the inflated view, so it runs here and not in onCreateView.
        initFilters()

        val btnReset = view.findViewById<MaterialButton>(R.id.btnResetFilter)
        val btnApply = view.findViewById<MaterialButton>(R.id.btnApplyFilter)
        btnReset.setOnClickListener(this)
        btnApply.setOnClickListener(this)

        // A non-null city triggers a refetch with the stored coordinates; the first lambda handles
        // success, the second an error message, the third an alert. A null city is ignored.
        homeViewModel.onMessage = { selectedCity ->
            selectedCity?.let {
                cityName = it
                searchViewModel.fetchFilteredCars("Resetting", sp.latitude.toString(), sp.longitude.toString(), cityName,{

                    // Reset the view model's filter state from the fetched data before initFilters
                    // reads it back; with the two steps swapped, the panels would be rebuilt from
                    // the old city's data.
                    searchViewModel.resetFilters(it)

                    initFilters()

                    // Same visibility as after Reset: only the range list shows, matching
                    // initFilters selecting filter type 0.
                    context?.showViews(rvRange)

                    context?.hideViews(rvBudget, rvBodyType, rvBrandListView, rvCarAge, rvCarOwner, rvKilometer, rvFuelType, rvColor, rvTransmission)

                    // Dismiss the progress dialog through onFilterResult(false) 400 ms later,
                    // after the panels are rebuilt.
                    runDelayed(400) {
                        searchViewModel.onFilterResult?.invoke(false, null)
                    }

                },{
                    // Toast only while attached; a null message falls back to a generic text.
                    if(it != null && context != null){
                        context?.showToast(it)
                    }else if(context != null){
                        context?.showToast("Something went wrong")
                    }

                }, {
                    // The third callback shows an alert on the activity with the given text.
                    activity?.showAlertDialog("Example Motors", it)
                })
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Rebuilds every filter panel from searchViewModel. It empties the selected* holders, then for
     * each filter type clears the option flags, flags the options that match the view model's
     * stored choices, attaches the adapter, and sets or clears that type's highlight. Runs on
     * first view creation and after each reset.
     */
    fun initFilters() {
        // Start from empty holders; each section below refills its holder from the view model.
        isTrueCertified = false
        selectedCityRange = null
        isNonBooked =false
        selectedBudget = ArrayList()
        selectedCarTypeList = ArrayList()
        selectedYear = ArrayList()
        selectedOwnerList = ArrayList()
        selectedKmRun = ArrayList()
        selectedFuelList = ArrayList()
        selectedModelVariantsList = HashMap()
        selectedColorList = ArrayList()
        selectedTransmission = ArrayList()
        modelBuckets = ArrayList()


        // The certified switch and its flag follow searchViewModel.isFilterApplied.
        if(searchViewModel.isFilterApplied){
            requireView().findViewById<Switch>(R.id.switchTrueCertifiedCar).isChecked = true
            isTrueCertified =true
        }else{
            requireView().findViewById<Switch>(R.id.switchTrueCertifiedCar).isChecked = false
            isTrueCertified = false
        }
        // Attached after isChecked is set, so on the first call setting the state triggers no
        // listener.
        requireView().findViewById<Switch>(R.id.switchTrueCertifiedCar).setOnCheckedChangeListener( TrueCertifiedCarListener(this))


        // The remove-booked switch and its flag follow searchViewModel.isSortApplied.
        if(searchViewModel.isSortApplied){
            requireView().findViewById<Switch>(R.id.switchRemoveBookedCar).isChecked = true
            isNonBooked = true
        }else{
            requireView().findViewById<Switch>(R.id.switchRemoveBookedCar).isChecked = false
            isNonBooked = false
        }
        requireView().findViewById<Switch>(R.id.switchRemoveBookedCar).setOnCheckedChangeListener( RemoveBookedCarListener(this))

        filterTypeList = mutableListOf()
        filterTypeList = searchViewModel.filterOptions
        // Only position 0, the range filter, starts selected, which is why both reset paths show
        // rvRange and hide the other lists.
        for (i in 0 until  filterTypeList.size){
            filterTypeList[i]?.isSelected = i == 0
        }

        // Must receive its adapter before any markFilterApplied or clearFilterApplied call below,
        // because those casts of rvFilterTypeAdapter.adapter to FilterTypeListAdapter would fail
        // on a null adapter.
        rvFilterTypeAdapter.apply {
            layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter =
                    FilterTypeListAdapter(context, filterTypeList as MutableList<CommonFilterModel>, FilterSelectionHandler(this@apply,this@ApplyCarFilterFragment))
        }

        selectedCityRange = searchViewModel.selectedCity
        cityRangeData = searchViewModel.pageSizeOptions
        // Clear every flag first so that at most one range ends up selected.
        for (i in 0 until  cityRangeData.size){
            cityRangeData[i].isSelected = false
        }
        var cityRange: String?
        for(item in cityRangeData){
            cityRange = item.key
            // String?.equals with ignoreCase is null-safe: a key "abc" matches a stored "ABC", and
            // a null key matches a null selection; break stops at the first match.
            if(cityRange.equals(selectedCityRange, true)){
                item.isSelected = true
                break
            }else{
                continue
            }
        }
        rvRange.apply {
            layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter =
                    FilterAdapter(context, cityRangeData, CityRangeFilterAction(this@ApplyCarFilterFragment,this@apply))
        }

        // Each filter type row is highlighted while its filter has a selection
        (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).apply {
            if(selectedCityRange != null){
                // A non-empty key highlights row 0; an empty key, like a null one, clears it.
                if (selectedCityRange!!.isNotEmpty()) {
                    markFilterApplied(defaultPosition)
                } else {
                    clearFilterApplied(defaultPosition)
                }
            }else{
                clearFilterApplied(defaultPosition)
            }
        }


        budgetDataList= searchViewModel.budgetRanges
        // Budget options start unselected; only those matching a stored choice are flagged below.
        for (i in 0 until budgetDataList.size){
            budgetDataList[i].isSelected = false
        }
        // No copy is made: selectedBudget becomes the view model's own list when one exists, and a
        // null list becomes a new empty one.
        selectedBudget =  (searchViewModel.budgetList ?: ArrayList()) as ArrayList<BudgetDataModel?>
        if(selectedBudget.isNotEmpty()){
            for(item in selectedBudget){
                for (item1 in budgetDataList){
                    // Matched on budgetName ignoring case and stopping at the first hit, so two
                    // stored entries that match two options flag both rows.
                    if(item?.budgetName.equals(item1.budgetName, true)){
                        item1.isSelected = true
                        break
                    }
                }

            }
        }

        rvBudget.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter =
                BudgetAdapter(context, budgetDataList, BudgetFilterAction(this@ApplyCarFilterFragment))
        }
        // Row 1 is the budget row.
        if(selectedBudget.size > 0) {
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(1)
        }else{
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).clearFilterApplied(1)
        }


        // toMutableList builds a new list but holds the same bucket objects, so isSelected set
        // here also lands on the view model's buckets.
        val carTypes : MutableList<CommonFilterModel> = searchViewModel.filterAggregations?.CarTypes?.buckets?.toMutableList() ?: mutableListOf()
        val brandList: ArrayList<String?> = ArrayList(searchViewModel.brandList ?: ArrayList())
        // With no stored choice this block is skipped, and the bucket flags keep whatever value
        // they already had.
        if(brandList.size > 0){
            try{
                var mName: String?
                var key: String?
                for(name in carTypes){
                    mName = name.key
                    for (item in brandList){
                        key = item
                        // A bucket is cleared for each non-matching entry and set on the first
                        // match, after which break ends the inner loop; with stored [B, A] and
                        // bucket A it is cleared on B, then set on A, so each bucket ends selected
                        // exactly when its key is stored, ignoring case.
                        if(key.equals(mName, true)){
                            selectedCarTypeList.add(name.key)
                            name.isSelected = true
                            break
                        }else{
                            name.isSelected = false
                        }
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(2)
        }


        rvBodyType.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter =
                CheckableFilterAdapter(context, carTypes as MutableList<CommonFilterModel?>, CarTypeFilterAction(this@ApplyCarFilterFragment,carTypes))
        }
        // Decides row 2 after the block above: if stored choices matched no bucket,
        // selectedCarTypeList is empty and this clears the mark set earlier.
        if(selectedCarTypeList.size > 0) {
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(2)
        }else{
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).clearFilterApplied(2)
        }

        try{
            // Flattens the models of every brand into modelBuckets; if an exception stops the loop
            // part way, the models added so far remain.
            val brands = searchViewModel.filterAggregations?.Brands
            val brand = brands?.buckets
            if(brand != null){
                for (i in 0 until brand.size){
                    val filterData = BrandFilterData()
                    val model = brand[i].models.buckets
                    modelBuckets?.addAll(model)
                    filterData.brandName = brand[i].key
                    filterData.modelCount = brand[i].doc_count
                    filterData.modelBuckets = model
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        // Stored model choices keyed by model name; an empty or null map skips restoring, leaving
        // model and variant flags as they were.
        val map = (searchViewModel.filterMap ?: HashMap()) as HashMap<String?, ArrayList<String?>?>
        if(map.size > 0){
            try{
                // modelBuckets was set to a new list at the start of initFilters, so !! holds
                // here.
                for(item in modelBuckets!!){
                    val modelVariant = item.variant.buckets
                    // A model counts as chosen when the map holds its name either as is or after
                    // formatName.
                    if(map.containsKey(item.modelName) || map.containsKey(requireContext().formatName(item.modelName))){
                        item.isSelected = true
                        val modelVar = map[item.modelName]
                        if(modelVar != null){
                            var vName: String?
                            var mName: String?
                            for(variant in modelVariant){
                                vName = variant.variantName
                                // Variant entries are stored as model:variant, so variant B of
                                // model A is flagged only if the list holds A:B.
                                mName = "${item.modelName}:$vName"
                                if(modelVar.contains(mName)){
                                    variant.isSelected = true
                                }else{
                                    continue
                                }
                            }
                        }

                        // Row 3 is highlighted once any stored model is found.
                        selectedModelVariantsList.put(item.modelName, modelVar)
                        (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(3)
                    }

                }
            }catch (e: Exception){
                e.printStackTrace()
            }

        }


        rvBrandListView.apply {
            // The adapter gets the flattened model list, or an empty list when it is null.
            setAdapter(BrandModelListAdapter(requireContext(), modelBuckets ?: ArrayList()))
        }
        // Group and child clicks go to listener objects built with this fragment.
        rvBrandListView.setOnGroupClickListener(MenuGroupClickListener(this))
        rvBrandListView.setOnChildClickListener(FilterChildClickListener(this))

        try{
            // Expand every chosen model so that its flagged variants are visible.
            modelBuckets?.let { buckets ->
                for (position in 0 until buckets.size) {
                    if (buckets[position].isSelected) {
                        val pos: Int = position
                        rvBrandListView.expandGroup(pos)
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }




        val yearList = searchViewModel.yearRanges
        for (i in 0 until yearList.size){
            // Age ranges start unselected; only stored ones are flagged below.
            yearList[i].isSelected = false
        }
        // As with budgets, the view model's list is used directly, or a new empty one.
        selectedYear =  searchViewModel.yearList ?: ArrayList()
        if(selectedYear.isNotEmpty()){
            for(item in selectedYear){
                for (item1 in yearList){
                    // Matched on carAge ignoring case; only the first matching range is flagged.
                    if(item.carAge.equals(item1.carAge, true)){
                        item1.isSelected = true
                        break
                    }
                }

                (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(4)
            }
        }

        rvCarAge.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter =
                YearAdapter(context, yearList, CarAgeFilterAction(this@ApplyCarFilterFragment, yearList))
        }
        if(selectedYear.size > 0) {
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(4)
        }else{
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).clearFilterApplied(4)
        }



        val ownerType: MutableList<CommonFilterModel> = searchViewModel.filterAggregations?.OwnerType?.buckets?.toMutableList() ?: mutableListOf()
        // Owner flags are cleared first, so only stored owners stay flagged.
        for (i in 0  until ownerType.size){
            ownerType[i].isSelected = false
        }

        val selectedList: ArrayList<Int?> = ArrayList(searchViewModel.selectedYears ?: ArrayList())
        if(selectedList.size > 0){
            var name: Int?
            var key: Int?
            for(item in ownerType){
                // Owner keys must be numeric text, since toInt throws on anything else; each
                // matching key is added to selectedOwnerList as an Int and its bucket flagged.
                key = item.key.toInt()
                if(selectedList.contains(key)) {
                    name = item.key.toInt()
                    selectedOwnerList.add(name)
                    item.isSelected = true
                }
            }
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(5)
        }
        rvCarOwner.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter =
                OwnerAdapter(context, ownerType, OwnerFilterAction(this@ApplyCarFilterFragment,ownerType))
        }
        if(selectedOwnerList.size > 0) {
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(5)
        }else{
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).clearFilterApplied(5)
        }



        val kmRun = searchViewModel.kmRunRanges
        for (i in 0 until  kmRun.size){
            kmRun[i].isSelected = false
        }
        // Used directly from the view model when present, as with budgets and years.
        selectedKmRun = searchViewModel.kmRunList ?: ArrayList()
        if(selectedKmRun.isNotEmpty()){
            for(item in selectedKmRun){
                for (item1 in kmRun){
                    // Matched by kmName ignoring case; only the first matching range is flagged.
                    if(item.kmName.equals(item1.kmName, true)){
                        item1.isSelected = true
                        break
                    }
                }

            }
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(6)
        }
        rvKilometer.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter =
                KmRunListAdapter(context, kmRun, KmRunFilterAction(this@ApplyCarFilterFragment,kmRun))
        }
        if(selectedKmRun.size > 0) {
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(6)
        }else{
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).clearFilterApplied(6)
        }

        val fuelList = searchViewModel.filterAggregations?.FuelTypes?.buckets ?: mutableListOf()
        val fuelTypes: ArrayList<String?> = ArrayList(searchViewModel.selectedKmRuns ?: ArrayList())
        // With no stored fuel choice the bucket flags are left as they are; otherwise each bucket
        // is set or cleared by exact, case-sensitive key match.
        if(fuelTypes.size > 0){
            var fName: String?
            var key: String?
            val allFueL = fuelList
            for (item in allFueL){
                fName = item.key
                if(fuelTypes.contains(fName)){
                    key = item.key
                    selectedFuelList.add(key)
                    item.isSelected = true
                }else{
                    item.isSelected = false
                }
            }
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(7)
        }

        rvFuelType.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter =
                DocCountAdapter(context, fuelList, FuelFilterAction(this@ApplyCarFilterFragment,fuelList))
        }
        if(selectedFuelList.size > 0) {
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(7)
        }else{
            (rvFilterTypeAdapter.adapter as  FilterTypeListAdapter).clearFilterApplied(7)
        }


        val colorList= searchViewModel.filterAggregations?.ColorCodes?.buckets ?: mutableListOf()
        val colorsList: ArrayList<String?> = ArrayList(searchViewModel.selectedColors ?: ArrayList())
        // Colours match by exact key; non-matching buckets are skipped rather than cleared.
        if(colorsList.size > 0){
            var cName: String?
            var key: String?
            val list = colorList
            for (item in list){
                cName = item.key
                if(colorsList.contains(cName)){
                    item.isSelected = true
                    key = item.key
                    selectedColorList.add(key)
                }else{
                    continue
                }
            }
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(8)
        }
        rvColor.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter =
                CountFilterAdapter(context, colorList, ColorFilterAction(this@ApplyCarFilterFragment,colorList))
        }
        if(selectedColorList.size > 0) {
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(8)
        }else{
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).clearFilterApplied(8)
        }


        val transList= searchViewModel.filterAggregations?.TransmissionTypes?.buckets ?: mutableListOf()
        val fuel: ArrayList<String?> = ArrayList(searchViewModel.selectedBodyTypes ?: ArrayList())
        // Row 9 is marked up front; the check after the adapter clears it again if no transmission
        // key matched.
        if(fuel.size > 0){
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(9)
            var tName: String?
            var key: String?
            val list = transList
            for (item in list){
                tName = item.key
                if(fuel.contains(tName)){
                    key = item.key
                    selectedTransmission.add(key)
                    item.isSelected = true
                }else{
                    continue
                }
            }

        }

        rvTransmission.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter =
                TransmissionListAdapter(context, transList, TransmissionFilterAction(this@ApplyCarFilterFragment,transList))
        }
        if(selectedTransmission.size > 0) {
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).markFilterApplied(9)
        }else{
            (rvFilterTypeAdapter.adapter as FilterTypeListAdapter).clearFilterApplied(9)
        }

    }

    /**
     * Each time the screen resumes, passes this screen's class name to the home view model's
     * onFailure callback, if one is set.
     */
    override fun onResume() {
        super.onResume()
        homeViewModel.onFailure?.invoke("ApplyCarFilterFragment")
    }

    /**
     * Handles the two buttons registered in onViewCreated; any other id falls through the when and
     * does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnResetFilter -> {
                treasureTracking.trackEvent("Reset Filter", "TRV-Compare-Filter", "Compare_Filter")
                // Without a city, reset synchronously from the filter data kept in preferences:
                // show progress, reset the view model, rebuild, show only the range list, then
                // dismiss progress after 400 ms.
                if(cityName.isNullOrEmpty()){
                    searchViewModel.onFilterResult?.invoke(true, "Resetting...")
                    searchViewModel.resetFilters(sp.filterAggregation)

                    initFilters()

                    context?.showViews(rvRange)

                    context?.hideViews(rvBudget, rvBodyType, rvBrandListView, rvCarAge, rvCarOwner, rvKilometer, rvFuelType, rvColor, rvTransmission)

                    runDelayed(400) {
                        searchViewModel.onFilterResult?.invoke(false, null)
                    }
                }else{
                    // With a city, refetch that city's cars first and rebuild the panels from the
                    // result, as the city-change handler in onViewCreated does.
                    searchViewModel.fetchFilteredCars("Resetting", sp.latitude.toString(), sp.longitude.toString(), cityName,{

                        searchViewModel.resetFilters(it)

                        initFilters()

                        context?.showViews(rvRange)

                        context?.hideViews(rvBudget, rvBodyType, rvBrandListView, rvCarAge, rvCarOwner, rvKilometer, rvFuelType, rvColor, rvTransmission)

                    }, {
                        if(it != null && context != null){
                            context?.showToast(it)
                        }else if(context != null){
                            context?.showToast("Something went wrong")
                        }

                    }, {
                        activity?.showAlertDialog("Example Motors", it)
                    })
                }

            }
            R.id.btnApplyFilter -> {
                // Logs the isDetailSelected argument, or false when it is absent.
                Timber.tag("filter").d("isDetailSelected....filter screen.....${arguments?.getBoolean("isDetailSelected") ?: false}")
                // The bundle carries every holder under its own key and becomes the listing
                // screen's arguments.
                val bundle = Bundle()
                bundle.putString("filter", "filter")
                bundle.putParcelableArrayList("selected_budget", selectedBudget)
                bundle.putSerializable("selected_models_variants", selectedModelVariantsList)
                bundle.putStringArrayList("selected_car_type", selectedCarTypeList)
                bundle.putParcelableArrayList("selected_km_run", selectedKmRun)
                bundle.putParcelableArrayList("selected_year", selectedYear)
                bundle.putStringArrayList("selected_fuel_type", selectedFuelList)
                bundle.putIntegerArrayList("selected_owner", selectedOwnerList)
                bundle.putStringArrayList("selected_transmission", selectedTransmission)
                bundle.putStringArrayList("selected_color", selectedColorList)
                // The two flags are written only when non-null.
                isTrueCertified?.let { bundle.putBoolean("is_truevalue_certified", it) }
                isNonBooked?.let { bundle.putBoolean("non_booked_status", it) }
                bundle.putString("selected_city_range", selectedCityRange)
                bundle.putString("selected_city", cityName)


                // Collect the keys of the applied filters for event tracking
                var firebaseListKeyParams = ""
                // Each non-empty filter appends its key and a comma to the list and sends one
                // event with its own number.
                if (selectedBudget.size > 0) {
                    firebaseListKeyParams += "selected_budget,"
                    applicationController.trackEvent(requireActivity(),"Filter_BudgetClick", "BudgetFilterClick", "Example Motors | Filters Click", 163)
                }
                if (selectedModelVariantsList.size > 0) {
                    firebaseListKeyParams += "selected_models_variants,"
                    applicationController.trackEvent(requireActivity(),"Filter_Brand", "BrandFilterClick", "Example Motors | Filters Click", 165)
                }
                if (selectedCarTypeList.size > 0) {
                    firebaseListKeyParams += "selected_car_type,"
                    applicationController.trackEvent(requireActivity(),"Filter_BodyType", "BodyTypeFilterClick", "Example Motors | Filters Click", 164)
                }
                if (selectedFuelList.size > 0) {
                    firebaseListKeyParams += "selected_fuel_type,"
                    applicationController.trackEvent(requireActivity(),"Filter_FuelType", "FuelTypeFilterClick", "Example Motors | Filters Click", 169)
                }
                if (selectedOwnerList.size > 0) {
                    firebaseListKeyParams += "selected_owner,"
                    applicationController.trackEvent(requireActivity(),"Filter_Owner", "OwnerFilterClick", "Example Motors | Filters Click", 167)
                }
                if (selectedTransmission.size > 0) {
                    firebaseListKeyParams += "selectedTransmission,"
                    applicationController.trackEvent(requireActivity(),"Filter_Transmission", "TransmissionFilterClick", "Example Motors | Filters Click", 170)
                }
                if (selectedColorList.size > 0) {
                    firebaseListKeyParams += "selected_color,"
                    applicationController.trackEvent(requireActivity(),"Filter_Color", "ColorFilterClick", "Example Motors | Filters Click", 171)
                }
                if (selectedKmRun.size > 0) {
                    firebaseListKeyParams += "selected_km_run,"
                    applicationController.trackEvent(requireActivity(),"Filter_KMRun", "KMRunFilterClick", "Example Motors | Filters Click", 168)
                }
                if (selectedYear.size > 0) {
                    firebaseListKeyParams += "selected_year,"
                    applicationController.trackEvent(requireActivity(),"Filter_CarAge", "CarAgeFilterClick", "Example Motors | Filters Click", 166)
                }
                // Both flags are non-null after initFilters, which the !! relies on.
                if (isTrueCertified!!) {
                    firebaseListKeyParams += "certified,"
                    applicationController.trackEvent(requireActivity(),"Filter_TRVCertified", "TRVCertified", "Example Motors | Filters Click", 160)
                }
                // Exactly one of non_booked_status or booked_status is always appended, so the
                // string is never empty when last() runs below, where an empty string would throw.
                if (isNonBooked!!) {
                    firebaseListKeyParams += "non_booked_status,"
                    applicationController.trackEvent(requireActivity(),"Filter_RemoveBookedCars", "RemoveBookedCarsFilter", "Example Motors | Filters Click", 161)
                }else{
                    firebaseListKeyParams += "booked_status,"
                }
                if(hasValue(selectedCityRange)){
                    firebaseListKeyParams += "selected_city_range,"
                    applicationController.trackEvent(requireActivity(),"Filter_Range", "RangeFilterClick", "Example Motors | Filters Click", 162)
                }
                if(hasValue(cityName)){
                    firebaseListKeyParams += "selected_city,"
                }

                // Drop the trailing comma: "selected_budget,booked_status," becomes
                // "selected_budget,booked_status"; removeRange from lastIndex to length removes
                // that single character.
                if(firebaseListKeyParams.last() == ','){
                    firebaseListKeyParams = firebaseListKeyParams.removeRange(firebaseListKeyParams.lastIndex, firebaseListKeyParams.length)
                }

                // Listing type and page pass through from this fragment's arguments unchanged;
                // either may be null.
                val listingType = arguments?.getString("listingType")
                val listingPage = arguments?.getString("listingPage")
                bundle.putString("listingType", listingType)
                bundle.putString("listingPage", listingPage)
                // The compare screen sends a fixed event name; any other listing type, including
                // null, sends the joined key list.
                when(listingType){
                    "compare_carScreen" ->{
                        treasureTracking.trackEvent("Apply Filter", "TRV-Compare-Filter", "Compare_Filter")
                    } else -> {
                        treasureTracking.trackEvent(firebaseListKeyParams, "TRV-Listing-Filter", "Listing_FilterByIcon")
                    }
                }

               // popUpTo this destination with inclusive true removes the filter screen from the
               // back stack, so Back from the listing skips it.
               val options = NavOptions.Builder()
               .setPopUpTo(R.id.applyCarFilterFragment, true)
               .build()

                // Uses the activity's dashboard nav host, so this works only inside an activity
                // whose layout has R.id.nav_host_fragment_dashboard; findNavController throws
                // otherwise.
                requireActivity().findNavController(R.id.nav_host_fragment_dashboard).navigate(
                    R.id.carSearchListingFragment,
                    bundle,
                    options
                )
            }
        }
    }

}
