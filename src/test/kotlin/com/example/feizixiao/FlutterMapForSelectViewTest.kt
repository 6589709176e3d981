/*
 * Drives the place picker platform view end to end under Robolectric. The picker helper writes
 * four places to a CSV and puts its path in the amap.places system property. When asked, it also
 * gives the device a last known GPS fix, then has the Dart side create view 7. The tests then pan
 * the map, search by keyword and tap rows through the real views. They check the titles
 * SearchResultAdapter lists, the toast, and what the view sends to Dart on
 * "plugins/map_for_select_7".
 */
package com.example.feizixiao

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FlutterMapForSelectViewTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** The picker created by the Dart side, with the device at 30.26, 120.15 when located. */
    private fun picker(located: Boolean): Dart {
        val places = folder.newFile("places.csv")
        places.writeText("""
            甲咖啡,餐饮服务,30.2600,120.1500,浙江省,杭州市,西湖区,北山街道,北山街1号
            乙书店,购物服务,30.2630,120.1500,浙江省,杭州市,西湖区,北山街道,北山街2号
            丙咖啡,餐饮服务,30.2660,120.1500,浙江省,杭州市,西湖区,北山街道,北山街3号
            丁咖啡,餐饮服务,30.2800,120.1500,浙江省,杭州市,西湖区,灵隐街道,灵隐路4号
        """.trimIndent())
        System.setProperty("amap.places", places.path)
        val dart = Dart()
        if (located) {
            val manager = dart.activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.26; longitude = 120.15 })
        }
        dart.listen("plugins/map_for_select_7")
        // The platform_views create call answers with the view id, 7, once a factory for that view
        // type is registered.
        assertEquals(listOf(7), dart.invoke("flutter/platform_views", "create", mapOf("id" to 7, "viewType" to "plugins/map_for_select")))
        // Runs what the stubs post to the main thread, such as the location fix and the map-loaded
        // call.
        dart.idle()
        return dart
    }

    /** The user pans the map; the stand-in map settles at once. */
    private fun pan(dart: Dart, latitude: Double) {
        dart.activity.findViewById<MapView>(R.id.map).map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, 120.15), 16f))
        dart.idle()
    }

    private fun search(dart: Dart, keyword: String) {
        dart.activity.findViewById<EditText>(R.id.keyWord).setText(keyword)
        dart.activity.findViewById<View>(R.id.btn_search).performClick()
        dart.idle()
    }

    private fun titles(list: RecyclerView): List<String> {
        val adapter = list.adapter as SearchResultAdapter
        return (0 until adapter.itemCount).map { adapter.getItem(it).title }
    }

    @Test
    fun placesAroundTheDeviceAreListedSearchedChosenAndSubmitted() {
        val dart = picker(located = true)
        val list = dart.activity.findViewById<RecyclerView>(R.id.rv_search_result)
        // The first row names the area around the centre. The rest are the places near 30.26,
        // 120.15, nearest first. 丁咖啡, 0.02° or about 2.2 km north, is not listed.
        assertEquals(listOf("浙江省杭州市西湖区北山街道", "甲咖啡", "乙书店", "丙咖啡"), titles(list))

        search(dart, "咖啡")
        // The search keeps 甲咖啡 and 丙咖啡 and drops 乙书店, and the area row stays first.
        assertEquals(listOf("浙江省杭州市西湖区北山街道", "甲咖啡", "丙咖啡"), titles(list))

        // The list is measured and laid out by hand so that row holders exist to click; without
        // layout, findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Position 2 is 丙咖啡, because the area row takes position 0.
        assertEquals(2, (list.adapter as SearchResultAdapter).selectedPosition)

        dart.invoke("plugins/map_for_select_7", "Submit")
        // The detail is the distance from the device, 0.006° north or roughly 665 m, followed by
        // city, district and street address. Coordinates go as strings.
        val message = mapOf("title" to "丙咖啡", "detail" to "665m | 杭州市西湖区北山街3号", "latitude" to "30.266", "longitude" to "120.15")
        assertEquals(listOf("plugins/map_for_select_7" to ("submitResult" to mapOf("code" to 200, "type" to "result", "message" to message))), dart.heard)

        pan(dart, 30.28)
        // At 30.28 only 丁咖啡 is near, and the area row now names 灵隐街道 from that place's record.
        assertEquals(listOf("浙江省杭州市西湖区灵隐街道", "丁咖啡"), titles(list))

        dart.invoke("flutter/platform_views", "dispose", mapOf("id" to 7))
        // After dispose the view's channel has no handler, so the call comes back notImplemented.
        assertEquals(listOf("notImplemented"), dart.invoke("plugins/map_for_select_7", "Submit"))
    }

    @Test
    fun unlocatedSubmitAsksToChooseAndSearchRunsWherePanned() {
        val dart = picker(located = false)
        dart.invoke("plugins/map_for_select_7", "Submit")
        // Without a fix no place is chosen, so Submit shows a toast and sends nothing to Dart.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Any>(), dart.heard)

        // No place lies near enough there to name the centre.
        pan(dart, 30.2745)
        search(dart, "咖啡")
        // Results come from around the panned centre, 30.2745. 丁咖啡 is 0.0055° north and 丙咖啡
        // 0.0085° south, so 丁咖啡 lists first. 甲咖啡, 0.0145° south, is not listed.
        assertEquals(listOf("丁咖啡", "丙咖啡"), titles(dart.activity.findViewById(R.id.rv_search_result)))
    }
}
