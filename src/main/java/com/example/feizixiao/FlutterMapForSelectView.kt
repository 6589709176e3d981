/*
 * Embeds an AMap map with a screen-centred pin, a keyword box and a result list as a Flutter
 * platform view, so the user can pick a nearby place and send it back over a channel specific to
 * this view. The constructor inflates the layout, wires up the map and the list in onCreate, and
 * then registers the channel. When a camera move ends, and no list tap or tip search caused it,
 * the new centre is reverse-geocoded; that result becomes firstItem and starts a POI search within
 * 1000 m, and the list shows firstItem followed by the POIs. A "Submit" call reads the row
 * selected in the adapter and pushes it to Flutter as "submitResult".
 */
package com.example.feizixiao

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Interpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.platform.PlatformView

import java.util.ArrayList
import java.util.HashMap

/**
 * One object serves as the platform view, the channel handler, the map's location source, the
 * location listener and the search listener, so every callback reads and writes the same fields
 * below.
 */
class FlutterMapForSelectView : MethodCallHandler, PlatformView, LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    private var mmessenger: BinaryMessenger? = null
    private var methodChannel: MethodChannel? = null
    var mcontext:Context?=null

    private var view: View? = null
    private var aMap: AMap? = null
    private var mapView: MapView? = null

    private var geocoderSearch: GeocodeSearch? = null
    private var listView: RecyclerView? = null
    private var searchResultAdapter: SearchResultAdapter? = null
    private var locationMarker: Marker? = null

    private var searchLatlonPoint: LatLonPoint? = null
    private var searchText: EditText? = null
    private var searchBtn: Button? = null

    private var poiSearch: PoiSearch? = null
    private var query: PoiSearch.Query? = null
    private var poiItems: List<PoiItem>? = null
    private var currentPage = 0
    private var inputSearchKey: String? = null
    /**
     * Set by searchPoi so that the camera move it causes skips the reverse geocode; it is cleared
     * when each camera move ends and on each location fix.
     */
    private var isInputKeySearch: Boolean = false

    private var mlocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null

    private var mListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Extra row shown above the POIs; it stays null until a reverse geocode or a tip search sets
     * it, and it is then kept across later searches.
     */
    private var firstItem: PoiItem? = null
    /**
     * Set just before a list tap moves the camera, so the camera move that follows keeps the
     * current list instead of searching again.
     */
    private var isItemClickAction: Boolean = false
    private var searchType = ""
    private var searchKey = ""
    /**
     * Backing list given to the adapter; updateListview clears and refills it on each result.
     */
    private var resultData: MutableList<PoiItem>? = null

    companion object {
        private fun dip2px(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Rounds to the nearest pixel. For example, 125 dp at a density of 2.75 gives 343.75 +
            // 0.5 = 344.25, which becomes 344.
            return (dpValue * scale + 0.5f).toInt()
        }
    }

    constructor(context: Context, messenger: BinaryMessenger, id: Int) {
        view = LinearLayout.inflate(context, R.layout.activity_map_for_select, null)
        mcontext=context
        mmessenger = messenger
        // Must run after view and mcontext are assigned, because it looks up child views and
        // builds the adapter with mcontext!!.
        onCreate()
        // The view id is part of the channel name, so each embedded instance gets its own channel.
        methodChannel = MethodChannel(messenger, "plugins/map_for_select_$id")
        methodChannel!!.setMethodCallHandler(this)
        // poiItems now points to a new empty list, so Submit reports size 0 until onPoiSearched
        // assigns real results.
        poiItems = mutableListOf()
        searchType = ""
        searchKey = ""
        resultData = ArrayList<PoiItem>()
    }


    override fun getView(): View {
        return view!!
    }

    override fun dispose() {
        // The handler is cleared first so that no calls reach a view being torn down, and the
        // location client is stopped before the map is destroyed.
        methodChannel!!.setMethodCallHandler(null)
        deactivate()
        mapView!!.onDestroy()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "Submit" -> {
                // poiItems becomes non-empty only after a successful POI search returns rows;
                // otherwise a toast asks the user to choose an address, and the call still
                // completes with null.
                if ((poiItems!!.size == 0) || (searchResultAdapter == null)) {
                    Toast.makeText(mcontext!!, "请选择地址", Toast.LENGTH_SHORT).show()
                    result.success(null)
                    return
                }
                // The selection is reset to 0 on every list refresh, so without a tap row 0 is
                // sent, which is firstItem once one is set.
                val item = searchResultAdapter!!.getItem(searchResultAdapter!!.selectedPosition)
                val message = HashMap<String, Any>()
                message["title"] = item.title
                // For example, a distance of 120 gives "120m | " followed by the city name, area
                // name and snippet joined with no separators.
                message["detail"] = "${item.distance}m | ${item.cityName}${item.adName}${item.snippet}"
                message["latitude"] = item.latLonPoint.latitude.toString()
                message["longitude"] = item.latLonPoint.longitude.toString()

                val resultMessage = HashMap<String, Any>()
                resultMessage["code"] = 200
                resultMessage["type"] = "result"
                resultMessage["message"] = message

                // The chosen place reaches Dart as a separate call carrying code 200 and the
                // "message" map; the incoming call itself only receives null.
                methodChannel!!.invokeMethod("submitResult", resultMessage)
                result.success(null)
            }
            else -> result.notImplemented()
        }


    }

    fun onCreate() {
        mapView = view!!.findViewById(R.id.map) as MapView
        // An empty bundle is passed, so no saved map state is restored.
        mapView!!.onCreate(Bundle.EMPTY)
        // init runs before initView, so the camera listener is registered before searchText and
        // geocoderSearch, which it uses, are assigned.
        init()
        this.initView()
        resultData = ArrayList<PoiItem>()
    }

    private fun initView() {
        poiItems = ArrayList<PoiItem>()
        listView = view!!.findViewById(R.id.rv_search_result)
        listView!!.layoutManager = LinearLayoutManager(mcontext, RecyclerView.VERTICAL, false)
        listView!!.itemAnimator = DefaultItemAnimator()
        searchResultAdapter = SearchResultAdapter(mcontext!!, poiItems!!)
        searchResultAdapter!!.setOnItemClickLitener(object : SearchResultAdapter.OnItemClickLitener {
            override fun onItemClick(view: View, position: Int) {
                // Tapping the row that is already selected does nothing.
                if (!(position == searchResultAdapter!!.selectedPosition)) {
                    val item = searchResultAdapter!!.getItem(position)
                    val lat = LatLng(item.latLonPoint.latitude, item.latLonPoint.longitude)
                    // The flag is set before the camera moves, so the camera-finish callback that
                    // follows leaves the list and the selection alone.
                    isItemClickAction = true
                    aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(lat, 16f))
                    searchResultAdapter!!.selectedPosition = position
                    searchResultAdapter!!.notifyDataSetChanged()
                }
            }

            override fun onItemLongClick(view: View, position: Int) {
            }
        })
        listView!!.adapter = searchResultAdapter

        searchText = view!!.findViewById(R.id.keyWord)
        geocoderSearch = GeocodeSearch(mcontext!!)
        geocoderSearch!!.setOnGeocodeSearchListener(this)
        hideSoftKey(searchText)

        searchBtn = view!!.findViewById(R.id.btn_search)
        searchBtn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The typed text is searched with an empty type around the current map centre.
                searchKey = searchText!!.text.toString()
                doSearchQuery()
            }

        })
    }


    private fun init() {
        // setUpMap runs only when the map is first obtained; the two listeners below are set on
        // every call.
        if (aMap == null) {
            aMap = mapView!!.map
            setUpMap()
        }
        aMap!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {
            }

            override fun onCameraChangeFinish(position: CameraPosition) {
                // The centre point is updated even when a flag suppresses the search, so later
                // searches use wherever the camera settled.
                searchLatlonPoint = LatLonPoint(position.target.latitude, position.target.longitude)
                if (!isItemClickAction && !isInputKeySearch) {
                    geoAddress()
                    startJumpAnimation()
                }
                // Both flags are cleared after every camera finish, so each one suppresses only
                // the next camera event.
                isInputKeySearch = false
                isItemClickAction = false
            }

        })

        aMap!!.setOnMapLoadedListener(object : AMap.OnMapLoadedListener {
            override fun onMapLoaded() {
                // The pin is added only after the map has loaded, because it is placed from the
                // camera target's screen position.
                addMarkerInScreenCenter(null)

            }
        })

    }

    private fun setUpMap() {
        aMap!!.uiSettings.isZoomControlsEnabled = false
        // With this set, the map calls activate and deactivate on this object to start and stop
        // location updates.
        aMap!!.setLocationSource(this)
        aMap!!.uiSettings.isMyLocationButtonEnabled = true
        aMap!!.isMyLocationEnabled = true
        aMap!!.setMyLocationType(AMap.LOCATION_TYPE_LOCATE)

    }

    override fun onLocationChanged(amapLocation: AMapLocation) {
        if (mListener != null) {
            // An error code of 0 means a usable fix; on any other code the error is only logged
            // and the camera stays where it is.
            if (amapLocation.errorCode == 0) {
                //显示系统小蓝点
                mListener!!.onLocationChanged(amapLocation)
                val location = LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())
                searchLatlonPoint = LatLonPoint(location.latitude, location.longitude)
                // Moving the camera leads to onCameraChangeFinish, which reverse-geocodes the fix
                // unless one of the flags is set.
                aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f))

                isInputKeySearch = false
                searchText!!.setText("")
            } else {
                val errText = "定位失败," + amapLocation.errorCode + ": " + amapLocation.errorInfo
                Log.e("AmapErr", errText)
            }
        }
    }

    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        mListener = listener
        // A client is created only when none exists; deactivate sets it back to null, so the next
        // activate builds a new one.
        if (mlocationClient == null) {
            mlocationClient = AMapLocationClient(mcontext!!)
            mLocationOption = AMapLocationClientOption()
            //设置定位监听
            mlocationClient!!.setLocationListener(this)
            //设置为高精度定位模式
            mLocationOption!!.setOnceLocation(true)
            // Only one fix is requested, so the map centres once and panning after that is left to
            // the user.
            mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            //设置定位参数
            mlocationClient!!.setLocationOption(mLocationOption)

            mlocationClient!!.startLocation()
        }
    }

    override fun deactivate() {
        mListener = null
        if (mlocationClient != null) {
            mlocationClient!!.stopLocation()
            mlocationClient!!.onDestroy()
        }
        mlocationClient = null
    }

    fun showDialog(){

    }

    fun dismissDialog(){

    }

    fun geoAddress() {
        showDialog()
        // The keyword box is cleared so that it does not show an old keyword for the new centre.
        searchText!!.setText("")
        if (searchLatlonPoint != null) {
            val query = RegeocodeQuery(searchLatlonPoint, 200f, GeocodeSearch.AMAP)// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocoderSearch!!.getFromLocationAsyn(query)// 发起异步逆地理编码请求
        }
    }

    /**
     * 开始进行poi搜索
     */
    protected fun doSearchQuery() {
        // Every search starts again at page 0, and only that first page of up to 20 items is ever
        // requested.
        currentPage = 0
        query = PoiSearch.Query(searchKey, searchType, "")// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query!!.cityLimit = true
        query!!.pageSize = 20// 设置每页最多返回多少条poiitem
        query!!.pageNum = currentPage// 设置查第一页

        // Without a centre point no request is sent and the list keeps its current rows.
        if (searchLatlonPoint != null) {
            poiSearch = PoiSearch(mcontext!!, query)
            poiSearch!!.setOnPoiSearchListener(this)
            // The search is limited to a 1000 m radius around the centre; the true argument asks
            // for the results to be sorted by distance.
            poiSearch!!.bound = PoiSearch.SearchBound(searchLatlonPoint, 1000, true)
            poiSearch!!.searchPOIAsyn()// 异步搜索
        }
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult, i: Int) {

    }

    override fun onRegeocodeSearched(result: RegeocodeResult, rCode: Int) {

        dismissDialog()
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if ((result.regeocodeAddress != null) && (result.regeocodeAddress.formatAddress != null)) {
                val addressName = result.regeocodeAddress.province + result.regeocodeAddress.city + result.regeocodeAddress.district + result.regeocodeAddress.township
                // The province, city, district and township are joined with no separators and used
                // as both title and snippet. For example, "P" + "C" + "D" + "T" gives "PCDT". A
                // failed geocode only shows a toast with the code and leaves the list unchanged.
                firstItem = PoiItem("regeo", searchLatlonPoint, addressName, addressName)
                doSearchQuery()
            }
        } else {
            Toast.makeText(mcontext!!, "error code is $rCode", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * POI信息查询回调方法
     */
    override fun onPoiSearched(result: PoiResult, rCode: Int) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result.query != null) {
                // A response is used only if its query is the current one, so a late answer to an
                // older search is dropped.
                if (result.query == query) {
                    // poiItems is replaced even when the result is empty, and Submit then refuses.
                    poiItems = result.pois// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null && poiItems!!.size > 0) {
                        updateListview(poiItems!!)
                    } else {
                        Toast.makeText(mcontext!!, "无搜索结果", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toast.makeText(mcontext!!, "无搜索结果", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onPoiItemSearched(poiItem: PoiItem, i: Int) {

    }

    private fun updateListview(pois: List<PoiItem>) {
        resultData!!.clear()
        // Each refresh moves the selection back to the first row.
        searchResultAdapter!!.selectedPosition = 0
        // Row 0 is firstItem, which comes from the reverse-geocode or tip result, once one has set
        // it; the POIs follow it.
        firstItem?.let { resultData!!.add(it) }
        resultData!!.addAll(pois)
        searchResultAdapter!!.setData(resultData)
        searchResultAdapter!!.notifyDataSetChanged()
    }

    private fun addMarkerInScreenCenter(locationLatLng: LatLng?) {
        val latLng = aMap!!.cameraPosition.target
        val screenPosition = aMap!!.projection.toScreenLocation(latLng)
        locationMarker = aMap!!.addMarker(MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.purple_pin)))
        // The marker is placed by screen pixels at the centre, which keeps it over the camera
        // target while the map pans beneath it.
        locationMarker!!.setPositionByPixels(screenPosition.x, screenPosition.y)
        locationMarker!!.zIndex = 1f

    }

    fun startJumpAnimation() {
        if (locationMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            val latLng = locationMarker!!.position
            val point = aMap!!.projection.toScreenLocation(latLng)
            // The animation target is the map point 125 dp above the pin on screen.
            point.y -= dip2px(mcontext!!, 125f)
            val target = aMap!!.projection
                    .fromScreenLocation(point)
            //使用TranslateAnimation,填写一个需要移动的目标点
            val animation = TranslateAnimation(target)
            // The curve rises to 0.5 and then falls back to 0, so the pin jumps halfway, about
            // 62.5 dp, and lands again. Input 0 gives 0, input 0.25 gives 0.5 − 2·0.0625 = 0.375,
            // input 0.5 gives 0.5, and input 1 gives 0.5 − √0.25 = 0.
            animation.setInterpolator(Interpolator { input ->
                // 模拟重加速度的interpolator
                if (input <= 0.5) {
                    (0.5f - 2 * (0.5 - input) * (0.5 - input)).toFloat()
                } else {
                    (0.5f - Math.sqrt(((input - 0.5f) * (1.5f - input)).toDouble())).toFloat()
                }
            })
            //整个移动所需要的时间
            animation.setDuration(600)
            //设置动画
            locationMarker!!.setAnimation(animation)
            //开始动画
            locationMarker!!.startAnimation()

        } else {
            Log.e("ama", "screenMarker is null")
        }
    }

    private fun searchPoi(result: Tip) {
        // The flag makes the camera move below skip the reverse geocode, because the tip itself
        // becomes firstItem.
        isInputKeySearch = true
        inputSearchKey = result.name
        searchLatlonPoint = result.point
        firstItem = PoiItem("tip", searchLatlonPoint, inputSearchKey, result.address)
        firstItem!!.cityName = result.district
        firstItem!!.adName = ""
        resultData!!.clear()
        searchResultAdapter!!.selectedPosition = 0
        // The camera and searchLatlonPoint both move to the tip's point, so doSearchQuery searches
        // around it.
        aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(searchLatlonPoint!!.latitude, searchLatlonPoint!!.longitude), 16f))
        hideSoftKey(searchText)
        doSearchQuery()
    }

    private fun hideSoftKey(view: View?) {
        val imm = mcontext!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        // The last call hides the keyboard for the window of the given view, which must not be
        // null here.
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)
    }

}
